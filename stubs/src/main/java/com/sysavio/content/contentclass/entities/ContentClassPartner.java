// Stand-in for a partner's own metadata for a content class; the merged view also names the class.
package com.sysavio.content.contentclass.entities;

public class ContentClassPartner {

    private long contentClassId;

    private long partnerId;

    private String providerId;

    private ContentClassMetadata metadata;

    private String contentClassName;

    private ContentClass.Type contentClassType;

    public ContentClassPartner(long contentClassId, long partnerId, String providerId, ContentClassMetadata metadata) {
        this.contentClassId = contentClassId;
        this.partnerId = partnerId;
        this.providerId = providerId;
        this.metadata = metadata;
    }

    public long getContentClassId() {
        return contentClassId;
    }

    public long getPartnerId() {
        return partnerId;
    }

    public String getProviderId() {
        return providerId;
    }

    public ContentClassMetadata getMetadata() {
        return metadata;
    }

    public String getContentClassName() {
        return contentClassName;
    }

    public ContentClass.Type getContentClassType() {
        return contentClassType;
    }

    public void setContentClass(ContentClass contentClass) {
        contentClassName = contentClass.getName();
        contentClassType = contentClass.getType();
    }
}
