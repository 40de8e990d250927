// Stand-in for the kinds of title activity: running or ended work orders.
package com.sysavio.watchpoint.pmm.entities.activity;

public enum TitleActivityType { CURRENT, HISTORICAL }
