/*
 * Declares how the client gets upload settings for a provider and registers uploaded files against
 * a title's asset.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.sysavio.cms.portal.content.client.title.model.UISftpUpload;
import com.sysavio.cms.portal.content.client.title.model.UploadedFileTitleInfo;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * Registration of files uploaded via SFTP as title assets.
 */
public interface ISftpUploadViewService {

    UISftpUpload getSettings(String providerId) throws NeptuneException;

    /**
     * Takes the uploaded files as strings for one asset of one title. The result says whether the
     * title still validates.
     */
    UploadedFileTitleInfo saveUploadedFileAssets(Long assetId, Long titleId, List<String> uploadedFiles)
            throws NeptuneException;
}
