/*
 * Serves a title's site information to the portal client: it loads a title, assembles a UI title
 * with its site items, and targets or distributes titles to distribution sites through the site
 * manager. The targeting and distribution calls first run a privilege check, most read calls check
 * the view privilege, and the two dependency checks run none. Single-title operations log runtime
 * failures and rethrow what the error handler returns. The multi-title target and immediate
 * distribution instead collect per-title outcomes in a TargetSitesResponse. After targeting one
 * master title, the reloaded title view is returned so the client sees the new site state.
 */
package com.sysavio.cms.portal.content.server.title;

import com.ericsson.cms.sites.core.ISiteManager;
import com.ericsson.cms.sites.core.entities.DistributionSite;
import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.ericsson.cms.sites.core.entities.Site;
import com.ericsson.cms.sites.core.entities.TargetResult;
import com.ericsson.cms.sites.dependency.ISitesDepCacheService;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.model.sites.UILocalTitleSites;
import com.sysavio.cms.portal.content.client.title.model.sites.UITitleSites;
import com.sysavio.cms.portal.content.client.title.service.ITitleSitesService;
import com.sysavio.cms.portal.content.client.title.service.TargetSitesResponse;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UITitleBuilder;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UITitleSitesBuilder;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.core.TitlePersistenceException;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.title.ITitleCopyService;
import com.sysavio.watchpoint.pmm.title.ITitleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * This service implements all the operations required to handle the sites info for a given
 * title.
 * This is the implementation of @see {@link ITitleSitesService}
 *
 */
public class TitleSitesService implements ITitleSitesService, NeptuneRemoteService {

	//The title manager instance
	private ITitleManager titleManager = InjectionUtil.injectInstance(
			"cms/TitleManagerProxy/local", ITitleManager.class);

	//The site manager
	private ISiteManager siteManager = InjectionUtil.injectInstance(
			"cms/SiteManager/local", ISiteManager.class);
	//Injects the title copy service for building the ui title.
	private ITitleCopyService copyService = InjectionUtil.injectInstance(
			"cms/TitleCopyServiceProxy/local", ITitleCopyService.class);
	
	//The exception handler used to process the exceptions that occurred on the server
	private TitleActionExceptionHandler errorHandler = new TitleActionExceptionHandler();
	
	//Sites dependency service
	private ISitesDepCacheService sitesDepSvc = InjectionUtil.injectInstance(
			"cms/SitesDepCacheService/local", ISitesDepCacheService.class);

	
	private static final Logger logger = Logger.getLogger(TitleSitesService.class);
	
	
	@Override
	public String getRelativePath() {
		return "service/content/title/ITitleSitesService";
	}
	
	
	@Override
	public Class<? extends TitleSitesService> getServiceImplementation() {
		// Returns the runtime class, so a subclass registers itself rather than this class.
		return this.getClass();
	}

	
	@Override
	@Transactional
	public UITitle getTitleSites(Long titleId) throws NeptuneException 
	{
		NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");
		try {
			
			Title title = this.titleManager.get(titleId);
			// An inactive title is refused with the TPS-003 code rather than shown.
			if (!title.getIsActive()) {
				throw new TitlePersistenceException("TPS-003");
			}
			return this.buildSites(title);
			
		} catch(RuntimeException e) {
			logger.error("Error getting the title sites for title[" + titleId + "]: " 
					+ e.getLocalizedMessage(), e);
			// The handler returns the exception to throw, which turns server failures into the
			// client-facing NeptuneException.
			throw this.errorHandler.handleException(e);
		}
		
	}

	@Override
	@Transactional
	public UITitle targetWithRules(final Long masterTitleId) throws NeptuneException 
	{
		NeptuneAuthorizationManager.isAuthorized("Sites_Target");
		// TreeSets keep the site names sorted and drop duplicate names coming from different Site
		// objects.
		Set<String> activeSiteNames = new TreeSet<String>();
		Set<String> inactiveSiteNames = new TreeSet<String>();
		try {
			//Lets the site manager compute the target to sites.
			TargetResult res = this.siteManager.targetWithRules(masterTitleId);
			Set<Site> activeSites = res.getActiveSites();
			Set<Site> inactiveSites = res.getInactiveSites();
			// The result may hold null sets; a null set just leaves its name set empty.
			if(activeSites != null) {
				for(Site activeSite: activeSites) {
					activeSiteNames.add(activeSite.getName());
				}
			}
			if(inactiveSites != null) {
				for(Site inactiveSite: inactiveSites) {
					inactiveSiteNames.add(inactiveSite.getName());
				}
			}
			
		} catch(RuntimeException e) {
			logger.error("Failed in target to sites with rules ["+masterTitleId+"] from the server.", e);
			throw errorHandler.handleException(e);
		}
		// Reloaded after targeting so the view reflects the new targeting. This call also performs
		// the AssetManagement_View check, and its errors are handled inside it. The sorted active
		// and inactive names from the rule evaluation are then set on the sites model.
		UITitle uiTitle = getTitleSites(masterTitleId);
		uiTitle.getSites().setActiveSiteNames(activeSiteNames);
		uiTitle.getSites().setInactiveSiteNames(inactiveSiteNames);
		return uiTitle;
	}

