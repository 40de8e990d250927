/*
 * Makes the light form of a class, whose fields are null rather than empty, so readers must check
 * before iterating.
 */
package com.sysavio.cms.portal.content.server.contentclass;

import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.content.contentclass.entities.ContentClass;

/**
 * Creates UIContentClass objects from content classes.
 */
public class UIContentClassFactory {

    /**
     * The id, name and type of the class, with no fields.
     */
    public static UIContentClass createUIContentClassWithoutMetadata(ContentClass contentClass) {
        return new UIContentClass(contentClass.getId(), contentClass.getName(), contentClass.getType().name(), null);
    }
}
