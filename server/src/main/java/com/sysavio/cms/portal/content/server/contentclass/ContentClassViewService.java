/*
 * Serves the content portal's remote calls for content classes and their partners, turning stored
 * ContentClass and ContentClassPartner entities into UI models and back. Reads fetch the entity
 * through the content class service, map a Series type to the SERIES UI specification and every
 * other type to PACKAGE, and pass both to a builder. Writes convert the UI model with a factory
 * and then delegate to the service. Failures are rethrown as NeptuneException carrying the deepest
 * cause's message, found by getCauseMessage. The two service fields are looked up once per
 * instance and are shared by every method.
 */
package com.sysavio.cms.portal.content.server.contentclass;

import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.content.client.contentclass.model.CCPValidationError;
import com.sysavio.cms.portal.content.client.contentclass.model.SaveStatus;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassPartner;
import com.sysavio.cms.portal.content.client.contentclass.service.IContentClassViewService;
import com.sysavio.cms.portal.content.server.ServiceLocator;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.cms.portal.ui.title.client.model.specification.option.UIValueOption;
import com.sysavio.cms.portal.ui.title.server.specification.IUIValueOptionProvider;
import com.sysavio.cms.portal.ui.title.server.specification.UIAssetSpecificationBuilder;
import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassMetadata;
import com.sysavio.content.contentclass.entities.ContentClassPartner;
import com.sysavio.content.contentclass.service.ContentClassPersistenceException;
import com.sysavio.content.contentclass.service.IContentClassService;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Service class for managing content classes in the content portal.
 * 
 */
public class ContentClassViewService implements IContentClassViewService, NeptuneRemoteService 
{
    /**
     * Resolved by name from ServiceLocator when the instance is created; it supplies the SERIES
     * and PACKAGE UI specifications used by every read.
     */
    private final IAssetSpecificationManager specificationManager = ServiceLocator.getService("AssetSpecificationManager",IAssetSpecificationManager.class);
	/**
	 * Also resolved once per instance; every load, save and delete of content classes and partners
	 * goes through it.
	 */
	private final IContentClassService contentClassService = ServiceLocator.getService("ContentClassService",IContentClassService.class);
	
	private static Logger logger = Logger.getLogger(ContentClassViewService.class);
	
	/**
     * Gets the relative URL for service route
     * @return The relative URL for service route
     */
    public String getRelativePath() 
    {
        // Route under which this remote service is exposed; it is fixed for the class.
        return "service/content/contentclass/IContentClassViewService";
    }

    /**
     * Gets the service implementation class
     * @return The service implementation class
     */
    public Class<?> getServiceImplementation() 
    {
        // Returns the runtime class, so a subclass would report itself rather than this class.
        return this.getClass();
    }
    
    /**
     * Any failure is turned into a NeptuneException. If the root cause mentions a foreign key
     * violation, a friendlier message is chosen by selection size: two ids get the plural wording
     * and one id gets the singular. On success the refreshed list is returned, which is null when
     * no content classes remain.
     */
    @Override
    public List<UIContentClass> deleteContentClassesById(Collection<Long> ids) throws NeptuneException {
    	try{
			contentClassService.deleteContentClassesById(ids);
		}catch(Exception ex){
		    // The driver's constraint text is usually in the innermost cause, so the chain is
		    // walked before the message is tested.
		    String msg = getCauseMessage(ex);
		    if(msg!=null && msg.contains("violates foreign key constraint")){
		        if(ids.size() > 1){
		            msg = "Unable to delete selected content classes. Other entities such as a title or a partner are associated with at least one selected content class.";
		        }else{
		            msg = "Unable to delete selected content class. Other entities such as a title or a partner are associated with this content class.";
		        }
		        throw new NeptuneException(msg);
		    }else{
		        throw new NeptuneException("Unable to delete content class. "+msg);
		    }
		}

        return getContentClassListWithoutMetadata();
    }
    
