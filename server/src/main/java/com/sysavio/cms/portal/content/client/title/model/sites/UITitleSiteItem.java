/*
 * A plain holder set field by field, which UILocalTitleSites extends. siteId and
 * distributedVersion are boxed and stay null when unset, while localTitleId is primitive and reads
 * 0.
 */
package com.sysavio.cms.portal.content.client.title.model.sites;

/**
 * A site that a title is targeted to, with its local copy there and how far its distribution went.
 */
public class UITitleSiteItem {

    private Integer siteId;

    private String siteName;

    private long localTitleId;

    private String status;

    private Long distributedVersion;

    /**
     * Primitive flag, so it reads false until set.
     */
    private boolean changedAfterDistribution;

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setLocalTitleId(long localTitleId) {
        this.localTitleId = localTitleId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDistributedVersion(Long distributedVersion) {
        this.distributedVersion = distributedVersion;
    }

    public void setChangedAfterDistribution(boolean changedAfterDistribution) {
        this.changedAfterDistribution = changedAfterDistribution;
    }
}
