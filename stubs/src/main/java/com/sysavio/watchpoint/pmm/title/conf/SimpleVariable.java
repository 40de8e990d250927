// Stand-in for a specification variable that holds one typed value.
package com.sysavio.watchpoint.pmm.title.conf;

import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;

public abstract class SimpleVariable extends Variable {

    protected SimpleVariable(String xpath) {
        super(xpath);
    }

    /** Whether the text parses as a value of this variable's type. */
    public abstract boolean isValidValue(String value);

    static boolean parses(Callable<?> parse) {
        try {
            parse.call();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static boolean parsesAs(String pattern, String value) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        return parses(() -> format.parse(value));
    }
}
