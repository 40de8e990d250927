/*
 * Built once with the class being saved and its specification, after which validate runs once per
 * partner. Each call appends at most one error to a list the caller owns, so one list can gather
 * errors across partners.
 */
package com.sysavio.cms.portal.content.server.contentclass;

import com.sysavio.cms.portal.content.client.contentclass.model.CCPValidationError;
import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassPartner;
import com.sysavio.watchpoint.pmm.title.conf.SimpleVariable;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.watchpoint.pmm.title.conf.Variable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Checks a partner's metadata against the content class being saved and its specification.
 */
public class CCPValidator {

    private final ContentClass contentClass;

    private final UISpecification spec;

    public CCPValidator(ContentClass contentClass, UISpecification spec) {
        this.contentClass = contentClass;
        this.spec = spec;
    }

    /**
     * Adds one error for the partner when it holds a value for a field that the root title conf does not
     * have, or a value that does not parse as its variable's type.
     */
    public void validate(ContentClassPartner partner, List<CCPValidationError> errors) {
        // Problems are gathered first, so a partner with several gets one error joining them
        // rather than one error each.
        List<String> problems = new ArrayList<String>();
        for (Map.Entry<String, String> entry : partner.getMetadata().getValues().entrySet()) {
            Variable variable = spec.getRootTitleConf().getMetadataVariableByXPath(entry.getKey());
            // instanceof is false for null, so a lookup that finds nothing and a variable that is
            // not simple are both reported as not a field.
            if (!(variable instanceof SimpleVariable)) {
                problems.add(entry.getKey() + " is not a field of the " + contentClass.getType() + " specification");
            } else if (!((SimpleVariable) variable).isValidValue(entry.getValue())) {
                problems.add("'" + entry.getValue() + "' is not a valid value of " + entry.getKey());
            }
        }
        // A partner with no problems adds nothing. For example, problems p1 and p2 on partner 7 of
        // class Movie give the message Partner 7 of content class Movie: p1; p2.
        if (!problems.isEmpty()) {
            errors.add(new CCPValidationError(partner.getPartnerId(), partner.getProviderId(), "Partner "
                    + partner.getPartnerId() + " of content class " + contentClass.getName() + ": " + String.join("; ", problems)));
        }
    }
}
