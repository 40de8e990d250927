/*
 * Groups a title's work orders into two lists of UIActivityItem, current and history. Both lists
 * stay null until they are set.
 */
package com.sysavio.cms.portal.content.client.title.model.activity;

import java.util.List;

/**
 * The current and the historical work orders of a title.
 */
public class UITitleActivity {

    /**
     * Boxed, so null until setTitleId runs.
     */
    private Long titleId;

    private List<UIActivityItem> currentItems;

    private List<UIActivityItem> historyItems;

    public void setTitleId(Long titleId) {
        this.titleId = titleId;
    }

    public void setCurrentItems(List<UIActivityItem> currentItems) {
        this.currentItems = currentItems;
    }

    public void setHistoryItems(List<UIActivityItem> historyItems) {
        this.historyItems = historyItems;
    }
}
