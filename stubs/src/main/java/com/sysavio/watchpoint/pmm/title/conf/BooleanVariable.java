// Stand-in for a boolean-typed specification variable.
package com.sysavio.watchpoint.pmm.title.conf;

public class BooleanVariable extends SimpleVariable {

    public BooleanVariable(String xpath) {
        super(xpath);
    }

    @Override
    public boolean isValidValue(String value) {
        return "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value);
    }
}