	@Override
	@Transactional
	public UITitle target(final Long masterTitleId, final List<Integer> siteIds) throws NeptuneException 
	{
		NeptuneAuthorizationManager.isAuthorized("Sites_Target");
		try {
			//Lets the site manager target the title to the given sites.
			this.siteManager.target(masterTitleId, siteIds);
			
		} catch(RuntimeException e) {
			logger.error("Failed in target to selected sites ["+masterTitleId+"] from the server.", e);
			throw errorHandler.handleException(e);
		}
		// Reload runs outside the try, so a failure here is logged and handled by getTitleSites,
		// not as a targeting failure.
		return getTitleSites(masterTitleId);
	}

	/*
	 *
	 * @see com.sysavio.cms.portal.content.client.title.service.ITitleSitesService#getActiveDistributionSiteNames()
	 */
	@Override
	@Transactional
	public List<String> getActiveDistributionSiteNames() throws NeptuneException 
	{
		NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");
		List<String> activeSiteNames = new ArrayList<String>();
		List<DistributionSite> activeDistSites;
		
		try {
			activeDistSites = this.siteManager.getActiveDistributionSites();
			// Sorts the returned list in place by DistributionSite's natural order, so the names
			// below come out in that order.
			Collections.sort(activeDistSites);
		} catch(RuntimeException e) {
			logger.error("Failed to retrive active distribution sites from the server.", e);
			throw this.errorHandler.handleException(e);
		}
		
		// Runs after the try, so activeDistSites is always assigned here.
		for(DistributionSite activeDistSite: activeDistSites) {
			activeSiteNames.add(activeDistSite.getName());
		}
		return activeSiteNames;
	}

	/**
	 * Build the ui title with information from the sites.
	 * 
	 * @param title Title instance.
	 * @return UITitle
	 */
	private UITitle buildSites(Title title) 
	{
		UITitleSites uiSites = new UITitleSites();
		UITitleSitesBuilder sitesBuilder = new UITitleSitesBuilder(this.siteManager);
		// A copy is a local title, so its items are built against the original it was copied from,
		// loaded by original id. Only then is the local part set. A master title fills uiSites
		// directly.
		if(title.isCopy()) {
			UILocalTitleSites uiLocal = new UILocalTitleSites();
			Title originalTitle =  this.titleManager.get(title.getOriginalId());
			sitesBuilder.buildSiteItemsForLocalTitle(title, originalTitle, uiLocal);
			uiSites.setLocal(uiLocal);
		}
		else {
			sitesBuilder.buildSiteItemsForMasterTitle(title, uiSites);
		}
		// Builds the general title fields first; the sites model is attached afterwards and
		// replaces whatever the builder set.
		UITitleBuilder titleBuilder = new UITitleBuilder(this.siteManager, this.copyService);
		UITitle uiTitle = titleBuilder.buildUITitle(title);
		uiTitle.setSites(uiSites);
		return uiTitle;
	}

	/**
	 * returns a map of <siteName,siteId> of all the active distribution sites.
	 * 
	 * @return Map of <siteName,siteId> of active distribution sites.
	 */
	private Map<String, Integer> getActiveDistributionSiteIdLookup() 
	{
		// Names are the keys, so if two active sites share a name the later one in the list wins.
		List<DistributionSite> activeDistSites = this.siteManager.getActiveDistributionSites();
		Map<String, Integer> lookUp = new HashMap<String, Integer>();
		for (DistributionSite activeDistSite : activeDistSites) {
			lookUp.put(activeDistSite.getName(), activeDistSite.getId());
		}
		return lookUp;
	}
	
