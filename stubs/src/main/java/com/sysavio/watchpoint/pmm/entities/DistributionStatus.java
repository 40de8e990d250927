// Stand-in for the distribution states of a title and of its copy on a site.
package com.sysavio.watchpoint.pmm.entities;

public enum DistributionStatus { NOT_DISTRIBUTED, PENDING, DISTRIBUTED, FAILED }
