// Stand-in for where a search field lives: on the title itself or in its assets.
package com.ericsson.cms.criteria;

public enum FieldType { PMM_TITLE, ASSET }
