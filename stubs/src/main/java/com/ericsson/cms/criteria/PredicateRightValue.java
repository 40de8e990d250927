// Stand-in for a search condition: a field compared with a list of values.
package com.ericsson.cms.criteria;

import java.util.List;

public class PredicateRightValue {

    private final String name;

    private final String sectionName;

    private final FieldType fieldType;

    private final List<String> values;

    private final LogicalOperator operator;

    private final String dataType;

    private final boolean multiValued;

    public PredicateRightValue(String name, String sectionName, FieldType fieldType, List<String> values,
            LogicalOperator operator, String dataType, boolean multiValued) {
        this.name = name;
        this.sectionName = sectionName;
        this.fieldType = fieldType;
        this.values = values;
        this.operator = operator;
        this.dataType = dataType;
        this.multiValued = multiValued;
    }

    public String getName() {
        return name;
    }

    public String getSectionName() {
        return sectionName;
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public List<String> getValues() {
        return values;
    }
}
