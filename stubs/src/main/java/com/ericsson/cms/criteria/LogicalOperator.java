// Stand-in for the operators of a search condition.
package com.ericsson.cms.criteria;

public enum LogicalOperator { IN }
