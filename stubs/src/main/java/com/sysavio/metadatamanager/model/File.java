// Stand-in for a file asset; its file type is kept in the field at /Fields/Locator/Description/Text.
package com.sysavio.metadatamanager.model;

public class File extends Asset {

    private static final String FILE_TYPE_XPATH = "/Fields/Locator/Description/Text";

    public File() {
        super("FILE");
    }

    public void setFileType(FileType fileType) {
        Field field = getFirstField(FILE_TYPE_XPATH);
        if (field == null) {
            addField(new Field(FILE_TYPE_XPATH, fileType.name()));
        } else {
            field.setValue(fileType.name());
        }
    }
}
