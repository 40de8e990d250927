// Stand-in for the states of a workflow process; a token holds the ordinal.
package com.sysavio.workflow.core;

public enum ProcessStatus { RUNNING, COMPLETED, ERROR }
