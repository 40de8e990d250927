/*
 * Turns a persisted Title into the client-side UITitle and its UITitleOverview. The overview
 * depends on the title's copy state. A copy that has a distribution-site record gets site,
 * distributed-version and distribution-status fields, plus the original title's current version. A
 * copy without such a record falls back to the plain overview with no distribution status. A
 * non-copy gets the plain overview plus its own distribution status. The heading is taken from the
 * first display-title field of the root asset.
 */
package com.sysavio.cms.portal.content.server.title.modelbuilder;

import com.ericsson.cms.sites.core.ISiteManager;
import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.model.UITitleOverview;
import com.sysavio.cms.portal.ui.title.client.model.title.UITitleStatus;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.model.Item;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.title.ITitleCopyService;

import java.util.List;

//! Builder for <code>UITitle</code>
/**
 * <code>UITitleBuilder</code> is a utility class to construct a @UITitle from
 * underlying models.
 * 
 */
public class UITitleBuilder {

	/**
	 * Used only for titles that are copies, to find their distribution-site record.
	 */
	private final ISiteManager siteManager;
	
	private final ITitleCopyService titleCopyService; 

	/**
	 * Passed with the XPath so that only fields of the TITLE item type are searched.
	 */
	private static final String TITLE_HEADING_ASSET_TYPE = Item.ItemType.TITLE.name();
	
	private static final String TITLE_HEADING_FIELD_XPATH = "/Fields/Title/DisplayTitle/Value"; //NON-NLS


	/**
	 * Construct a UITitleBuilder
	 * @param siteManager
	 * @param titleCopyService
	 */
	public UITitleBuilder(final ISiteManager siteManager, final ITitleCopyService titleCopyService) {
		this.siteManager = siteManager;
		this.titleCopyService = titleCopyService;
	}
	
	/**
	 * Copies the identity fields and then delegates everything else to buildUITitleOverview.
	 */
	public UITitle buildUITitle(final Title title) {

		final UITitle uiTitle = new UITitle();

		uiTitle.setId(title.getId());

		uiTitle.setContentClassId(title.getContentClassId());

		uiTitle.setPartnerId(title.getPartnerId());
		
		uiTitle.setOverview(buildUITitleOverview(title));

		return uiTitle;
	}

	/**
	 * Build the <code>UITitleOverview</code> for the passed title.
	 * @param title
	 * @return
	 */
	public UITitleOverview buildUITitleOverview(final Title title) {
		// check if title is a distribution copy
		DistributionSiteTitle siteTitle = null;
		// Copies take the site-title path when a DistributionSiteTitle exists. Otherwise they use
		// the plain overview, which has no distribution status.
		if (title.isCopy()) {
			siteTitle = this.siteManager.getDistributionSiteTitle(title.getId());
			if (siteTitle != null) {
				// The original title is looked up separately and may be null;
				// buildSiteTitleOverview handles that case.
				return buildSiteTitleOverview(siteTitle, titleCopyService.getOriginalTitle(title.getId()));
			}
			else {
				// Fallback to Title Overview
				return buildTitleOverview(title);
			}
		}
		else {
			// A non-copy has no site record, so its distribution status comes from the title
			// itself.
			UITitleOverview overview = buildTitleOverview(title);

			// Set up the distribution status
			overview.setDistributionStatus(title.getDistributionStatus().toString());
			
			return overview;
		}
	}
	
	/**
	 * This is the shared base for both paths and sets no distribution fields. The version is read
	 * straight from title.getAsset(), so the title must have an asset here.
	 */
	private UITitleOverview buildTitleOverview(final Title title) {
		final UITitleOverview overview = new UITitleOverview();

        overview.setId(title.getId());
        
        overview.setOriginalId(title.getOriginalId());

		overview.setVersion(title.getAsset().getVersion());
		
		overview.setOriginalVersion(title.getOriginalVersion());

		overview.setHeading(getHeading(title));

		overview.setStatus(UIEnumerationBuilder.getUIEnumerationValue(
				title.getStatus(), UITitleStatus.values()));

		return overview;
	}

	private UITitleOverview buildSiteTitleOverview(final DistributionSiteTitle siteTitle, final Title originalTitle) {
		// The base is built from the site title's own Title, not the one passed to
		// buildUITitleOverview. Site-specific fields are then layered on top.
		final UITitleOverview overview = buildTitleOverview(siteTitle.getTitle());
		overview.setSiteID(siteTitle.getDistributionSite().getId());
		// When no original title is found, the current original version is left at the overview's
		// default.
		if (originalTitle != null) {
			overview.setCurrentOriginalVersion(originalTitle.getAsset().getVersion());
		}
		overview.setDistributedVersion(siteTitle.getDistributedVersion());
		overview.setDistributionStatus(siteTitle.getStatus().toString());
		overview.setChangedAfterDistribution(siteTitle.isChangedAfterDistribution());
		overview.setDistributionStatusDetail(siteTitle.getStatusDetail());

		return overview;
	}
	
	/**
	 * Returns null when the title has no asset or no field matches. Otherwise it returns the first
	 * match's value, even if that value is null.
	 */
	private String getHeading(final Title title) {
		String headingValue = null;

		final Asset rootAsset = title.getAsset();


		if (rootAsset != null) {

			final List<Field> fields = rootAsset.getAllFieldsForXpath(
					TITLE_HEADING_ASSET_TYPE, TITLE_HEADING_FIELD_XPATH);

			if ( fields != null && fields.size() > 0) {
				// Several heading fields may match; the value of the first one is used.
				headingValue = fields.get(0).getValue();
			}
		}
		return headingValue;
	}

}
