/*
 * Builds the lookup name as cms/ plus the name plus /local, so titles becomes cms/titles/local,
 * and passes it to InjectionUtil.
 */
package com.sysavio.cms.portal.content.server;

import com.sysavio.neptune.util.InjectionUtil;

/**
 * Looks up a backend service by its name, under the naming the other services use.
 */
public class ServiceLocator {

    public static <T> T getService(String name, Class<T> type) {
        return InjectionUtil.injectInstance("cms/" + name + "/local", type);
    }
}
