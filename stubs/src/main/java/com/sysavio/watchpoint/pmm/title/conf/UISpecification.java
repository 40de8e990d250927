// Stand-in for a UI specification: its title confs, the first being the root.
package com.sysavio.watchpoint.pmm.title.conf;

import java.util.List;

public class UISpecification {

    public enum Type { PACKAGE, SERIES }

    private List<TitleConf> titleConfs;

    public TitleConf getRootTitleConf() {
        return titleConfs.isEmpty() ? null : titleConfs.get(0);
    }

    public List<TitleConf> getAllTitleConf() {
        return titleConfs;
    }
}
