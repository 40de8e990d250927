// Stand-in for the rows a title search finds, each with one value list per column.
package com.ericsson.cms.search;

import java.util.List;

public class TitleSearchResult {

    private final List<SearchRow> rows;

    public TitleSearchResult(List<SearchRow> rows) {
        this.rows = rows;
    }

    public List<SearchRow> getRows() {
        return rows;
    }

    public static class SearchRow {

        private final Long id;

        private final List<List<String>> values;

        public SearchRow(Long id, List<List<String>> values) {
            this.id = id;
            this.values = values;
        }

        public Long getId() {
            return id;
        }

        public String getFirstValueAsString(int column) {
            List<String> columnValues = values.get(column);
            return columnValues.isEmpty() ? null : columnValues.get(0);
        }
    }
}
