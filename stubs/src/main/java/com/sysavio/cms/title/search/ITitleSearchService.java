// Stand-in for the title search service's interface.
package com.sysavio.cms.title.search;

import com.ericsson.cms.criteria.SearchColumn;
import com.ericsson.cms.search.TitleSearchResult;
import com.sysavio.cms.titlefilter.TitleFilter;

import java.util.List;

public interface ITitleSearchService {

    TitleSearchResult getSearchResults(TitleFilter filter, List<Long> partnerIds, List<SearchColumn> columns);
}
