/*
 * A data holder filled by UIContentClassBuilder, or by UIContentClassFactory with null fields, and
 * read back by ContentClassFactory to make a ContentClass entity.
 */
package com.sysavio.cms.portal.content.client.contentclass.model;

import com.sysavio.cms.portal.content.client.model.UiField;

import java.util.List;

/**
 * A content class as the client shows it: one field per simple variable of its specification.
 */
public class UIContentClass {

    private long id;

    private String name;

    /**
     * Holds a ContentClass.Type name, because ContentClassFactory passes it to valueOf, so it must
     * match a constant exactly.
     */
    private String type;

    private List<UiField> fields;

    /**
     * No constructor takes this flag, so it stays false until its setter runs.
     */
    private boolean associatedWithTitle;

    public UIContentClass(long id, String name, String type, List<UiField> fields) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.fields = fields;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<UiField> getFields() {
        return fields;
    }

    public void setAssociatedWithTitle(boolean associatedWithTitle) {
        this.associatedWithTitle = associatedWithTitle;
    }
}
