// Stand-in for the states of a title.
package com.sysavio.watchpoint.pmm.entities;

public enum TitleStatus { DRAFT, APPROVED, PUBLISHED }
