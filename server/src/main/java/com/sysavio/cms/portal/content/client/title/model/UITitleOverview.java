/*
 * Filled field by field through setters, with nothing computed here. Primitive fields read 0 or
 * false when unset, while boxed ones stay null, so a title that is not a local copy can leave its
 * original and distribution fields null.
 */
package com.sysavio.cms.portal.content.client.title.model;

import com.sysavio.cms.portal.ui.title.client.model.title.UITitleStatus;

/**
 * The heading, version and status of a title, and for a local copy those of its distribution.
 */
public class UITitleOverview {

    private long id;

    /**
     * Boxed, unlike id, so it can stay null.
     */
    private Long originalId;

    private long version;

    /**
     * Boxed, so it can stay null, unlike the primitive version above.
     */
    private Long originalVersion;

    private String heading;

    private UITitleStatus status;

    /**
     * An Integer, unlike the long ids, and null when never set.
     */
    private Integer siteID;

    /**
     * Kept apart from originalVersion, so the two can hold different values.
     */
    private Long currentOriginalVersion;

    /**
     * Boxed, so null when never set.
     */
    private Long distributedVersion;

    private String distributionStatus;

    /**
     * Primitive, so it reads false when never set rather than unknown.
     */
    private boolean changedAfterDistribution;

    /**
     * A free-text detail kept apart from distributionStatus and set on its own.
     */
    private String distributionStatusDetail;

    public void setId(long id) {
        this.id = id;
    }

    public void setOriginalId(Long originalId) {
        this.originalId = originalId;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setOriginalVersion(Long originalVersion) {
        this.originalVersion = originalVersion;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setStatus(UITitleStatus status) {
        this.status = status;
    }

    public void setSiteID(Integer siteID) {
        this.siteID = siteID;
    }

    public void setCurrentOriginalVersion(Long currentOriginalVersion) {
        this.currentOriginalVersion = currentOriginalVersion;
    }

    public void setDistributedVersion(Long distributedVersion) {
        this.distributedVersion = distributedVersion;
    }

    public void setDistributionStatus(String distributionStatus) {
        this.distributionStatus = distributionStatus;
    }

    public void setChangedAfterDistribution(boolean changedAfterDistribution) {
        this.changedAfterDistribution = changedAfterDistribution;
    }

    public void setDistributionStatusDetail(String distributionStatusDetail) {
        this.distributionStatusDetail = distributionStatusDetail;
    }
}
