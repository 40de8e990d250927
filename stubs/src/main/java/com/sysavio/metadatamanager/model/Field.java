// Stand-in for a metadata field: a value at an xpath.
package com.sysavio.metadatamanager.model;

public class Field {

    private String path;

    private String value;

    public Field(String path, String value) {
        this.path = path;
        this.value = value;
    }

    public String getPath() {
        return path;
    }

    public String getValue() {
        return value;
    }

    public Object getTypedValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
