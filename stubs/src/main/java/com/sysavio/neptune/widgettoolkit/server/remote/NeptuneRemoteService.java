// Stand-in for the web toolkit's interface of a service that the host exposes.
package com.sysavio.neptune.widgettoolkit.server.remote;

public interface NeptuneRemoteService {

    String getRelativePath();

    Class<?> getServiceImplementation();
}
