// Stand-in for the sites that a targeting with rules matched.
package com.ericsson.cms.sites.core.entities;

import java.util.Set;

public class TargetResult {

    private final Set<Site> activeSites;

    private final Set<Site> inactiveSites;

    public TargetResult(Set<Site> activeSites, Set<Site> inactiveSites) {
        this.activeSites = activeSites;
        this.inactiveSites = inactiveSites;
    }

    public Set<Site> getActiveSites() {
        return activeSites;
    }

    public Set<Site> getInactiveSites() {
        return inactiveSites;
    }
}
