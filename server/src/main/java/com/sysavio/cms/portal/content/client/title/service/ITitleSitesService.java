/*
 * Declares site lookups, targeting and distribution for titles. Single-title calls return a
 * UITitle, while batch calls and immediate distribution return a TargetSitesResponse.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * The sites of titles: targeting and distribution.
 */
public interface ITitleSitesService {

    UITitle getTitleSites(Long titleId) throws NeptuneException;

    UITitle targetWithRules(Long masterTitleId) throws NeptuneException;

    UITitle target(Long masterTitleId, List<Integer> siteIds) throws NeptuneException;

    List<String> getActiveDistributionSiteNames() throws NeptuneException;

    /**
     * Batch overload that takes many title ids and site names and reports per title, unlike the
     * single-title target above.
     */
    TargetSitesResponse target(List<Long> titleIds, List<String> activeSiteNames) throws NeptuneException;

    TargetSitesResponse distributeImmediately(long localTitleId) throws NeptuneException;

    /**
     * This check and the next take the selected sites as ids or as names.
     */
    Boolean getAreAllDependencySitesSelected(List<Integer> selectedSitesList) throws NeptuneException;

    Boolean getAreAllDependencySitesSelectedWithSiteNames(List<String> selectedSitesNames) throws NeptuneException;
}
