/*
 * The result of saveUploadedFileAssets, set through two independent setters.
 */
package com.sysavio.cms.portal.content.client.title.model;

import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessage;

import java.util.List;

/**
 * The outcome of registering an uploaded file: whether the title still validates, and its messages if not.
 */
public class UploadedFileTitleInfo {

    /**
     * Starts true, so a result whose status is never set reads as valid. The messages stay null in
     * that case unless they are set.
     */
    private boolean validationStatus = true;

    private List<UITitleValidationMessage> validationMessages;

    public void setValidationStatus(boolean validationStatus) {
        this.validationStatus = validationStatus;
    }

    public void setValidationMessages(List<UITitleValidationMessage> validationMessages) {
        this.validationMessages = validationMessages;
    }
}
