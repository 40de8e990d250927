/*
 * Converts each backend validation message of a title into the client form, keeping its error
 * flag, xpath and text, and appends them to the caller's list in input order.
 */
package com.sysavio.cms.portal.content.server.title.modelbuilder;

import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessage;
import com.sysavio.watchpoint.pmm.title.TitleValidationMessage;

import java.util.List;

/**
 * Builds the client's validation messages of a title.
 */
public class UITitleValidationMessageBuilder {

    public void buildValidationMessages(List<TitleValidationMessage> messages, List<UITitleValidationMessage> uiMessages) {
        for (TitleValidationMessage message : messages) {
            uiMessages.add(new UITitleValidationMessage(message.isError(), message.getXpath(), message.getMessage()));
        }
    }
}
