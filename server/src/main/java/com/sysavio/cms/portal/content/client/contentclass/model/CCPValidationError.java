/*
 * Holds one error built by CCPValidator: the partner's id and provider id, and a message that
 * joins every problem found in that partner's metadata.
 */
package com.sysavio.cms.portal.content.client.contentclass.model;

/**
 * A partner whose metadata does not fit the content class being saved, and why.
 */
public class CCPValidationError {

    private long partnerId;

    private String providerId;

    private String message;

    public CCPValidationError(long partnerId, String providerId, String message) {
        this.partnerId = partnerId;
        this.providerId = providerId;
        this.message = message;
    }
}
