// Stand-in for a work order of a title, as the data file holds it.
package com.sysavio.watchpoint.pmm.entities.activity;

import com.sysavio.workflow.core.WFSearchResult;

public class TitleActivity implements ITitleActivity {

    private long titleId;

    private WFSearchResult workOrder;

    public long getTitleId() {
        return titleId;
    }

    @Override
    public WFSearchResult getShallowWorkFlowProcess() {
        return workOrder;
    }
}
