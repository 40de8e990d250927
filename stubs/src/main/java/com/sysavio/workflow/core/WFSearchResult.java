// Stand-in for a workflow process found by a search.
package com.sysavio.workflow.core;

public class WFSearchResult {

    private long processId;

    private String processDefinitionName;

    private WFToken token;

    public long getProcessId() {
        return processId;
    }

    public String getProcessDefinitionName() {
        return processDefinitionName;
    }

    public WFToken getToken() {
        return token;
    }
}
