// Stand-in for the manager of the UI specifications, from the data file.
package com.sysavio.cms.contentmgmt.service.specification;

import com.sysavio.neptune.util.StandInData;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;

public class AssetSpecificationManagerStandIn implements IAssetSpecificationManager {

    @Override
    public UISpecification getUISpecification(UISpecification.Type type) {
        return StandInData.get().specifications.get(type);
    }
}
