// Stand-in for the metadata manager's data types by xpath, read from the stand-in data file.
package com.sysavio.metadatamanager.util;

import com.sysavio.neptune.util.StandInData;

public class DataTypeMappingReader {

    private static final DataTypeMappingReader INSTANCE = new DataTypeMappingReader();

    public static DataTypeMappingReader getInstance() {
        return INSTANCE;
    }

    public String determineDataType(String xpath) {
        return StandInData.get().dataTypes.get(xpath);
    }
}
