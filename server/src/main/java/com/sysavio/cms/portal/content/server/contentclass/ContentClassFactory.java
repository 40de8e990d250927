/*
 * Turns a client UIContentClass into a ContentClass entity. The metadata conversion is shared with
 * ContentClassPartnerFactory, so both drop blank field values the same way.
 */
package com.sysavio.cms.portal.content.server.contentclass;

import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.model.UiField;
import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassMetadata;

import java.util.List;

/**
 * Creates content classes from what the client sends.
 */
public class ContentClassFactory {

    public ContentClass createContentClass(UIContentClass uiContentClass) {
        // valueOf throws IllegalArgumentException when the type string names no ContentClass.Type
        // constant, and NullPointerException when it is null.
        return new ContentClass(uiContentClass.getId(), uiContentClass.getName(),
                ContentClass.Type.valueOf(uiContentClass.getType()), createMetadata(uiContentClass.getFields()));
    }

    /**
     * The values of the fields that hold one, by the fields' xpaths.
     */
    static ContentClassMetadata createMetadata(List<UiField> fields) {
        ContentClassMetadata metadata = new ContentClassMetadata();
        if (fields != null) {
            for (UiField field : fields) {
                // For example, fields x with value 5, y with an empty value and z with null give
                // metadata holding only x. A repeated name keeps the last value put.
                if (field.getValue() != null && !field.getValue().isEmpty()) {
                    metadata.getValues().put(field.getName(), field.getValue());
                }
            }
        }
        return metadata;
    }
}
