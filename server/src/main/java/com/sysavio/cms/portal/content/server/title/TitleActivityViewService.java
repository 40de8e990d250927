/*
 * Returns a title together with its activity history for display. getTitleActivity checks the
 * AssetManagement_View permission and loads the title. An inactive title is rejected. The activity
 * items are then filled by UITitleActivityBuilder from the activity service, and the UI title is
 * built by UITitleBuilder from the site and copy services. Any runtime failure is logged and
 * converted by TitleActionExceptionHandler into the exception sent to the client.
 */
package com.sysavio.cms.portal.content.server.title;

import com.ericsson.cms.sites.core.ISiteManager;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.model.activity.UITitleActivity;
import com.sysavio.cms.portal.content.client.title.service.ITitleActivityViewService;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UITitleActivityBuilder;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UITitleBuilder;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.core.TitlePersistenceException;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.title.ITitleActivityService;
import com.sysavio.watchpoint.pmm.title.ITitleCopyService;
import com.sysavio.watchpoint.pmm.title.ITitleManager;

import org.apache.log4j.Logger;

/**
 * Implementation of the ITitleActivityViewService interface
 */
public class TitleActivityViewService implements ITitleActivityViewService, NeptuneRemoteService {
	/**
	 * Each service is looked up by its registered name when the instance is created, and the
	 * lookups are shared by every call on that instance.
	 */
	private ITitleActivityService activityManager = InjectionUtil.injectInstance("cms/TitleActivityServiceProxy/local", ITitleActivityService.class);
	private ITitleManager titleManager = InjectionUtil.injectInstance("cms/TitleManagerProxy/local", ITitleManager.class);
	private ISiteManager siteManager = InjectionUtil.injectInstance("cms/SiteManager/local", ISiteManager.class);
	private ITitleCopyService copyService = InjectionUtil.injectInstance("cms/TitleCopyServiceProxy/local", ITitleCopyService.class);
	/**
	 * Maps runtime failures, including TitlePersistenceException, to the NeptuneException thrown
	 * to the client.
	 */
	private TitleActionExceptionHandler errorHandler = new TitleActionExceptionHandler();

	private static final Logger logger = Logger.getLogger(TitleActivityViewService.class);


	/*
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.service.ITitleActivityViewService#getTitleActivity(java.lang.Long)
	 */
	@Override
	@Transactional
	public UITitle getTitleActivity(Long titleId) throws NeptuneException {
		// Permission is checked before the title is loaded, so an unauthorized caller triggers no
		// persistence work.
		NeptuneAuthorizationManager.isAuthorized(new String[] {"AssetManagement_View"});
		try {
			Title title = titleManager.get(titleId);
			// Inactive titles are treated as not found; the TPS-003 code is passed through the
			// error handler below like any other failure.
			if (!title.getIsActive()) {
				throw new TitlePersistenceException("TPS-003");
			}

			UITitleActivity uiActivity = new UITitleActivity();
			UITitleActivityBuilder activityBuilder = new UITitleActivityBuilder(activityManager);
			// Activity items are written into uiActivity in place rather than returned.
			activityBuilder.buildActivityItemsForTitle(titleId, uiActivity);

			UITitleBuilder titleBuilder = new UITitleBuilder(siteManager, copyService);
			UITitle uiTitle = titleBuilder.buildUITitle(title);
			// The activity is attached only after the title model is complete, so a failure in
			// either builder returns nothing partial.
			uiTitle.setActivity(uiActivity);
		
			return uiTitle;
		} catch (RuntimeException e) { // also catches TitlePersistenceException
			// The title id is logged with the full stack trace before conversion, since the
			// converted exception may not carry it.
			logger.error("Error getting the title activity for title[" + titleId + "]: " 
					+ e.getLocalizedMessage(), e);
			throw errorHandler.handleException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService#getRelativePath()
	 */
	@Override
	public String getRelativePath() {
		return "service/content/title/ITitleActivityViewService";
	}

	/*
	 * (non-Javadoc)
	 * @see com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService#getServiceImplementation()
	 */
	public Class<?> getServiceImplementation() {
		return this.getClass();
	}

}
