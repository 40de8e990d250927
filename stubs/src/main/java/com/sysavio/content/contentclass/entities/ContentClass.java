// Stand-in for a content class: its name, type and metadata.
package com.sysavio.content.contentclass.entities;

public class ContentClass {

    public enum Type { Package, Series }

    private long id;

    private String name;

    private Type type;

    private ContentClassMetadata metadata;

    public ContentClass(long id, String name, Type type, ContentClassMetadata metadata) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.metadata = metadata;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public ContentClassMetadata getMetadata() {
        return metadata;
    }
}
