// Stand-in for the local copy of a master title on one site and how far its distribution went.
package com.ericsson.cms.sites.core.entities;

import com.sysavio.neptune.util.StandInData;
import com.sysavio.watchpoint.pmm.entities.DistributionStatus;
import com.sysavio.watchpoint.pmm.entities.Title;

public class DistributionSiteTitle {

    private int siteId;

    private long titleId;

    private DistributionStatus status = DistributionStatus.NOT_DISTRIBUTED;

    private Long distributedVersion;

    private boolean changedAfterDistribution;

    private String statusDetail;

    public DistributionSiteTitle(int siteId, long titleId) {
        this.siteId = siteId;
        this.titleId = titleId;
    }

    public DistributionSite getDistributionSite() {
        return StandInData.get().site(siteId);
    }

    public Title getTitle() {
        return StandInData.get().title(titleId);
    }

    public DistributionStatus getStatus() {
        return status;
    }

    public Long getDistributedVersion() {
        return distributedVersion;
    }

    public boolean isChangedAfterDistribution() {
        return changedAfterDistribution;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public void markDistributed(long version) {
        status = DistributionStatus.DISTRIBUTED;
        distributedVersion = version;
        changedAfterDistribution = false;
        statusDetail = null;
    }
}
