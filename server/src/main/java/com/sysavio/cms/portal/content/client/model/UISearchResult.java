/*
 * The constructor sets every field and no setter exists, so a result is fixed once built.
 * moreResults is a separate flag, not derived from the count.
 */
package com.sysavio.cms.portal.content.client.model;

import java.util.List;

/**
 * The records of a search and their count.
 */
public class UISearchResult {

    private int totalCount;

    private List<UISearchResultRec> records;

    private boolean moreResults;

    public UISearchResult(int totalCount, List<UISearchResultRec> records, boolean moreResults) {
        this.totalCount = totalCount;
        this.records = records;
        this.moreResults = moreResults;
    }
}
