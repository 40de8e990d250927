// Stand-in for the interface of the manager of the UI specifications.
package com.sysavio.cms.contentmgmt.service.specification;

import com.sysavio.watchpoint.pmm.title.conf.UISpecification;

public interface IAssetSpecificationManager {

    UISpecification getUISpecification(UISpecification.Type type);
}
