// Stand-in for a title: a master, a local copy of one (isCopy, originalId) or an offer (referenced title ids).
package com.sysavio.watchpoint.pmm.entities;

import com.sysavio.metadatamanager.model.Asset;

import java.util.List;

public class Title {

    private long id;

    private boolean active = true;

    private boolean copy;

    private Long originalId;

    private Long originalVersion;

    private Long contentClassId;

    private Long partnerId;

    private TitleStatus status;

    private DistributionStatus distributionStatus;

    private Asset asset;

    /** Set for an offer only: the titles it references, duplicates allowed. */
    private List<Long> referencedTitleIds;

    public Title() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean getIsActive() {
        return active;
    }

    public boolean isCopy() {
        return copy;
    }

    public Long getOriginalId() {
        return originalId;
    }

    public Long getOriginalVersion() {
        return originalVersion;
    }

    /** Makes this title the local copy of the original at its current version. */
    public void setOriginal(Title original) {
        copy = true;
        originalId = original.getId();
        originalVersion = original.getAsset().getVersion();
    }

    public Long getContentClassId() {
        return contentClassId;
    }

    public Long getPartnerId() {
        return partnerId;
    }

    public TitleStatus getStatus() {
        return status;
    }

    public DistributionStatus getDistributionStatus() {
        return distributionStatus;
    }

    public Asset getAsset() {
        return asset;
    }

    public List<Long> getReferencedTitleIds() {
        return referencedTitleIds;
    }
}
