// Stand-in for the metadata of a content class or a partner: field values by xpath.
package com.sysavio.content.contentclass.entities;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContentClassMetadata {

    private Map<String, String> values = new LinkedHashMap<String, String>();

    public Map<String, String> getValues() {
        return values;
    }
}
