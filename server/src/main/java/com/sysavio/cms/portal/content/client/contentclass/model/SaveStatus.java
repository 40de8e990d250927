/*
 * A plain carrier with public fields. The errors list starts empty, so callers can add to it
 * without a null check.
 */
package com.sysavio.cms.portal.content.client.contentclass.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of saving a content class: the id it was saved under, or the partners that refused it.
 */
public class SaveStatus {

    public List<CCPValidationError> errors = new ArrayList<CCPValidationError>();

    public long contentClassId;
}
