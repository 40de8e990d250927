// Stand-in for a title search's filter: mode, condition, paging and sorting.
package com.sysavio.cms.titlefilter;

import com.ericsson.cms.criteria.ExpValue;
import com.ericsson.cms.criteria.info.PagingInfo;
import com.ericsson.cms.criteria.info.SortingInfo;

public class TitleFilter {

    private CriteriaMode criteriaMode;

    private ExpValue rootNode;

    private PagingInfo pageInfo;

    private SortingInfo sortInfo;

    public CriteriaMode getCriteriaMode() {
        return criteriaMode;
    }

    public void setCriteriaMode(CriteriaMode criteriaMode) {
        this.criteriaMode = criteriaMode;
    }

    public ExpValue getRootNode() {
        return rootNode;
    }

    public void setRootNode(ExpValue rootNode) {
        this.rootNode = rootNode;
    }

    public PagingInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PagingInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setSortInfo(SortingInfo sortInfo) {
        this.sortInfo = sortInfo;
    }
}
