/*
 * Passes NeptuneExceptions through unchanged and wraps any other exception in a new one. A known
 * persistence code is turned into readable text along the way.
 */
package com.sysavio.cms.portal.content.server.title;

import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.watchpoint.pmm.core.TitlePersistenceException;

/**
 * Turns an exception from an action on a title into the NeptuneException that the client shows.
 */
public class TitleActionExceptionHandler {

    private static final String INACTIVE_TITLE_CODE = "TPS-003";

    public NeptuneException handleException(Exception e) {
        if (e instanceof NeptuneException) {
            return (NeptuneException) e;
        }
        String message = e.getLocalizedMessage();
        // Only a TitlePersistenceException whose message is exactly this code gets the readable
        // text, and any other message passes through as is.
        if (e instanceof TitlePersistenceException && INACTIVE_TITLE_CODE.equals(message)) {
            message = "The title is not active.";
        }
        // A null message falls back to the exception's class name, so the result always has text.
        return new NeptuneException(message != null ? message : e.getClass().getName());
    }
}
