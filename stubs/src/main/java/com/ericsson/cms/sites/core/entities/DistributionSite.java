// Stand-in for a site that titles are distributed to: active or not, its rule (the content classes it takes) and the sites it depends on.
package com.ericsson.cms.sites.core.entities;

import java.util.List;

public class DistributionSite extends Site implements Comparable<DistributionSite> {

    private boolean active;

    private List<Long> contentClassIds;

    private List<Integer> dependsOn;

    public boolean isActive() {
        return active;
    }

    public List<Long> getContentClassIds() {
        return contentClassIds;
    }

    public List<Integer> getDependsOn() {
        return dependsOn;
    }

    @Override
    public int compareTo(DistributionSite other) {
        return getName().compareTo(other.getName());
    }
}