    /**
     * Gets a UIContentClass by the contentClassId.
     * 
     * @param contentClassId
     * 			- The id of the content class to retrieve.
     * @return
     * 			- Returns the UIContentClass 
     * @throws NeptuneException
     */
	 @Override
	 public UIContentClass getContentClassById(long contentClassId) throws NeptuneException {
		try{
			ContentClass contentClass = contentClassService.getContentClassById(contentClassId);
			if (contentClass == null)
				throw new NeptuneException("Unable to get content class with id = " + contentClassId);

			// Need to get UI spec
			ContentClass.Type ccType = contentClass.getType();
			// Series maps to SERIES; any other type, including a null type, maps to PACKAGE.
			UISpecification.Type specType = 
				(ContentClass.Type.Series == ccType) ?  
					UISpecification.Type.SERIES : 
					UISpecification.Type.PACKAGE;
			UISpecification spec = specificationManager.getUISpecification(specType);
			if (spec == null)
				throw new NeptuneException("Unable to get UI spec");
	
			// The root title is only checked for presence; the builder below is given the whole
			// spec.
			TitleConf rootTitle = spec.getRootTitleConf();
			if(rootTitle == null)
				throw new NeptuneException("Unable to get root asset definition for default spec");
	
			UIContentClassBuilder builder = new UIContentClassBuilder(spec, contentClass);
			UIContentClass uiContentClass = builder.build();
			
			// The title association is queried separately and set on the built model, so it
			// reflects the current state rather than anything the builder computes.
			boolean isAssociatedWithTitle = contentClassService.contentClassAssociatedWithTitle(contentClassId);
			uiContentClass.setAssociatedWithTitle(isAssociatedWithTitle);
			
			return uiContentClass;
			
		} catch (ContentClassPersistenceException ex) {
			throw new NeptuneException("Unable to get content class with id " + contentClassId + ". " + getCauseMessage(ex));
		}
	 }
	 
	 /**
	  * Gets all content classes.
	  * 
	  * @return
	  * 			- Returns a list of UIContentClass
	  * @throws NeptuneException
	  */
	 @Override
	 public List<UIContentClass> getContentClassListWithoutMetadata() throws NeptuneException
	 {
		 try{
			 List<ContentClass> list = contentClassService.getAllContentClassesWithoutMetadata();
			 if(list==null || list.isEmpty()){
				 return null;
			 }else{
				 List<UIContentClass> uiList = new ArrayList<UIContentClass>();
				 for(ContentClass cc: list){
					 UIContentClass uiCc = UIContentClassFactory.createUIContentClassWithoutMetadata(cc);
					 uiList.add(uiCc);
				 }
				 return uiList;
			 }
		 }catch(Exception ex){
			 throw new NeptuneException("Unable to get a list of content classes. " + getCauseMessage(ex));
		 }
     }
	 
	/**
	 * A new content class always starts from the PACKAGE specification, whatever type it will
	 * later get; the builder is given only the spec, with no entity.
	 */
	@Override
	public UIContentClass getNewContentClass() throws NeptuneException 
	{
       // Need to get UI spec
		UISpecification spec = specificationManager.getUISpecification(UISpecification.Type.PACKAGE);

        if(spec == null)
            throw new NeptuneException("Unable to get UI spec");

        TitleConf rootTitle = spec.getRootTitleConf();

        if(rootTitle == null)
            throw new NeptuneException("Unable to get root asset definition for default spec");

        UIContentClassBuilder builder = new UIContentClassBuilder(spec);

        UIContentClass contentClass = builder.build();

        return contentClass;
    }
	
	/**
	 * Returns 0 whenever the lookup throws. Callers treat 0 as "no content class with this name",
	 * so a failed lookup never blocks a save.
	 */
	private long findContentClassIdByName(String name) {
		try{
			return contentClassService.getContentClassIdByName(name);
		} catch (Exception ex) {
			return 0;
		}
	}
	
