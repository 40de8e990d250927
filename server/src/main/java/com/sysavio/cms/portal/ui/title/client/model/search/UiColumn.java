/*
 * A mutable bean describing one column of search results: its internal name, section, display
 * name, where the field lives, its data type and whether it holds several values. Services fill it
 * through the setters and readers use the getters.
 */
package com.sysavio.cms.portal.ui.title.client.model.search;

/**
 * A column of search results.
 */
public class UiColumn {

    /**
     * Unlike FieldTree.UIDataType there is no COMPLEX constant, so a column cannot carry a complex
     * type.
     */
    public enum DataType { STRING, BOOLEAN, INTEGER, FLOAT, DATE, TIME }

    private String name;

    private String sectionName;

    private String displayName;

    private UIFieldType fieldType;

    private DataType dataType;

    private boolean multiValued;

    /**
     * No setter is declared and nothing else here assigns it, so it reads false on a new column.
     */
    private boolean quickInfoField;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public UIFieldType getFieldType() {
        return fieldType;
    }

    public void setFieldType(UIFieldType fieldType) {
        this.fieldType = fieldType;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public boolean isMultiValued() {
        return multiValued;
    }

    public void setIsMultiValued(boolean multiValued) {
        this.multiValued = multiValued;
    }

    public boolean isQuickInfoField() {
        return quickInfoField;
    }
}
