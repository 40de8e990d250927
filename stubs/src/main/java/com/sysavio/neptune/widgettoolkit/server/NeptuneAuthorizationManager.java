// Stand-in for the sign-in and permission check: the current user is named by the system property cms.user.
package com.sysavio.neptune.widgettoolkit.server;

import com.sysavio.neptune.authorization.service.IAuthorizationService;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.util.StandInData;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

public class NeptuneAuthorizationManager implements IAuthorizationService {

    public static void isAuthorized(String... permissions) throws NeptuneException {
        String userName = getAuthorizationService().getUserName();
        StandInData.User user = StandInData.get().users.get(userName);
        for (String permission : permissions) {
            if (user == null || !user.permissions.contains(permission)) {
                throw new NeptuneException("User " + userName + " is not authorized: " + permission);
            }
        }
    }

    public static IAuthorizationService getAuthorizationService() {
        return InjectionUtil.injectInstance("cms/AuthorizationService/local", IAuthorizationService.class);
    }

    @Override
    public String getUserName() {
        return System.getProperty("cms.user");
    }
}
