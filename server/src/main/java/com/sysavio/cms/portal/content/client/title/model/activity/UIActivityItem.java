/*
 * Holds one work order as values set one by one. Times, status and task arrive as strings, so any
 * formatting is done before they reach here.
 */
package com.sysavio.cms.portal.content.client.title.model.activity;

/**
 * One work order of a title.
 */
public class UIActivityItem {

    /**
     * Primitive, so it reads 0 when never set.
     */
    private long workOrderId;

    private String template;

    private String startTime;

    private String endTime;

    private String status;

    /**
     * A text separate from status and set on its own.
     */
    private String statusToolTip;

    private String currentTask;

    public void setWorkOrderId(long workOrderId) {
        this.workOrderId = workOrderId;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusToolTip(String statusToolTip) {
        this.statusToolTip = statusToolTip;
    }

    public void setCurrentTask(String currentTask) {
        this.currentTask = currentTask;
    }
}
