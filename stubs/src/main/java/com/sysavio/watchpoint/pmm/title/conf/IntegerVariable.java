// Stand-in for an integer-typed specification variable.
package com.sysavio.watchpoint.pmm.title.conf;

public class IntegerVariable extends SimpleVariable {

    public IntegerVariable(String xpath) {
        super(xpath);
    }

    @Override
    public boolean isValidValue(String value) {
        return parses(() -> Long.valueOf(value));
    }
}