	/**
	 * The UI model is converted before the try block, so a conversion failure is not wrapped with
	 * the "Unable to save" prefix.
	 */
	@Override
	public long saveContentClass(UIContentClass uiContentClass) throws NeptuneException {
		ContentClassFactory factory = new ContentClassFactory();
		ContentClass cc = factory.createContentClass(uiContentClass);

		try {
			long existingCCId = findContentClassIdByName(cc.getName());
			// A name clash counts only when it belongs to another id. For example, if the name is
			// held by id 7, saving id 7 passes as an update, while saving id 12 is rejected.
			if (existingCCId!=0 && existingCCId!=cc.getId()) {
			    // This exception is caught by the catch below and rethrown with the "Unable to
			    // save content class. " prefix.
			    throw new NeptuneException("Content class with this name already exists.");
			}
			
			contentClassService.saveContentClass(cc);
			// The id is read from cc after the service call returns.
			return cc.getId();
		} catch (Exception ex) {
		    String msg = getCauseMessage(ex);
			throw new NeptuneException("Unable to save content class. " + msg);
		}
	}

    /**
     * Partners are validated before the duplicate-name check and the save. When validation adds
     * any error, the status is returned unsaved and contentClassId is left unset, so callers must
     * inspect errors first.
     */
    @Override
    public SaveStatus saveAndValidateContentClass(UIContentClass uiContentClass) throws NeptuneException {
        ContentClassFactory factory = new ContentClassFactory();
        ContentClass cc = factory.createContentClass(uiContentClass);

        try {
        	long startTime = System.currentTimeMillis();
            SaveStatus status = new SaveStatus();
            long endTime = System.currentTimeMillis();
            logger.debug("time to saveStatus - time:" + (endTime - startTime) + ";ms");
            
        	startTime = System.currentTimeMillis();
            // validatePartners appends to the list held by the new status, so the errors it finds
            // reach the caller through that status.
            validatePartners(cc, status.errors);
            endTime = System.currentTimeMillis();
            logger.debug("time to validatePartner - time:" + (endTime - startTime) + ";ms");
            
            if(status.errors != null && !status.errors.isEmpty()){
            	return status;
            }
            
			long existingCCId = findContentClassIdByName(cc.getName());
			if (existingCCId!=0 && existingCCId!=cc.getId()) {
			    throw new NeptuneException("Content class with this name already exists.");
			}
			startTime = System.currentTimeMillis();
            contentClassService.saveContentClass(cc);
            endTime = System.currentTimeMillis();
            logger.debug("time to saveContentClass - time:" + (endTime - startTime) + ";ms");
            
            // Set only after a successful save; every earlier exit leaves it at its initial value.
            status.contentClassId = cc.getId();
            
			return status;
        } catch (Exception ex) {
            String msg = getCauseMessage(ex);
            throw new NeptuneException("Unable to save content class. " + msg);
        }
	}
    
	/**
	 * Returns without checking anything when the error list is null, the class has no metadata, or
	 * no partners are stored for its id. The validator is built from the edited and unsaved cc,
	 * while the partners are read from storage under cc's id.
	 */
	private void validatePartners(ContentClass cc, List<CCPValidationError> errors) throws Exception  {
		long startTime = System.currentTimeMillis();
		if(errors == null){
			return;
		}
		ContentClassMetadata ccMeta = cc.getMetadata();
		if(ccMeta == null){
			return;
		}
		
		long ccId = cc.getId();

		// Only the partner list is taken from this call; each partner is reloaded below by its
		// partner id before validation.
		List<ContentClassPartner> list = contentClassService.getContentClassPartnersByContentClassId(ccId, false, new boolean[]{true});
		if(list == null || list.isEmpty()){
			return;
		}
		
		long endTime = System.currentTimeMillis();
		logger.debug("time to getContentClassPartnersByContentClassId - time:" + (endTime - startTime) + ";ms");
		
    	startTime = System.currentTimeMillis();
		UISpecification spec = null;
		// Need to get UI spec
		if (cc.getType() == ContentClass.Type.Series) {
		    spec = specificationManager.getUISpecification(UISpecification.Type.SERIES);
		}
		else {
		    spec = specificationManager.getUISpecification(UISpecification.Type.PACKAGE);
		}
		endTime = System.currentTimeMillis();
		logger.debug("time to getUISpecification - time:" + (endTime - startTime) + ";ms");
		
		startTime = System.currentTimeMillis();

		if (spec == null)
		    throw new NeptuneException("Unable to get UI spec");
		
		CCPValidator validator = new CCPValidator(cc, spec);
		endTime = System.currentTimeMillis();
		logger.debug("time to CCPValidator - time:" + (endTime - startTime) + ";ms");
		
		startTime = System.currentTimeMillis();
		for(ContentClassPartner ccp: list){
			long loopStartTime = System.currentTimeMillis();
			// Reloaded one by one with the last flag false, unlike getContentClassPartner below,
			// which passes true.
			ContentClassPartner partner = contentClassService.getContentClassPartner(ccId, ccp.getPartnerId(), false);
			long loopEndTime = System.currentTimeMillis();
			logger.debug("time to getContentClassPartner - time:" + (loopEndTime - loopStartTime) + ";ms");
			loopStartTime = System.currentTimeMillis();
			// The validator adds any problems to the shared errors list; the loop does not stop at
			// the first error, so all partners are checked.
			validator.validate(partner, errors);
			loopEndTime = System.currentTimeMillis();
			logger.debug("time to validator.validate - time:" + (loopEndTime - loopStartTime) + ";ms");
		}
		endTime = System.currentTimeMillis();
		logger.debug("time to validateContentClassPartner - time:" + (endTime - startTime) + ";ms");
		
	}

