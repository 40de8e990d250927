// Stand-in for one work order of a title.
package com.sysavio.watchpoint.pmm.entities.activity;

import com.sysavio.workflow.core.WFSearchResult;

public interface ITitleActivity {

    WFSearchResult getShallowWorkFlowProcess();
}
