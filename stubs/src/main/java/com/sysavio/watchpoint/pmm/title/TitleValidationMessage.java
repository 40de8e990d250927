// Stand-in for one message of a title's validation.
package com.sysavio.watchpoint.pmm.title;

public class TitleValidationMessage {

    private final boolean error;

    private final String xpath;

    private final String message;

    public TitleValidationMessage(boolean error, String xpath, String message) {
        this.error = error;
        this.xpath = xpath;
        this.message = message;
    }

    public boolean isError() {
        return error;
    }

    public String getXpath() {
        return xpath;
    }

    public String getMessage() {
        return message;
    }
}
