// Stand-in for the site manager's interface: sites, targeting titles to them and distribution.
package com.ericsson.cms.sites.core;

import com.ericsson.cms.sites.core.entities.DistributionSite;
import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.ericsson.cms.sites.core.entities.Site;
import com.ericsson.cms.sites.core.entities.TargetResult;

import java.util.List;

public interface ISiteManager {

    TargetResult targetWithRules(Long masterTitleId);

    void target(Long masterTitleId, List<Integer> siteIds);

    List<DistributionSite> getActiveDistributionSites();

    DistributionSiteTitle getDistributionSiteTitle(long localTitleId);

    List<DistributionSiteTitle> getDistributionSiteTitles(long masterTitleId);

    void distributeImmediately(int siteId, List<Long> localTitleIds);

    Site getSiteByName(String siteName);
}
