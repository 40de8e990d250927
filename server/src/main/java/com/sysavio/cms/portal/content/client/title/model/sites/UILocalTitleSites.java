/*
 * Extends UITitleSiteItem with one more version, so a local copy carries every site field plus its
 * original's current version.
 */
package com.sysavio.cms.portal.content.client.title.model.sites;

/**
 * The site of a local copy, against the current version of its original.
 */
public class UILocalTitleSites extends UITitleSiteItem {

    private long currentOriginalVersion;

    public void setCurrentOriginalVersion(long currentOriginalVersion) {
        this.currentOriginalVersion = currentOriginalVersion;
    }
}
