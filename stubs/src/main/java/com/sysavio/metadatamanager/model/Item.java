// Stand-in for the metadata manager's item: names its item types.
package com.sysavio.metadatamanager.model;

public class Item {

    public enum ItemType { TITLE }
}
