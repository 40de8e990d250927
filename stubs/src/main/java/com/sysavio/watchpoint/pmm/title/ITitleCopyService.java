// Stand-in for the interface of the service that knows the copies of titles.
package com.sysavio.watchpoint.pmm.title;

import com.sysavio.watchpoint.pmm.entities.Title;

public interface ITitleCopyService {

    Title getOriginalTitle(long copyTitleId);
}