	/**
	 * The content class is loaded first because its type selects the specification and the builder
	 * needs it alongside the partner. A missing class, partner, spec or root title raises
	 * NeptuneException directly.
	 */
	@Override
	public UIContentClassPartner getContentClassPartner(long contentClassId, long partnerId) throws NeptuneException {
		try{
			ContentClass contentClass = contentClassService.getContentClassById(contentClassId);
			if (contentClass == null)
				throw new NeptuneException("Unable to get content class with id = " + contentClassId);
            
			ContentClassPartner contentClassPartner = contentClassService.getContentClassPartner(contentClassId, partnerId, true);
            if(contentClassPartner == null)
            	throw new NeptuneException("Unable to get content class partner with id = " + partnerId);
            
			// Need to get UI spec
			ContentClass.Type ccType = contentClass.getType();
			UISpecification.Type specType = 
			    (ContentClass.Type.Series == ccType ? 
			            UISpecification.Type.SERIES : 
			            UISpecification.Type.PACKAGE);
			UISpecification spec = specificationManager.getUISpecification(specType);
			if(spec == null)
				throw new NeptuneException("Unable to get default spec");
			
            TitleConf rootTitle = spec.getRootTitleConf();
            if(rootTitle == null)
            	throw new NeptuneException("Unable to get root asset definition for default spec");
            
			// Unlike the content class builder, this builder takes only the root title conf, not
			// the whole spec.
			UIContentClassPartnerBuilder builder = new UIContentClassPartnerBuilder(rootTitle, contentClass, contentClassPartner);
			UIContentClassPartner uiContentClassPartner = builder.build();
			
			return uiContentClassPartner;
			
		} catch (ContentClassPersistenceException ex) {
			throw new NeptuneException("Unable to get content class partner. " + getCauseMessage(ex));
		}
	}

	@Override
	public void saveContentClassPartner(UIContentClassPartner uiccp) throws NeptuneException {
		ContentClassPartnerFactory factory = new ContentClassPartnerFactory();
        ContentClassPartner ccp = factory.createContentClassPartner(uiccp);
        
        try {
			contentClassService.saveContentClassPartner(ccp);
		} catch (Exception ex) {
			throw new NeptuneException("Unable to save content class partner. " + getCauseMessage(ex));
		}
	}

	@Override
	public void deleteContentClassPartner(UIContentClassPartner uiccp) throws NeptuneException 
	{
		ContentClassPartnerFactory factory = new ContentClassPartnerFactory();
        ContentClassPartner ccp = factory.createContentClassPartner(uiccp);	
        
        try {
			contentClassService.deleteContentClassPartner(ccp);
		} catch (Exception ex) {
			throw new NeptuneException("Unable to delete content class partner. " + getCauseMessage(ex));
		}
	}

