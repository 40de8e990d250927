// Stand-in for a specification variable; a plain Variable is a complex (group) one.
package com.sysavio.watchpoint.pmm.title.conf;

public class Variable {

    private final String xpath;

    public Variable(String xpath) {
        this.xpath = xpath;
    }

    public String getXPath() {
        return xpath;
    }
}
