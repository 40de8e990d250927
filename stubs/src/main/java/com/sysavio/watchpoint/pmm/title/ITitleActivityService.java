// Stand-in for the interface of the service that lists the work orders of a title.
package com.sysavio.watchpoint.pmm.title;

import com.sysavio.watchpoint.pmm.entities.activity.ITitleActivity;
import com.sysavio.watchpoint.pmm.entities.activity.TitleActivityType;

import java.util.List;

public interface ITitleActivityService {

    List<ITitleActivity> getActivity(long titleId, TitleActivityType type, int max);
}
