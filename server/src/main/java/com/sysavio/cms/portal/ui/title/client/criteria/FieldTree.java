/*
 * Describes the fields that search criteria are built from. UIDataType maps the backend's type
 * names to constants, and UiBasicSearchField holds one field's asset type, xpath, display name,
 * data type, operator and where it lives. The complex flag is not a constructor argument and is
 * set afterwards.
 */
package com.sysavio.cms.portal.ui.title.client.criteria;

import com.sysavio.cms.portal.ui.title.client.model.search.BaseOperator;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;

/**
 * The fields that search criteria are built from.
 */
public class FieldTree {

    /**
     * The data types of fields, each with the name the backend gives it.
     */
    public enum UIDataType {
        STRING("string"), BOOLEAN("boolean"), INTEGER("integer"), FLOAT("float"), DATE("date"), TIME("time"),
        COMPLEX("complex");

        /**
         * The backend's type name, compared by fromValue.
         */
        private final String value;

        UIDataType(String value) {
            this.value = value;
        }

        /**
         * Matching ignores case, so "String" and "STRING" both give STRING; a null or unknown name
         * runs through the loop and throws instead of returning null.
         */
        public static UIDataType fromValue(String value) {
            for (UIDataType type : values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Unknown data type: " + value);
        }
    }

    /**
     * A basic search field; a complex one has no data type and no operator.
     */
    public static class UiBasicSearchField {

        private String assetType;

        private String xpath;

        private String displayName;

        private UIDataType dataType;

        private BaseOperator operator;

        private UIFieldType fieldType;

        /**
         * False on a new field; only setComplex changes it.
         */
        private boolean complex;

        public UiBasicSearchField(String assetType, String xpath, String displayName, UIDataType dataType,
                BaseOperator operator, UIFieldType fieldType) {
            this.assetType = assetType;
            this.xpath = xpath;
            this.displayName = displayName;
            this.dataType = dataType;
            this.operator = operator;
            this.fieldType = fieldType;
        }

        public void setComplex(boolean complex) {
            this.complex = complex;
        }
    }
}
