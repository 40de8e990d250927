// Stand-in for a float-typed specification variable.
package com.sysavio.watchpoint.pmm.title.conf;

public class FloatVariable extends SimpleVariable {

    public FloatVariable(String xpath) {
        super(xpath);
    }

    @Override
    public boolean isValidValue(String value) {
        return parses(() -> Double.valueOf(value));
    }
}
