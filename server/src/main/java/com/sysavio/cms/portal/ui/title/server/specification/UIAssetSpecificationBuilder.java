/*
 * Turns a UI specification plus the values of a content class into the client's field list. build
 * walks every title conf of the specification and gathers the fields that buildFields returns.
 * buildFields keeps only simple variables and reads each variable's value from the map by its
 * xpath. The resulting fields are ordered by conf, then by variable within each conf.
 */
package com.sysavio.cms.portal.ui.title.server.specification;

import com.sysavio.cms.portal.content.client.model.UiField;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.content.contentclass.entities.ContentClassMetadata;
import com.sysavio.watchpoint.pmm.title.conf.SimpleVariable;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.watchpoint.pmm.title.conf.Variable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the client's view of a UI specification with the values of a content class or a partner.
 */
public class UIAssetSpecificationBuilder {

    /**
     * One field per simple variable of each title conf, holding the metadata's value at its xpath.
     */
    public UIAssetSpecification build(UISpecification spec, ContentClassMetadata metadata) {
        List<UiField> fields = new ArrayList<UiField>();
        for (TitleConf conf : spec.getAllTitleConf()) {
            // A variable that occurs in several confs yields one field per conf.
            fields.addAll(buildFields(conf, metadata.getValues()));
        }
        return new UIAssetSpecification(fields);
    }

    /**
     * One field per simple variable of the title conf, named by its xpath, holding the value at that xpath.
     */
    public static List<UiField> buildFields(TitleConf conf, Map<String, String> values) {
        List<UiField> fields = new ArrayList<UiField>();
        for (Variable variable : conf.getMetadataVariables()) {
            if (variable instanceof SimpleVariable) {
                String xpath = variable.getXPath();
                // The xpath is passed as both the first and the third argument, alongside the
                // conf's name. An xpath with no entry in the map yields a null value, so a class
                // without values still gets every field.
                fields.add(new UiField(xpath, conf.getName(), xpath, values.get(xpath)));
            }
        }
        return fields;
    }
}
