// Stand-in for a configured basic search field.
package com.sysavio.cms.title.search.entities;

public class BasicSearchField {

    private String assetType;

    private String xpath;

    private String displayName;

    private boolean complex;

    private boolean inPlace;

    public BasicSearchField(String assetType, String xpath, String displayName) {
        this.assetType = assetType;
        this.xpath = xpath;
        this.displayName = displayName;
    }

    public String getAssetType() {
        return assetType;
    }

    public String getXpath() {
        return xpath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isComplex() {
        return complex;
    }

    public boolean isInPlace() {
        return inPlace;
    }
}
