/*
 * Both collections start empty and have no setters, so callers fill them through the getters.
 */
package com.sysavio.cms.portal.content.client.title.service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The titles that were targeted or distributed, and the message of each that failed.
 */
public class TargetSitesResponse {

    private List<Long> targetTitleIds = new ArrayList<Long>();

    /**
     * A LinkedHashMap, so failures keep the order in which they were added, keyed by title id.
     */
    private Map<Long, String> failedIds = new LinkedHashMap<Long, String>();

    public List<Long> getTargetTitleIds() {
        return targetTitleIds;
    }

    public Map<Long, String> getFailedIds() {
        return failedIds;
    }
}
