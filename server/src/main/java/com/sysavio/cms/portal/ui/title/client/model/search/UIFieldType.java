package com.sysavio.cms.portal.ui.title.client.model.search;

/**
 * Where a search field lives: on the title itself or in its assets.
 */
public enum UIFieldType { PMM_TITLE, ASSET }
