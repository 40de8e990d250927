// Stand-in for a column whose values a title search returns.
package com.ericsson.cms.criteria;

public class SearchColumn {

    private final String sectionName;

    private final String name;

    private final FieldType fieldType;

    private final String dataType;

    private final boolean multiValued;

    private boolean quickInfoField;

    public SearchColumn(String sectionName, String name, FieldType fieldType, String dataType, boolean multiValued) {
        this.sectionName = sectionName;
        this.name = name;
        this.fieldType = fieldType;
        this.dataType = dataType;
        this.multiValued = multiValued;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getName() {
        return name;
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public void setQuickInfoField(boolean quickInfoField) {
        this.quickInfoField = quickInfoField;
    }
}
