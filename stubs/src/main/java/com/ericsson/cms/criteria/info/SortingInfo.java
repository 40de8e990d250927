// Stand-in for how search results are sorted.
package com.ericsson.cms.criteria.info;

import com.ericsson.cms.criteria.FieldType;

public class SortingInfo {

    private final String name;

    private final SortOrder order;

    private final String sectionName;

    private final FieldType fieldType;

    public SortingInfo(String name, SortOrder order, String sectionName, FieldType fieldType) {
        this.name = name;
        this.order = order;
        this.sectionName = sectionName;
        this.fieldType = fieldType;
    }
}
