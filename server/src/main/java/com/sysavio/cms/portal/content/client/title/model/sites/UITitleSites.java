/*
 * Holds a list of site items or one local entry, plus two sets of site names.
 */
package com.sysavio.cms.portal.content.client.title.model.sites;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The sites of a master title, or the site of a local copy, and the names of the sites a targeting matched.
 */
public class UITitleSites {

    /**
     * Starts empty and has no setter. Callers add items through the very list that getSiteItems
     * returns.
     */
    private List<UITitleSiteItem> siteItems = new ArrayList<UITitleSiteItem>();

    private UILocalTitleSites local;

    /**
     * Both name sets stay null until their setters run.
     */
    private Set<String> activeSiteNames;

    private Set<String> inactiveSiteNames;

    public List<UITitleSiteItem> getSiteItems() {
        return siteItems;
    }

    public void setLocal(UILocalTitleSites local) {
        this.local = local;
    }

    public void setActiveSiteNames(Set<String> activeSiteNames) {
        this.activeSiteNames = activeSiteNames;
    }

    public void setInactiveSiteNames(Set<String> inactiveSiteNames) {
        this.inactiveSiteNames = inactiveSiteNames;
    }
}
