/*
 * A NeptuneException subclass that only passes its message to the parent, so callers can catch
 * this case apart.
 */
package com.sysavio.cms.portal.content.client.exception;

import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

/**
 * Thrown when a configured basic search field is not valid.
 */
public class BasicSearchFieldValidationException extends NeptuneException {

    public BasicSearchFieldValidationException(String message) {
        super(message);
    }
}
