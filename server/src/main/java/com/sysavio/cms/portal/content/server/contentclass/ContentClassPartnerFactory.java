/*
 * Turns a client UIContentClassPartner into the entity, reusing ContentClassFactory.createMetadata
 * so empty field values are dropped here too. The class name the client holds is not used.
 */
package com.sysavio.cms.portal.content.server.contentclass;

import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassPartner;
import com.sysavio.content.contentclass.entities.ContentClassPartner;

/**
 * Creates content class partners from what the client sends.
 */
public class ContentClassPartnerFactory {

    public ContentClassPartner createContentClassPartner(UIContentClassPartner uiccp) {
        return new ContentClassPartner(uiccp.getContentClassId(), uiccp.getPartnerId(), uiccp.getProviderId(),
                ContentClassFactory.createMetadata(uiccp.getFields()));
    }
}
