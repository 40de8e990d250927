// Stand-in for a date-typed specification variable.
package com.sysavio.watchpoint.pmm.title.conf;

public class DateVariable extends SimpleVariable {

    public DateVariable(String xpath) {
        super(xpath);
    }

    @Override
    public boolean isValidValue(String value) {
        return parsesAs("yyyy-MM-dd", value);
    }
}
