/*
 * Supplies the search fields that the client lists, either for a given criteria mode or for
 * in-place search. Both calls may fail with NeptuneException.
 */
package com.sysavio.cms.portal.content.client.rpc.title;

import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.UiBasicSearchField;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * The basic search fields that the client offers.
 */
public interface ITitleBasicSearchFieldProvider {

    List<UiBasicSearchField> getBasicSearcFields(UiCriteriaMode uiCriteriaMode) throws NeptuneException;

    List<UiBasicSearchField> getInPlaceSearchFields() throws NeptuneException;
}
