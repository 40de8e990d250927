// Stand-in for the authorization service's interface.
package com.sysavio.neptune.authorization.service;

public interface IAuthorizationService {

    String getUserName();
}
