// Stand-in for the page of results a search asks for.
package com.ericsson.cms.criteria.info;

public class PagingInfo {

    private final int start;

    private final int size;

    public PagingInfo(int start, int size) {
        this.start = start;
        this.size = size;
    }

    public int getStart() {
        return start;
    }

    public int getSize() {
        return size;
    }
}
