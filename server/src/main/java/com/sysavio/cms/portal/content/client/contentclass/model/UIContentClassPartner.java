/*
 * Carries a partner's values between client and server. UIContentClassPartnerBuilder fills it from
 * a stored partner, and ContentClassPartnerFactory reads it back, turning its fields into
 * metadata.
 */
package com.sysavio.cms.portal.content.client.contentclass.model;

import com.sysavio.cms.portal.content.client.model.UiField;

import java.util.List;

/**
 * A partner's metadata for a content class as the client shows it.
 */
public class UIContentClassPartner {

    private long contentClassId;

    /**
     * Has no getter. A partner is rebuilt from the ids, the provider id and the fields alone.
     */
    private String contentClassName;

    private long partnerId;

    private String providerId;

    private List<UiField> fields;

    public UIContentClassPartner(long contentClassId, String contentClassName, long partnerId, String providerId,
            List<UiField> fields) {
        this.contentClassId = contentClassId;
        this.contentClassName = contentClassName;
        this.partnerId = partnerId;
        this.providerId = providerId;
        this.fields = fields;
    }

    public long getContentClassId() {
        return contentClassId;
    }

    public long getPartnerId() {
        return partnerId;
    }

    public String getProviderId() {
        return providerId;
    }

    public List<UiField> getFields() {
        return fields;
    }
}
