package com.sysavio.cms.portal.ui.title.client.model.search;

/**
 * The operators a search field offers by default.
 */
public enum BaseOperator { EQUAL, CONTAINS, BETWEEN }
