// Stand-in for a title that fails a validation.
package com.sysavio.watchpoint.pmm.core;

public class TitleValidationException extends RuntimeException {

    public TitleValidationException(String message) {
        super(message);
    }
}
