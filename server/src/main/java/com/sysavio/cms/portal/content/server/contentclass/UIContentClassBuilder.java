/*
 * Builds the client form of a content class over the root title conf of a specification. Without a
 * stored class the result is a blank template; with one, the stored id, name, type and metadata
 * values fill it.
 */
package com.sysavio.cms.portal.content.server.contentclass;

import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.ui.title.server.specification.UIAssetSpecificationBuilder;
import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;

import java.util.Collections;

/**
 * Builds a UIContentClass over the root title conf of a specification: a new one, or a stored class's.
 */
public class UIContentClassBuilder {

    private final UISpecification spec;

    private final ContentClass contentClass;

    public UIContentClassBuilder(UISpecification spec) {
        this(spec, null);
    }

    public UIContentClassBuilder(UISpecification spec, ContentClass contentClass) {
        this.spec = spec;
        this.contentClass = contentClass;
    }

    public UIContentClass build() {
        // A null class means a new one: id 0, no name or type, and fields built against an empty
        // value map.
        if (contentClass == null) {
            return new UIContentClass(0, null, null, UIAssetSpecificationBuilder.buildFields(
                    spec.getRootTitleConf(), Collections.<String, String>emptyMap()));
        }
        // getType().name() gives the very string that ContentClassFactory passes to valueOf on
        // save, so the type survives the round trip.
        return new UIContentClass(contentClass.getId(), contentClass.getName(), contentClass.getType().name(),
                UIAssetSpecificationBuilder.buildFields(spec.getRootTitleConf(), contentClass.getMetadata().getValues()));
    }
}
