// Stand-in for the interface of the service that knows which sites depend on which.
package com.ericsson.cms.sites.dependency;

import java.util.List;

public interface ISitesDepCacheService {

    Boolean areAllDependencySitesSelected(List<Integer> selectedSiteIds);
}
