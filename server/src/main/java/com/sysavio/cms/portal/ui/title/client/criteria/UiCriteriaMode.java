package com.sysavio.cms.portal.ui.title.client.criteria;

/**
 * The kinds of titles the client searches.
 */
public enum UiCriteriaMode { EPISODE, SERIES }
