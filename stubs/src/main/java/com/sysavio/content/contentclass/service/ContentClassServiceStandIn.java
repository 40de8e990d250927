// Stand-in for the content class store, in memory on the data file; a class in use fails to delete as the database would.
package com.sysavio.content.contentclass.service;

import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassMetadata;
import com.sysavio.content.contentclass.entities.ContentClassPartner;
import com.sysavio.neptune.util.StandInData;
import com.sysavio.watchpoint.pmm.entities.Title;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContentClassServiceStandIn implements IContentClassService {

    private final StandInData data = StandInData.get();

    @Override
    public List<ContentClass> getAllContentClassesWithoutMetadata() {
        return new ArrayList<ContentClass>(data.contentClasses);
    }

    @Override
    public ContentClass getContentClassById(long contentClassId) {
        for (ContentClass contentClass : data.contentClasses) {
            if (contentClass.getId() == contentClassId) {
                return contentClass;
            }
        }
        return null;
    }

    @Override
    public boolean contentClassAssociatedWithTitle(long contentClassId) {
        for (Title title : data.titles) {
            if (Long.valueOf(contentClassId).equals(title.getContentClassId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public long getContentClassIdByName(String name) {
        for (ContentClass contentClass : data.contentClasses) {
            if (contentClass.getName().equals(name)) {
                return contentClass.getId();
            }
        }
        return 0;
    }

    /** A new class (id 0) gets the next id; a stored one is replaced. */
    @Override
    public void saveContentClass(ContentClass contentClass) {
        if (contentClass.getId() == 0) {
            contentClass.setId(data.contentClasses.stream().mapToLong(ContentClass::getId).max().orElse(0) + 1);
        }
        int index = data.contentClasses.indexOf(getContentClassById(contentClass.getId()));
        if (index < 0) {
            data.contentClasses.add(contentClass);
        } else {
            data.contentClasses.set(index, contentClass);
        }
    }

    @Override
    public void deleteContentClassesById(Collection<Long> contentClassIds) {
        for (Long id : contentClassIds) {
            if (contentClassAssociatedWithTitle(id) || !getContentClassPartnersByContentClassId(id, false, null).isEmpty()) {
                throw new ContentClassPersistenceException("Could not delete content class " + id + ".",
                        new SQLException("ERROR: update or delete on table \"content_class\" violates foreign key constraint"));
            }
        }
        for (Long id : contentClassIds) {
            data.contentClasses.remove(getContentClassById(id));
        }
    }

    @Override
    public List<ContentClassPartner> getContentClassPartnersByContentClassId(long contentClassId, boolean withMetadata,
            boolean[] options) {
        List<ContentClassPartner> result = new ArrayList<ContentClassPartner>();
        for (ContentClassPartner partner : data.partners) {
            if (partner.getContentClassId() == contentClassId) {
                result.add(partner);
            }
        }
        return result;
    }

    /** The merged partner holds the class's values with its own laid over them. */
    @Override
    public ContentClassPartner getContentClassPartner(long contentClassId, long partnerId, boolean merged) {
        for (ContentClassPartner partner : getContentClassPartnersByContentClassId(contentClassId, true, null)) {
            if (partner.getPartnerId() == partnerId) {
                return merged ? merge(partner) : partner;
            }
        }
        return null;
    }

    private ContentClassPartner merge(ContentClassPartner partner) {
        ContentClass contentClass = getContentClassById(partner.getContentClassId());
        ContentClassPartner result = new ContentClassPartner(partner.getContentClassId(), partner.getPartnerId(),
                partner.getProviderId(), new ContentClassMetadata());
        result.getMetadata().getValues().putAll(contentClass.getMetadata().getValues());
        result.getMetadata().getValues().putAll(partner.getMetadata().getValues());
        result.setContentClass(contentClass);
        return result;
    }

    @Override
    public void saveContentClassPartner(ContentClassPartner partner) {
        deleteContentClassPartner(partner);
        data.partners.add(partner);
    }

    @Override
    public void deleteContentClassPartner(ContentClassPartner partner) {
        data.partners.remove(getContentClassPartner(partner.getContentClassId(), partner.getPartnerId(), false));
    }

    @Override
    public ContentClassPartner getMergedContentClassPartnerMetadataForView(long contentClassId, long partnerId) {
        ContentClassPartner partner = getContentClassPartner(contentClassId, partnerId, true);
        if (partner == null) {
            throw new ContentClassPersistenceException("No partner " + partnerId + " of content class " + contentClassId + ".", null);
        }
        return partner;
    }
}
