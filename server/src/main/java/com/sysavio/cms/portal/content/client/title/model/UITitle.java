/*
 * Assembled piecewise through setters, so a title may carry only some of its parts, and any part
 * never set stays null. ITitleSitesService and ITitleActivityViewService both return it.
 */
package com.sysavio.cms.portal.content.client.title.model;

import com.sysavio.cms.portal.content.client.title.model.activity.UITitleActivity;
import com.sysavio.cms.portal.content.client.title.model.sites.UITitleSites;

/**
 * A title as the client shows it: its overview and, as asked for, its sites or its activity.
 */
public class UITitle {

    private long id;

    /**
     * Boxed, so it can be null, while id is primitive and reads 0 when never set.
     */
    private Long contentClassId;

    private Long partnerId;

    private UITitleOverview overview;

    private UITitleSites sites;

    private UITitleActivity activity;

    public void setId(long id) {
        this.id = id;
    }

    public void setContentClassId(Long contentClassId) {
        this.contentClassId = contentClassId;
    }

    public void setPartnerId(Long partnerId) {
        this.partnerId = partnerId;
    }

    public void setOverview(UITitleOverview overview) {
        this.overview = overview;
    }

    /**
     * Only sites has a getter. It returns the held object itself, so changes made to it show in
     * this title.
     */
    public UITitleSites getSites() {
        return sites;
    }

    public void setSites(UITitleSites sites) {
        this.sites = sites;
    }

    public void setActivity(UITitleActivity activity) {
        this.activity = activity;
    }
}
