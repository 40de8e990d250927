// Stand-in for the interface of the content class store.
package com.sysavio.content.contentclass.service;

import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassPartner;

import java.util.Collection;
import java.util.List;

public interface IContentClassService {

    List<ContentClass> getAllContentClassesWithoutMetadata();

    ContentClass getContentClassById(long contentClassId);

    boolean contentClassAssociatedWithTitle(long contentClassId);

    long getContentClassIdByName(String name);

    void saveContentClass(ContentClass contentClass);

    void deleteContentClassesById(Collection<Long> contentClassIds);

    List<ContentClassPartner> getContentClassPartnersByContentClassId(long contentClassId, boolean withMetadata,
            boolean[] options);

    ContentClassPartner getContentClassPartner(long contentClassId, long partnerId, boolean merged);

    void saveContentClassPartner(ContentClassPartner partner);

    void deleteContentClassPartner(ContentClassPartner partner);

    ContentClassPartner getMergedContentClassPartnerMetadataForView(long contentClassId, long partnerId);
}
