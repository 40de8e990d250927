/*
 * Copies distribution site data from the site manager onto the client's site models of a title.
 * For a master title, every distribution site title the manager returns for the title's id becomes
 * a new item appended to the given list. For a local title, the single site model is filled in
 * place, together with the asset version of its original title. Both paths share buildSiteItem, so
 * a new site column needs adding only there.
 */
package com.sysavio.cms.portal.content.server.title.modelbuilder;

import com.ericsson.cms.sites.core.ISiteManager;
import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.sysavio.cms.portal.content.client.title.model.sites.UILocalTitleSites;
import com.sysavio.cms.portal.content.client.title.model.sites.UITitleSiteItem;
import com.sysavio.cms.portal.content.client.title.model.sites.UITitleSites;
import com.sysavio.watchpoint.pmm.entities.Title;

/**
 * Builds the site items of a title from its distribution site titles.
 */
public class UITitleSitesBuilder {

    /**
     * Every build call queries this manager afresh; nothing is cached between calls.
     */
    private final ISiteManager siteManager;

    public UITitleSitesBuilder(ISiteManager siteManager) {
        this.siteManager = siteManager;
    }

    /**
     * One item per site that the master title is targeted to.
     */
    public void buildSiteItemsForMasterTitle(Title title, UITitleSites uiSites) {
        for (DistributionSiteTitle siteTitle : siteManager.getDistributionSiteTitles(title.getId())) {
            UITitleSiteItem item = new UITitleSiteItem();
            buildSiteItem(siteTitle, item);
            // Items are appended, so building twice into the same uiSites lists every site twice.
            uiSites.getSiteItems().add(item);
        }
    }

    /**
     * The site of the local title, against the current version of its original.
     */
    public void buildSiteItemsForLocalTitle(Title title, Title originalTitle, UILocalTitleSites uiLocal) {
        // uiLocal is passed as the item itself, so it receives exactly the fields a master item
        // gets.
        buildSiteItem(siteManager.getDistributionSiteTitle(title.getId()), uiLocal);
        uiLocal.setCurrentOriginalVersion(originalTitle.getAsset().getVersion());
    }

    private void buildSiteItem(DistributionSiteTitle siteTitle, UITitleSiteItem item) {
        item.setSiteId(siteTitle.getDistributionSite().getId());
        item.setSiteName(siteTitle.getDistributionSite().getName());
        item.setLocalTitleId(siteTitle.getTitle().getId());
        // The status is stored as its toString text, not as the enum.
        item.setStatus(siteTitle.getStatus().toString());
        item.setDistributedVersion(siteTitle.getDistributedVersion());
        item.setChangedAfterDistribution(siteTitle.isChangedAfterDistribution());
    }
}
