// Stand-in for a metadata asset: typed, versioned, with fields, child assets and files.
package com.sysavio.metadatamanager.model;

import java.util.ArrayList;
import java.util.List;

public class Asset {

    private long id;

    private String type;

    private long version;

    private List<Field> fields = new ArrayList<Field>();

    private List<Asset> children = new ArrayList<Asset>();

    private List<File> files = new ArrayList<File>();

    /** Used by the data file's reader, so that the lists above are set. */
    private Asset() {
    }

    protected Asset(String type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<Field> getFields() {
        return fields;
    }

    public void addField(Field field) {
        fields.add(field);
    }

    public Field getFirstField(String xpath) {
        for (Field field : fields) {
            if (field.getPath().equals(xpath)) {
                return field;
            }
        }
        return null;
    }

    /** The fields at the xpath of this asset and its descendants of the given type. */
    public List<Field> getAllFieldsForXpath(String assetType, String xpath) {
        List<Field> result = new ArrayList<Field>();
        List<Asset> assets = getAllDescendantAssets();
        assets.add(0, this);
        for (Asset asset : assets) {
            for (Field field : asset.fields) {
                if (asset.type.equals(assetType) && field.getPath().equals(xpath)) {
                    result.add(field);
                }
            }
        }
        return result;
    }

    public List<Asset> getAllDescendantAssets() {
        List<Asset> result = new ArrayList<Asset>();
        for (Asset child : children) {
            result.add(child);
            result.addAll(child.getAllDescendantAssets());
        }
        return result;
    }

    public List<File> getDirectDescendantFiles() {
        return files;
    }

    public void addChild(File file) {
        files.add(file);
    }
}
