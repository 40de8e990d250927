// Stand-in for the web toolkit's client locale: the JVM's default locale.
package com.sysavio.neptune.widgettoolkit.server.locale;

import java.util.Locale;

public class ClientLocaleProvider {

    private static final ClientLocaleProvider PROVIDER = new ClientLocaleProvider();

    public static ClientLocaleProvider getClientLocaleProvider() {
        return PROVIDER;
    }

    public Locale getLocale() {
        return Locale.getDefault();
    }
}
