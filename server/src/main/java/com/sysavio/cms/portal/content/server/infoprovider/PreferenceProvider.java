/*
 * Loads the properties once, when the class is initialised, into a static table that every
 * instance reads.
 */
package com.sysavio.cms.portal.content.server.infoprovider;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Reads the portal preferences from portalPreferences.properties beside this class.
 */
public class PreferenceProvider {

    private static final String FILE_UPLOAD_PREFIX = "ContentComponent.fileUpload.";

    private static final Properties PREFERENCES = new Properties();

    static {
        // The resource name is resolved relative to this class's package.
        try (InputStream in = PreferenceProvider.class.getResourceAsStream("portalPreferences.properties")) {
            PREFERENCES.load(in);
        } catch (IOException e) {
            // Failure here makes class initialisation fail, so no PreferenceProvider can be used
            // afterwards.
            throw new IllegalStateException("Unable to read the portal preferences", e);
        }
    }

    public DateFormat getDateFormat(String key) {
        // Each call builds a new SimpleDateFormat, so callers never share one instance.
        return new SimpleDateFormat(PREFERENCES.getProperty(key));
    }

    public int getMaxWorkOrderCount(String key) {
        // Integer.parseInt throws NumberFormatException if the key is missing or its value is not
        // an integer.
        return Integer.parseInt(PREFERENCES.getProperty(key));
    }

    /**
     * The file upload entries, by their names without the common prefix, such as reg_host.
     */
    public Map<String, String> getFileUploadParams() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // The TreeSet sorts the names and the LinkedHashMap keeps that order. For example,
        // ContentComponent.fileUpload.reg_host=h becomes the entry reg_host to h.
        for (String name : new TreeSet<String>(PREFERENCES.stringPropertyNames())) {
            if (name.startsWith(FILE_UPLOAD_PREFIX)) {
                params.put(name.substring(FILE_UPLOAD_PREFIX.length()), PREFERENCES.getProperty(name));
            }
        }
        return params;
    }
}
