// Stand-in for the workflow's service registry: hands out the same shared stand-ins as InjectionUtil.
package com.sysavio.workflow.core.service;

import com.sysavio.neptune.util.InjectionUtil;

public class ServiceRegistry {

    private static final ServiceRegistry DEFAULT = new ServiceRegistry();

    public static ServiceRegistry getDefault() {
        return DEFAULT;
    }

    public <T> T lookup(Class<T> type) {
        return InjectionUtil.injectInstance(type.getName(), type);
    }
}
