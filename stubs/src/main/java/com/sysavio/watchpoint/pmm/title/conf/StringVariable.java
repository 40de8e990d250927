// Stand-in for a string-typed specification variable.
package com.sysavio.watchpoint.pmm.title.conf;

public class StringVariable extends SimpleVariable {

    public StringVariable(String xpath) {
        super(xpath);
    }

    @Override
    public boolean isValidValue(String value) {
        return value != null;
    }
}
