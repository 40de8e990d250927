/*
 * Builds the settings for an SFTP upload client and registers files that were uploaded that way
 * against a title asset. getSettings splits the file upload preferences into a registration map
 * and an extra map, then adds a per-provider, time-stamped target folder under the account key.
 * saveUploadedFileAssets checks the caller's AssetManagement_Modify permission and validates every
 * relative file name. It then joins each name to the configured upload directory and hands only
 * the first resulting path to RegisterUploadedFileHandler.
 */
package com.sysavio.cms.portal.content.server.title;

import com.sysavio.cms.portal.content.client.title.model.UISftpUpload;
import com.sysavio.cms.portal.content.client.title.model.UploadedFileTitleInfo;
import com.sysavio.cms.portal.content.client.title.service.ISftpUploadViewService;
import com.sysavio.cms.portal.content.server.infoprovider.PreferenceProvider;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.util.PMMProperties;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class implements the server side of ISftpUploadViewService.<br>
 * Provides registration of files uploaded via SFTP as title assets.
 *
 */
public class SftpFileUploadViewService implements ISftpUploadViewService, NeptuneRemoteService {
	private Logger logger = Logger.getLogger(SftpFileUploadViewService.class);
	/**
	 * Key in the extra parameter map that carries the provider's upload sub folder built by
	 * getUploadedFileFolder.
	 */
	private static final String XTRA_PARM_ACCOUNT = "account";
	/**
	 * Name of the PMMProperties entry that holds the base directory for uploaded files.
	 */
	private static final String UPLOADED_FILES_DIR = "uploadedAssets";
	
	/*
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.service.ISftpUploadViewService#getSettings(java.lang.String)
	 */
	@Override
	public UISftpUpload getSettings(String providerId) throws NeptuneException {
		UISftpUpload settings = new UISftpUpload();
		Map<String, String> appltRegParams = new LinkedHashMap<String, String>();
		Map<String, String> appltXtrParams = new LinkedHashMap<String, String>();

		PreferenceProvider preferenceProvider = new PreferenceProvider();
		Map<String, String> defParms = preferenceProvider.getFileUploadParams();
		if (defParms != null) {
			// Iterating a snapshot of the keys and reading each value separately skips entries
			// whose value is null.
			Object[] keys = defParms.keySet().toArray();
			for (int i = 0; i < keys.length; i++) {
				String key = (String) keys[i];
				String value = defParms.get(key);
				if (value != null) {
					// sort and key by area
					if (key.startsWith("reg_")) {
						// Both branches drop the first four characters, so reg_host becomes host
						// in the registration map, and any other key loses its first four
						// characters too; a key shorter than four characters makes substring throw
						// StringIndexOutOfBoundsException.
						appltRegParams.put(key.substring(4), value);
					} else { 
						appltXtrParams.put(key.substring(4), value);
					}
				}
			}
		}
		// add the provider's time-stamped sub folder for uploaded files
		appltXtrParams.put(XTRA_PARM_ACCOUNT, getUploadedFileFolder(providerId));
		// The account entry is put after the loop, so it replaces any account value that came from
		// preferences.
		settings.setAppltRegParams(appltRegParams);
		settings.setAppltXtrParams(appltXtrParams);
		return settings;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.service.ISftpUploadViewService#saveUploadedFileAssets(java.lang.Long, java.lang.Long, java.util.List)
	 */
	@Override
	@Transactional
	public UploadedFileTitleInfo saveUploadedFileAssets(Long assetId, Long titleId, List<String> uploadedFiles) throws NeptuneException {
		// Building this message calls toString on the list first, so a null list throws
		// NullPointerException here, before the authorization check.
		logger.trace("In saveUploadedFileAssets() : assetId="+assetId+" titleId="+titleId+"  uploadedFiles="+uploadedFiles.toString());
		NeptuneAuthorizationManager.isAuthorized(new String[]{"AssetManagement_Modify"});
		List<String> fileUrls = new ArrayList<String>();
		String uploadedFilesDirPath;
		try {
			PMMProperties properties = PMMProperties.getInstance();
			uploadedFilesDirPath = properties.getProperty(UPLOADED_FILES_DIR);
		} catch (Exception e) {
			logger.error("Exception occurred:"+e);
			uploadedFilesDirPath = "/content/uploaded";
		}		
		for (String uploadedFile : uploadedFiles) {
			// Every name is checked before any registration, so one bad name aborts the whole call
			// with IllegalArgumentException.
			checkRelativeToUploadDir(uploadedFile);
			fileUrls.add(uploadedFilesDirPath+"/"+uploadedFile);
		}
		logger.debug("In saveUploadedFileAssets() : "+fileUrls.toString());
		RegisterUploadedFileHandler fileHandler = new RegisterUploadedFileHandler();
		// Only the first URL is registered; an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		return fileHandler.registerFile(assetId, titleId, fileUrls.get(0));
	}
	
	/*
	 * Ensures an uploaded file name stays within the uploaded files folder
	 */
	private void checkRelativeToUploadDir(String uploadedFile) {
		if (uploadedFile == null) {
			throw new IllegalArgumentException("Invalid uploaded file name");
		}
		// Normalizing first collapses dot segments, so a/../../etc becomes ../etc and is rejected
		// by the startsWith test, while /etc/x is rejected as absolute; Path.startsWith compares
		// whole name elements, so ..data is not matched.
		Path relative = Paths.get(uploadedFile).normalize();
		if (relative.isAbsolute() || relative.getRoot() != null || relative.startsWith("..")) {
			throw new IllegalArgumentException("Invalid uploaded file name: " + uploadedFile);
		}
	}

	/*
	 * Helper to put together the sub folder name
	 */

	private String getUploadedFileFolder(String providerId) {
		// A new formatter per call avoids sharing SimpleDateFormat between threads; the stamp has
		// one-second resolution, so two calls for the same provider within one second yield the
		// same folder.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String timeStamp = format.format(new Date());
		// For provider p1 the result is p1/ followed by the yyyy-MM-dd-HH-mm-ss stamp.
		String fileFolder = providerId+"/"+timeStamp;
		return fileFolder;
	}

	/*
	 * (non-Javadoc)
	 * @see com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService#getRelativePath()
	 */
	@Override
	public String getRelativePath() {
		// Path under which this remote service is exposed; it must match the client side service
		// path.
		return "service/content/title/ISftpUploadViewService";
	}

	/*
	 * (non-Javadoc)
	 * @see com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService#getServiceImplementation()
	 */
	@Override
	public Class<? extends SftpFileUploadViewService> getServiceImplementation() {
		return this.getClass();
	}
}
