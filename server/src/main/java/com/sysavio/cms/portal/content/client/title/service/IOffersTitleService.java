/*
 * Declares the searches and edits the client makes on offers and their reference titles. It also
 * keeps a selection of titles to add, which persists between calls and is read and emptied by
 * separate methods.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.sysavio.cms.portal.content.client.model.UISearchResult;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * Offers and the reference titles they hold.
 */
public interface IOffersTitleService {

    List<UiColumn> getInPlaceSearchColumns() throws NeptuneException;

    /**
     * Unlike the other lookups, this declares no NeptuneException.
     */
    List<UiColumn> getRefTitleSearchColumns();

    UISearchResult getReferenceTitles(boolean isSiteTitle, List<Long> refTitleIds) throws NeptuneException;

    UISearchResult getOfferTitles(boolean isSiteTitle, Long referenceTitleId) throws NeptuneException;

    void removeTitleFromOffer(Long titleId, Long offerTitleId) throws NeptuneException;

    void addTitlesToOffer(List<Long> titleIds, Long offerTitleId) throws NeptuneException;

    void parseSelectedTitlesToOfferMetadata(List<Long> titleIds) throws NeptuneException;

    /**
     * Read this selection before calling clearSelectedAddingTitles, since that call empties it.
     */
    List<Long> getSelectedAddingTitles();

    void clearSelectedAddingTitles();
}
