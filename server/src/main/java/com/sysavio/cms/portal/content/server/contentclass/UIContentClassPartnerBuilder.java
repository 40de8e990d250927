/*
 * Turns a stored partner of a content class into the client form. The class supplies the id and
 * name, the partner supplies its ids and metadata values, and the root title conf supplies the
 * fields those values are placed into.
 */
package com.sysavio.cms.portal.content.server.contentclass;

import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassPartner;
import com.sysavio.cms.portal.ui.title.server.specification.UIAssetSpecificationBuilder;
import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassPartner;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;

/**
 * Builds a UIContentClassPartner: the partner's values over the fields of the root title conf.
 */
public class UIContentClassPartnerBuilder {

    private final TitleConf rootTitle;

    private final ContentClass contentClass;

    private final ContentClassPartner partner;

    public UIContentClassPartnerBuilder(TitleConf rootTitle, ContentClass contentClass, ContentClassPartner partner) {
        this.rootTitle = rootTitle;
        this.contentClass = contentClass;
        this.partner = partner;
    }

    /**
     * All parts are read at build time, so none of the three constructor arguments may be null.
     */
    public UIContentClassPartner build() {
        return new UIContentClassPartner(contentClass.getId(), contentClass.getName(), partner.getPartnerId(),
                partner.getProviderId(), UIAssetSpecificationBuilder.buildFields(rootTitle, partner.getMetadata().getValues()));
    }
}
