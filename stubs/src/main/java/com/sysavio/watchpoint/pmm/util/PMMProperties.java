// Stand-in for the PMM properties, from the data file.
package com.sysavio.watchpoint.pmm.util;

import com.sysavio.neptune.util.StandInData;

public class PMMProperties {

    private static final PMMProperties INSTANCE = new PMMProperties();

    public static PMMProperties getInstance() {
        return INSTANCE;
    }

    public String getProperty(String name) {
        return StandInData.get().pmmProperties.get(name);
    }
}