	@Override
	public UIAssetSpecification getContentClassSpec(long contentClassId) throws NeptuneException
	{
		if(contentClassId == 0L){
			throw new NeptuneException("Invalid content class id: " + contentClassId);
		}
		try {
			ContentClass cc = contentClassService.getContentClassById(contentClassId);
			if(cc == null){
				throw new NeptuneException("Invalid content class id: " + contentClassId);
			}
			
			ContentClass.Type ccType = cc.getType();
			UISpecification.Type specType = 
			    (ContentClass.Type.Series == ccType ? 
			            UISpecification.Type.SERIES : 
			            UISpecification.Type.PACKAGE);
			UISpecification spec = specificationManager.getUISpecification(specType);

	        UIAssetSpecificationBuilder builder = new UIAssetSpecificationBuilder();
	        // The specification is combined with the content class's own metadata to build the UI
	        // specification.
	        UIAssetSpecification uiSpec = builder.build(spec, cc.getMetadata());

	        uiSpec.setContentClassName(cc.getName());
	        // The type id is the enum ordinal, so it depends on the declaration order of
	        // ContentClass.Type.
	        uiSpec.setContentClassTypeId(cc.getType().ordinal());
	        uiSpec.setContentClassId(contentClassId);
	        
			return uiSpec;
		} catch (ContentClassPersistenceException ex) {
			throw new NeptuneException(getCauseMessage(ex));
		}
	}

	@Override
	public UIAssetSpecification getContentClassSpec(long contentClassId, long partnerId) throws NeptuneException {

		if(contentClassId == 0L){
			throw new NeptuneException("Invalid content class id: " + contentClassId);
		}
		try {
			
			ContentClassPartner contentClassPartner = contentClassService.getMergedContentClassPartnerMetadataForView(contentClassId, partnerId);
			ContentClassMetadata ccMetadata = contentClassPartner.getMetadata();
			ContentClass.Type ccType = contentClassPartner.getContentClassType();
			UISpecification.Type specType = 
				(ContentClass.Type.Series == ccType) ?
	                UISpecification.Type.SERIES :
	                UISpecification.Type.PACKAGE;

			UISpecification spec = specificationManager.getUISpecification(specType);
			
			UIAssetSpecificationBuilder builder = new UIAssetSpecificationBuilder();
			UIAssetSpecification uiSpec = builder.build(spec, ccMetadata);

			uiSpec.setContentClassName(contentClassPartner.getContentClassName());
			uiSpec.setContentClassTypeId(contentClassPartner.getContentClassType().ordinal());
			uiSpec.setContentClassId(contentClassId);
			uiSpec.setPartnerId(partnerId);
			uiSpec.setProviderId(contentClassPartner.getProviderId());
			
			return uiSpec;
		} catch (ContentClassPersistenceException ex) {
			throw new NeptuneException(getCauseMessage(ex));
		}
	}
	
	/**
	 * Follows getCause until the innermost throwable and returns its message, which may itself be
	 * null. A null argument yields an empty string.
	 */
	private String getCauseMessage(Throwable t){
	    if(t==null)return "";
	    while(t.getCause()!=null){
	        t = t.getCause();
	    }
	    return t.getMessage();
	}

    /**
     * Call the provider class that will generate the options and return them.
     * 
     * @param providerClass The provider class that will generate the options.
     * @return The list value options
     */
    private List<UIValueOption> loadOptions(String providerClass)
    {
        Object providerInstance = null;

        try
        {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Class<?> clazz = classLoader.loadClass(providerClass);
            providerInstance = clazz.newInstance();
        }
        catch(Exception e)
        {
            String msg = "Failed to load option provider class: " + providerClass;
            throw new RuntimeException(msg, e);
        }

        // instanceof also rejects a null instance, so the cast below only ever sees a provider.
        if(!(providerInstance instanceof IUIValueOptionProvider))
        {
            String className = IUIValueOptionProvider.class.getName();
            String msg = "The option provider class: " + providerClass + " does not implement interface: " + className;
            throw new RuntimeException(msg);
        }

        IUIValueOptionProvider provider = (IUIValueOptionProvider)providerInstance;

        return provider.getOptions();
    }

}
