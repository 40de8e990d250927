package com.sysavio.cms.portal.ui.title.client.model.title;

/**
 * The states of a title as the client shows them.
 */
public enum UITitleStatus { DRAFT, APPROVED, PUBLISHED }
