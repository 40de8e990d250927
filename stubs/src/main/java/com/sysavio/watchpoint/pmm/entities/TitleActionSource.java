// Stand-in for the source of an action on a title: component, entity and user.
package com.sysavio.watchpoint.pmm.entities;

public class TitleActionSource implements ITitleActionSource {

    private final String componentName;

    private final String entityName;

    private final String sourceId;

    public TitleActionSource(String componentName, String entityName, String sourceId) {
        this.componentName = componentName;
        this.entityName = entityName;
        this.sourceId = sourceId;
    }
}
