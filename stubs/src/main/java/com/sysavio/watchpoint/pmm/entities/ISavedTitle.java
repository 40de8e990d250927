// Stand-in for the outcome of saving a title.
package com.sysavio.watchpoint.pmm.entities;

import com.sysavio.watchpoint.pmm.title.TitleValidationMessage;

import java.util.List;

public interface ISavedTitle {

    List<TitleValidationMessage> getValidationMessages();
}
