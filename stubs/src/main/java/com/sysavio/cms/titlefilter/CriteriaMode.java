// Stand-in for the kinds of titles a search looks at.
package com.sysavio.cms.titlefilter;

public enum CriteriaMode { MASTER, SERIES, SITE }
