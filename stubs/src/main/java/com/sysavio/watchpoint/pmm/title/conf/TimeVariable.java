// Stand-in for a time-typed specification variable.
package com.sysavio.watchpoint.pmm.title.conf;

public class TimeVariable extends SimpleVariable {

    public TimeVariable(String xpath) {
        super(xpath);
    }

    @Override
    public boolean isValidValue(String value) {
        return parsesAs("HH:mm:ss", value);
    }
}
