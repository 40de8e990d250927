/*
 * Fixed once built. error tells errors from other messages, and xpath locates the field concerned.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata;

/**
 * One message of a title's validation.
 */
public class UITitleValidationMessage {

    private boolean error;

    private String xpath;

    private String message;

    public UITitleValidationMessage(boolean error, String xpath, String message) {
        this.error = error;
        this.xpath = xpath;
        this.message = message;
    }
}
