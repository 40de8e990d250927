/*
 * A holder of two string maps that is only written through setters. Either map stays null until
 * its setter runs.
 */
package com.sysavio.cms.portal.content.client.title.model;

import java.util.Map;

/**
 * The parameters of the upload client: registration parameters and extra ones.
 */
public class UISftpUpload {

    private Map<String, String> appltRegParams;

    private Map<String, String> appltXtrParams;

    public void setAppltRegParams(Map<String, String> appltRegParams) {
        this.appltRegParams = appltRegParams;
    }

    public void setAppltXtrParams(Map<String, String> appltXtrParams) {
        this.appltXtrParams = appltXtrParams;
    }
}
