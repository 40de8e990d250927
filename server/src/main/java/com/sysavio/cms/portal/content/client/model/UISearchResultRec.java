/*
 * A fixed search row holding an id, its column fields and an offer flag.
 */
package com.sysavio.cms.portal.content.client.model;

import java.util.List;

/**
 * One title found by a search, with one field per column.
 */
public class UISearchResultRec {

    private Long id;

    private List<UiField> fields;

    private boolean offer;

    /**
     * Shorthand for a row that is not an offer: it delegates with offer false.
     */
    public UISearchResultRec(Long id, List<UiField> fields) {
        this(id, fields, false);
    }

    public UISearchResultRec(Long id, List<UiField> fields, boolean offer) {
        this.id = id;
        this.fields = fields;
        this.offer = offer;
    }
}
