/*
 * Registers an uploaded file as the new original file of one asset in a title. The title is loaded
 * for update, and the asset is found as either the title's group asset or one of its descendants.
 * Existing ORIGINAL files under that asset are marked HISTORICAL and any file holding the lookup
 * key gives it up. A new original File carrying the URL and the key is then attached and the title
 * is saved, with validation errors returned in the result.
 */
package com.sysavio.cms.portal.content.server.title;

import com.sysavio.cms.portal.content.client.title.model.UploadedFileTitleInfo;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessage;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UITitleValidationMessageBuilder;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.model.FieldName;
import com.sysavio.metadatamanager.model.File;
import com.sysavio.metadatamanager.model.FileType;
import com.sysavio.neptune.authorization.service.IAuthorizationService;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.watchpoint.pmm.entities.ISavedTitle;
import com.sysavio.watchpoint.pmm.entities.ITitleActionSource;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.TitleActionSource;
import com.sysavio.watchpoint.pmm.title.ITitleManager;
import com.sysavio.watchpoint.pmm.title.TitleValidator;
import com.sysavio.workflow.core.service.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Registers an uploaded file to an asset of a title and updates the title.
 */
public class RegisterUploadedFileHandler {

	private static final String COMPONENT_NAME = "Content Management";

	/**
	 * Passed as the entity name of the action source on every update.
	 */
	private static final String ENTITY_NAME = null;

	private static final Logger logger = Logger
			.getLogger(RegisterUploadedFileHandler.class);
	
	private static final String LOOKUP_KEY_XPATH = 
					"/Fields/CustomFields/CustomField[@name=LookupKey]/@value";
	
	private static final String FILE_TYPE_XPATH = "/Fields/Locator/Description/Text";
	
	private static final String FILE_TYPE_ORIGINAL = "ORIGINAL";
	
	private static final String FILE_TYPE_HISTORICAL = "HISTORICAL";
	
	/**
	 * Constructor
	 */
	public RegisterUploadedFileHandler (){
	}
	
	/**
	 * Register the file to the given title, asset.
	 * 
	 * @param assetId
	 * @param titleId
	 * @param fileURI
	 * @return UploadedFileTitleInfo instance
	 * @throws NeptuneException
	 */
	public UploadedFileTitleInfo	registerFile(Long assetId, Long titleId, String fileURI)
			throws NeptuneException {		
		logger.debug("In registerFile : assetId=" + assetId + " titleId=" + titleId + " fileURI=" + fileURI);
		IAuthorizationService authorizationService =
			NeptuneAuthorizationManager.getAuthorizationService();
		// Used both to find the lookup key that older files must give up and as the key of the new
		// file, so only the newest original keeps it.
		String lookupKey = "ORIGINAL";
		String sourceComponentName = COMPONENT_NAME;
		String sourceEntityName = ENTITY_NAME;
		String sourceId = authorizationService.getUserName();
		
		ServiceRegistry registry = ServiceRegistry.getDefault();
		ITitleManager service = registry.lookup(ITitleManager.class);
		Title title = null;
		try {
			// Any failure while loading is reported with the underlying message; a null title is
			// rejected separately below.
			title = service.getForUpdate(titleId);
		}
		catch (Exception e){
			String msg = "Failed to read the Title from the persistence service, error: " + e.getMessage();
			throw new NeptuneException(msg);
		}
		if (title == null){
			String msg = "Did not get a Title from the persistence service.";
			throw new NeptuneException(msg);
		}
		Asset groupAsset = title.getAsset();
		if (groupAsset == null){
			String msg = "Did not get a group object for a given title.";
			throw new NeptuneException(msg);
		}
		Asset targetAsset = null;
		// The group asset is the target when its id matches; otherwise the first descendant with
		// that id is used.
		if (groupAsset.getId() == assetId.longValue()){
			targetAsset = groupAsset;
		}
		else {
			for (Asset asset: groupAsset.getAllDescendantAssets()){
				if (asset.getId() == assetId.longValue()){
					targetAsset = asset;
					break;
				}
			}
		}
		if (targetAsset == null){
			String msg = "Did not get an item object for a given assetId=" + assetId + "  titledId=" + titleId;
			throw new NeptuneException(msg);
		}

		// Demote the existing original file and release its lookup key
		for (Asset asset: targetAsset.getDirectDescendantFiles()){
			// Only File children are demoted; other direct descendants are left unchanged.
			if (!(asset instanceof File)){
				continue;
			}
			Field fileTypeField = asset.getFirstField(FILE_TYPE_XPATH);
			if (fileTypeField != null) {
				if (fileTypeField.getTypedValue().equals(FILE_TYPE_ORIGINAL)) {
					fileTypeField.setValue(FILE_TYPE_HISTORICAL);
				}
			}
			Field lookupKeyField = asset.getFirstField(LOOKUP_KEY_XPATH);
			if (lookupKeyField != null){
				if (lookupKeyField.getTypedValue().equals(lookupKey)){
					// Set to empty rather than removed, so the field stays on the historical file.
					lookupKeyField.setValue("");
				}
			}
		}
		File origFile = new File();
		origFile.setFileType(FileType.ORIGINAL);
		// A null fileURI is dropped by addField, leaving the new file with no URL field.
		addField(origFile, FieldName.FILE_URL.toString(), fileURI);
		addField(origFile, LOOKUP_KEY_XPATH, lookupKey);
		targetAsset.addChild(origFile);

		UploadedFileTitleInfo res = new UploadedFileTitleInfo();
		try {
			ITitleActionSource source = new TitleActionSource(
					sourceComponentName, sourceEntityName, sourceId);
			// Saving returns the validation messages; only when they contain errors is the result
			// marked invalid and given the converted messages.
			ISavedTitle savedTitle = service.update(title, source);
			UITitleValidationMessageBuilder messageBuilder = new UITitleValidationMessageBuilder();
			
			if (TitleValidator.hasErrors(savedTitle.getValidationMessages())) {
				List<UITitleValidationMessage> uiMessages = new ArrayList<UITitleValidationMessage>();
				messageBuilder.buildValidationMessages(savedTitle.getValidationMessages(),
						uiMessages);
				res.setValidationStatus(false);
				res.setValidationMessages(uiMessages);
			}
		}
		catch (Exception e){
			// Any failure during the save or the message building is logged with its stack trace
			// and turned into a NeptuneException.
			logger.error("Exception occurred : " + e, e);
			String msg = "Exception updating title : " + e;
			throw new NeptuneException(msg);
		}
		return res;
	}
	
	/**
	 * Add field to the asset
	 * @param origFile
	 * @param path
	 * @param value
	 */
	private void addField(File origFile, String path, String value){
		// Skips a null value or a blank path, so no empty or pathless field is ever added.
		if (value == null || path == null || path.trim().isEmpty()){
			return;
		}
		Field field = new Field(path, value); 
		origFile.addField(field);
	}
}
