// Stand-in for the web toolkit's checked exception that reaches the client.
package com.sysavio.neptune.widgettoolkit.client.application;

public class NeptuneException extends Exception {

    public NeptuneException() {
    }

    public NeptuneException(String message) {
        super(message);
    }
}