	@Override
	@Transactional
	public TargetSitesResponse target(final List<Long> titleIds,
			final List<String> activeSiteNames) throws NeptuneException 
	{
		//1st check for current user privilege
		NeptuneAuthorizationManager.isAuthorized("Sites_Target");
		//Get <siteName,siteId> map
		Map<String,Integer> idLookUp = this.getActiveDistributionSiteIdLookup();
		// Ids follow the order of the given names; a name given twice adds its id twice.
		List<Integer> siteIds = new ArrayList<Integer>();
		TargetSitesResponse response = new TargetSitesResponse();
		
		for(String activeSiteName: activeSiteNames) 
		{
			// A name that is no active distribution site, e.g. one deactivated meanwhile, refuses
			// the call before any title is targeted.
			if (!idLookUp.containsKey(activeSiteName)) {
				throw new NeptuneException("No active distribution site named " + activeSiteName + ".");
			}
			siteIds.add(idLookUp.get(activeSiteName));
		}
		
		// Each title is targeted on its own and a failure does not stop the loop, so the call can
		// partly succeed. Example: titles [1, 2, 3] where 2 fails give target ids [1, 3] and
		// failed ids {2: message}.
		for(Long titleId: titleIds) 
		{
			try {
				//Lets the site manager target the title to the given sites.
				this.siteManager.target(titleId, siteIds);
				//Set the target succeed title ids info
				response.getTargetTitleIds().add(titleId);
			} catch(RuntimeException e) {
				logger.error("Failed in target to selected sites ["+titleId+"] from the server.", e);
				//Set the failed title info
				response.getFailedIds().put(titleId, e.getLocalizedMessage());
			}
		}
		// Failures are returned in the response, not thrown, so the client must inspect both
		// collections.
		return response;
	}

	/* (non-Javadoc)
	 * 
	 * <pre>
	 * See interface for details about the method implementation.
	 * </pre>
	 * 
	 * @see com.sysavio.cms.portal.content.client.title.service.ITitleSitesService#distributeImmediately(long)
	 */
	@Override
	@Transactional
	public TargetSitesResponse distributeImmediately(long localTitleId)
			throws NeptuneException {
		//1st check for current user privilege to distribute
		NeptuneAuthorizationManager.isAuthorized("Sites_Distribute");
		
		TargetSitesResponse response = new TargetSitesResponse();
			try {
				// The target site is the one recorded on the local title's distribution site
				// title. Only that site receives the title, passed as a one-element id list.
				DistributionSiteTitle dst = this.siteManager.getDistributionSiteTitle(localTitleId);
				this.siteManager.distributeImmediately(
						dst.getDistributionSite().getId(), Arrays.asList(new Long[] {localTitleId}));
				//Set the target succeed title ids info
				response.getTargetTitleIds().add(localTitleId);
			} catch(RuntimeException e) {
				// As in the batch target, a failure is logged and reported in the response instead
				// of being thrown.
				logger.error("Failed to distribute to site ["+localTitleId+"] from the server.", e);
				//Set the failed title info
				response.getFailedIds().put(localTitleId, e.getLocalizedMessage());
			}
		return response;
	}
	

	@Override
	@Transactional
	public Boolean getAreAllDependencySitesSelected(List<Integer> selectedSitesList)throws NeptuneException {
		Boolean areAllDependencySitesSelected=false;
		try {
			// Catches any Exception, not just runtime ones, so checked failures from the
			// dependency service are also converted by the handler.
			areAllDependencySitesSelected=sitesDepSvc.areAllDependencySitesSelected(selectedSitesList);
		} catch (Exception e) {
			logger.error("Failed to check if all selected sites have dependencies.", e);
			throw this.errorHandler.handleException(e);
		}
		return areAllDependencySitesSelected;
	}
	
	@Override
	@Transactional
	public Boolean getAreAllDependencySitesSelectedWithSiteNames(List<String> selectedSitesNames) throws NeptuneException{
		List<Integer> selectedSiteIds=new ArrayList<Integer>();
		try {
			for(String siteName:selectedSitesNames){
				// Names are resolved one by one; the first failing lookup aborts the whole call
				// before any dependency check runs.
				Integer siteId=siteManager.getSiteByName(siteName).getId();
				selectedSiteIds.add(siteId);
			}
		} catch (Exception e) {
			logger.error("Failed to get siteIds from siteNames.", e);
			throw this.errorHandler.handleException(e);
		}
		// Called outside the try, so a failure in the dependency check is logged and handled once,
		// inside that method.
		return getAreAllDependencySitesSelected(selectedSiteIds);
	}
}
