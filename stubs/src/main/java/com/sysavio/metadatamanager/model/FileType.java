// Stand-in for the metadata manager's file types.
package com.sysavio.metadatamanager.model;

public enum FileType { ORIGINAL }
