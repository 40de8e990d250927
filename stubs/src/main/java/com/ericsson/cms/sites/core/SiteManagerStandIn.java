// Stand-in for the site manager and the sites dependency service, in memory on the data file.
package com.ericsson.cms.sites.core;

import com.ericsson.cms.sites.core.entities.DistributionSite;
import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.ericsson.cms.sites.core.entities.Site;
import com.ericsson.cms.sites.core.entities.TargetResult;
import com.ericsson.cms.sites.dependency.ISitesDepCacheService;
import com.google.gson.Gson;
import com.sysavio.neptune.util.StandInData;
import com.sysavio.watchpoint.pmm.entities.Title;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SiteManagerStandIn implements ISiteManager, ISitesDepCacheService {

    private final StandInData data = StandInData.get();

    /** Targets the title to the active sites whose rule takes its content class. */
    @Override
    public TargetResult targetWithRules(Long masterTitleId) {
        Title title = master(masterTitleId);
        Set<Site> active = new HashSet<Site>();
        Set<Site> inactive = new HashSet<Site>();
        List<Integer> siteIds = new ArrayList<Integer>();
        for (DistributionSite site : data.sites) {
            if (site.getContentClassIds().contains(title.getContentClassId())) {
                (site.isActive() ? active : inactive).add(site);
                if (site.isActive()) {
                    siteIds.add(site.getId());
                }
            }
        }
        target(masterTitleId, siteIds);
        return new TargetResult(active, inactive);
    }

    /** Makes a local copy and its distribution site title on each site the title is not yet targeted to. */
    @Override
    public void target(Long masterTitleId, List<Integer> siteIds) {
        Title master = master(masterTitleId);
        for (Integer siteId : siteIds) {
            if (data.site(siteId) == null) {
                throw new IllegalArgumentException("No site with id " + siteId + ".");
            }
        }
        Gson gson = new Gson();
        for (Integer siteId : siteIds) {
            boolean targeted = false;
            for (DistributionSiteTitle siteTitle : getDistributionSiteTitles(masterTitleId)) {
                targeted |= siteTitle.getDistributionSite().getId().equals(siteId);
            }
            if (!targeted) {
                Title copy = gson.fromJson(gson.toJson(master), Title.class);
                copy.setId(data.titles.stream().mapToLong(Title::getId).max().orElse(0) + 1);
                copy.setOriginal(master);
                data.titles.add(copy);
                data.siteTitles.add(new DistributionSiteTitle(siteId, copy.getId()));
            }
        }
    }

    private Title master(Long titleId) {
        Title title = data.title(titleId);
        if (title == null) {
            throw new IllegalArgumentException("Title " + titleId + " does not exist.");
        }
        return title;
    }

    @Override
    public List<DistributionSite> getActiveDistributionSites() {
        List<DistributionSite> result = new ArrayList<DistributionSite>();
        for (DistributionSite site : data.sites) {
            if (site.isActive()) {
                result.add(site);
            }
        }
        return result;
    }

    @Override
    public DistributionSiteTitle getDistributionSiteTitle(long localTitleId) {
        for (DistributionSiteTitle siteTitle : data.siteTitles) {
            if (siteTitle.getTitle().getId() == localTitleId) {
                return siteTitle;
            }
        }
        return null;
    }

    @Override
    public List<DistributionSiteTitle> getDistributionSiteTitles(long masterTitleId) {
        List<DistributionSiteTitle> result = new ArrayList<DistributionSiteTitle>();
        for (DistributionSiteTitle siteTitle : data.siteTitles) {
            if (Long.valueOf(masterTitleId).equals(siteTitle.getTitle().getOriginalId())) {
                result.add(siteTitle);
            }
        }
        return result;
    }

    /** Each local title becomes distributed at the current version of its master. */
    @Override
    public void distributeImmediately(int siteId, List<Long> localTitleIds) {
        for (Long localTitleId : localTitleIds) {
            DistributionSiteTitle siteTitle = getDistributionSiteTitle(localTitleId);
            if (siteTitle == null || siteTitle.getDistributionSite().getId() != siteId) {
                throw new IllegalArgumentException("Title " + localTitleId + " is no local title of site " + siteId + ".");
            }
            siteTitle.markDistributed(data.title(siteTitle.getTitle().getOriginalId()).getAsset().getVersion());
        }
    }

    @Override
    public Site getSiteByName(String siteName) {
        for (DistributionSite site : data.sites) {
            if (site.getName().equals(siteName)) {
                return site;
            }
        }
        throw new IllegalArgumentException("No site named " + siteName + ".");
    }

    @Override
    public Boolean areAllDependencySitesSelected(List<Integer> selectedSiteIds) {
        for (Integer siteId : selectedSiteIds) {
            if (!selectedSiteIds.containsAll(data.site(siteId).getDependsOn())) {
                return false;
            }
        }
        return true;
    }
}
