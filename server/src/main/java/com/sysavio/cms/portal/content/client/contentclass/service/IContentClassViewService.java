/*
 * Declares the content class operations the client calls, each of which may fail with
 * NeptuneException. Classes go out and come back as UIContentClass, a partner's metadata for a
 * class goes both ways as UIContentClassPartner, and a class's specification is returned as
 * UIAssetSpecification.
 */
package com.sysavio.cms.portal.content.client.contentclass.service;

import com.sysavio.cms.portal.content.client.contentclass.model.SaveStatus;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassPartner;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.Collection;
import java.util.List;

/**
 * Manages content classes and their partners.
 */
public interface IContentClassViewService {

    List<UIContentClass> deleteContentClassesById(Collection<Long> ids) throws NeptuneException;

    UIContentClass getContentClassById(long contentClassId) throws NeptuneException;

    List<UIContentClass> getContentClassListWithoutMetadata() throws NeptuneException;

    UIContentClass getNewContentClass() throws NeptuneException;

    long saveContentClass(UIContentClass uiContentClass) throws NeptuneException;

    /**
     * Unlike saveContentClass, which returns only a long id, this returns a SaveStatus, which can
     * also carry CCPValidationError entries for partners.
     */
    SaveStatus saveAndValidateContentClass(UIContentClass uiContentClass) throws NeptuneException;

    /**
     * Partner metadata is fetched by class id and partner id, but saved and deleted by passing the
     * whole UIContentClassPartner.
     */
    UIContentClassPartner getContentClassPartner(long contentClassId, long partnerId) throws NeptuneException;

    void saveContentClassPartner(UIContentClassPartner uiccp) throws NeptuneException;

    void deleteContentClassPartner(UIContentClassPartner uiccp) throws NeptuneException;

    UIAssetSpecification getContentClassSpec(long contentClassId) throws NeptuneException;

    /**
     * Differs from the overload above only by the added partner id.
     */
    UIAssetSpecification getContentClassSpec(long contentClassId, long partnerId) throws NeptuneException;
}
