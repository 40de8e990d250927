// Stand-in for a site.
package com.ericsson.cms.sites.core.entities;

public class Site {

    private Integer id;

    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
