// Stand-in for the container's injection: one shared stand-in per interface, found with ServiceLoader.
package com.sysavio.neptune.util;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

public class InjectionUtil {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<Class<?>, Object>();

    public static synchronized <T> T injectInstance(String jndiName, Class<T> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            instance = ServiceLoader.load(type, InjectionUtil.class.getClassLoader()).iterator().next();
            INSTANCES.put(type, instance);
        }
        return type.cast(instance);
    }
}
