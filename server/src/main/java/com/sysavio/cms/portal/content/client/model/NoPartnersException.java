/*
 * A NeptuneException with a fixed message, so every instance reads the same and the constructor
 * takes no arguments.
 */
package com.sysavio.cms.portal.content.client.model;

import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

/**
 * Thrown when the current user has no partners whose titles may be searched.
 */
public class NoPartnersException extends NeptuneException {

    public NoPartnersException() {
        super("No partners are assigned to the current user.");
    }
}
