// Stand-in for the directions of sorting.
package com.ericsson.cms.criteria.info;

public enum SortOrder { ASCENDING }
