/*
 * A value object read by name and value. ContentClassFactory keys metadata by the name and skips
 * fields whose value is null or empty.
 */
package com.sysavio.cms.portal.content.client.model;

/**
 * A named value shown to the client; asset fields also carry their section.
 */
public class UiField {

    private String name;

    private String sectionName;

    private String displayName;

    private String value;

    public UiField(String name, String sectionName, String displayName, String value) {
        this.name = name;
        this.sectionName = sectionName;
        this.displayName = displayName;
        this.value = value;
    }

    /**
     * For fields with no section, this delegates with sectionName null.
     */
    public UiField(String name, String displayName, String value) {
        this(name, null, displayName, value);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
