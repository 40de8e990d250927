// Stand-in for the well-known field names; each reads as its xpath.
package com.sysavio.metadatamanager.model;

public enum FieldName {

    FILE_URL("/Fields/Locator/URL");

    private final String xpath;

    FieldName(String xpath) {
        this.xpath = xpath;
    }

    @Override
    public String toString() {
        return xpath;
    }
}
