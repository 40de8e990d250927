// Stand-in for the title validator's check of validation messages.
package com.sysavio.watchpoint.pmm.title;

import java.util.List;

public class TitleValidator {

    public static boolean hasErrors(List<TitleValidationMessage> messages) {
        for (TitleValidationMessage message : messages) {
            if (message.isError()) {
                return true;
            }
        }
        return false;
    }
}
