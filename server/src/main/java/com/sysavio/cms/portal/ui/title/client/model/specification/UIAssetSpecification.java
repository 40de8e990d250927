/*
 * Carries a specification's field list for the client, together with the content class and, when
 * set, the partner and provider that the values came from. Only the field list is a constructor
 * argument; the identifying values are set afterwards.
 */
package com.sysavio.cms.portal.ui.title.client.model.specification;

import com.sysavio.cms.portal.content.client.model.UiField;

import java.util.List;

/**
 * A UI specification as the client shows it, with the values of a content class or of a partner.
 */
public class UIAssetSpecification {

    private List<UiField> fields;

    private String contentClassName;

    private int contentClassTypeId;

    private long contentClassId;

    /**
     * Stays 0 until setPartnerId is called.
     */
    private long partnerId;

    /**
     * Stays null until setProviderId is called.
     */
    private String providerId;

    public UIAssetSpecification(List<UiField> fields) {
        this.fields = fields;
    }

    public void setContentClassName(String contentClassName) {
        this.contentClassName = contentClassName;
    }

    public void setContentClassTypeId(int contentClassTypeId) {
        this.contentClassTypeId = contentClassTypeId;
    }

    public void setContentClassId(long contentClassId) {
        this.contentClassId = contentClassId;
    }

    public void setPartnerId(long partnerId) {
        this.partnerId = partnerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }
}
