/*
 * Pairs an option's stored value with the text shown for it; both are fixed at construction.
 */
package com.sysavio.cms.portal.ui.title.client.model.specification.option;

/**
 * One value that a field offers to choose from.
 */
public class UIValueOption {

    private String value;

    private String displayName;

    public UIValueOption(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }
}
