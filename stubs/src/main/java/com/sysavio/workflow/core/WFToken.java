// Stand-in for the token of a workflow process: where it stands and how it went.
package com.sysavio.workflow.core;

import java.util.Date;

public class WFToken {

    private Date startTime;

    private Date endTime;

    private int operationalStatus;

    private String nodeName;

    private Date errorTime;

    private String errorComment;

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public int getOperationalStatus() {
        return operationalStatus;
    }

    public String getNodeName() {
        return nodeName;
    }

    public Date getErrorTime() {
        return errorTime;
    }

    public String getErrorComment() {
        return errorComment;
    }

    @Override
    public String toString() {
        return nodeName + ":" + ProcessStatus.values()[operationalStatus];
    }
}
