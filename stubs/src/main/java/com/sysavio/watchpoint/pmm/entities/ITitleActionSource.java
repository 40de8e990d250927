// Stand-in for the source of an action on a title.
package com.sysavio.watchpoint.pmm.entities;

public interface ITitleActionSource {
}
