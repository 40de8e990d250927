/*
 * Serves the offer-title screens: it builds the column lists for title searches, fetches reference
 * titles and offer titles by id, and adds titles to or removes them from an offer. Fetching by id
 * goes through the title search service, filtered by the caller's partner ids, and the rows are
 * returned in the order the caller gave. The column list sent to the search and the row values
 * read back share one index order, so column i always pairs with value i. A per-user list of
 * titles picked for an offer lives in a static synchronized map.
 * parseSelectedTitlesToOfferMetadata fills it, getSelectedAddingTitles reads it and
 * clearSelectedAddingTitles drops it.
 */
package com.sysavio.cms.portal.content.server.title;

import com.ericsson.cms.criteria.ExpValue;
import com.ericsson.cms.criteria.FieldType;
import com.ericsson.cms.criteria.LogicalOperator;
import com.ericsson.cms.criteria.PredicateRightValue;
import com.ericsson.cms.criteria.SearchColumn;
import com.ericsson.cms.criteria.info.PagingInfo;
import com.ericsson.cms.criteria.info.SortOrder;
import com.ericsson.cms.criteria.info.SortingInfo;
import com.ericsson.cms.search.TitleSearchResult;
import com.sysavio.cms.portal.content.client.model.NoPartnersException;
import com.sysavio.cms.portal.content.client.model.UISearchResult;
import com.sysavio.cms.portal.content.client.model.UISearchResultRec;
import com.sysavio.cms.portal.content.client.model.UiField;
import com.sysavio.cms.portal.content.client.title.service.IOffersTitleService;
import com.sysavio.cms.portal.content.server.title.offer.RefTitleSearchFieldProvider;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.title.basicsearch.BasicSearchFieldProvider;
import com.sysavio.cms.title.basicsearch.InvalidBasicSearchPathException;
import com.sysavio.cms.title.search.ITitleSearchService;
import com.sysavio.cms.title.search.entities.BasicSearchField;
import com.sysavio.cms.title.search.entities.UnauthorizedUserException;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.cms.titlefilter.TitleFilter;
import com.sysavio.neptune.authorization.service.IAuthorizationService;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.locale.ClientLocaleProvider;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.core.TitlePersistenceException;
import com.sysavio.watchpoint.pmm.core.TitleValidationException;
import com.sysavio.watchpoint.pmm.entities.TitleActionSource;
import com.sysavio.watchpoint.pmm.title.ITitleManager;
import com.sysavio.watchpoint.pmm.title.search.SearchPartnerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * Basic implementation of {@link IOffersTitleService}.
 * 
 */
@SuppressWarnings("serial")
public class OffersTitleService implements IOffersTitleService, NeptuneRemoteService {
	
	/**
	 * Looked up once when the instance is created and used for every id search made by
	 * getTitleInfos.
	 */
	private final ITitleSearchService searchService =
			InjectionUtil.injectInstance(
					"cms/TitleSearchServiceProxy/local",
					ITitleSearchService.class);
	private ITitleManager titleManager =
			InjectionUtil.injectInstance(
			"cms/TitleManagerProxy/local",
			ITitleManager.class);
	
    // The titles selected to add to an offer, kept per user name.
    private static final Map<String, List<Long>> titleIdListByUser =
    		Collections.synchronizedMap(new HashMap<String, List<Long>>());
	/**
	 * Size of the single page that getTitleInfos fetches, starting at row 0; rows past the first
	 * 10000 by ascending id are never read.
	 */
	private final int MAX_PAGE_SIZE = 10000;

    @Override
	public String getRelativePath() {
        return "service/content/title/IOffersTitleService";
    }

    @Override
	public Class<?> getServiceImplementation() {
        return getClass();
    }

    /**
     * Builds the columns from the master-mode basic search fields for the client's locale, with
     * the title status column placed ahead of them.
     */
    @Override
	public List<UiColumn> getInPlaceSearchColumns() throws NeptuneException {
		Locale locale = ClientLocaleProvider.getClientLocaleProvider()
				.getLocale();
		List<BasicSearchField> bsf;
		try {
			bsf = BasicSearchFieldProvider.getSearchFieldBase(locale,
							CriteriaMode.MASTER, true);
		} catch (InvalidBasicSearchPathException e) {
			// Only the message of the search-path failure reaches the client.
			throw new NeptuneException(e.getMessage());
		}
		List<UiColumn> assetColumns = RefTitleSearchFieldProvider
				.getInstance().getColumnInfos(bsf);
		List<UiColumn> columns = new ArrayList<UiColumn>();
		// Order 1st column.
		columns.add(RefTitleSearchFieldProvider.getInstance()
				.getTitleStatusColumn());
		columns.addAll(assetColumns);
		return columns;
	}

	@Override
    public List<UiColumn> getRefTitleSearchColumns() {
    	List<UiColumn> assetColumns = RefTitleSearchFieldProvider
				.getInstance().getColumnInfos();
		List<UiColumn> columns = new ArrayList<UiColumn>();
		// Order 1st column.
		columns.add(RefTitleSearchFieldProvider.getInstance().getTitleStatusColumn());
		columns.addAll(assetColumns);
		// Inserted after the status column and the first asset column; for example [status, A, B]
		// becomes [status, A, distribution, B].
		columns.add(2,RefTitleSearchFieldProvider.getInstance().getDistributionStatusColumn());
		return columns;
    }

	/**
	 * Looks up the caller's partners, then searches the given ids in site or master mode and maps
	 * each row to a UI record. The records come back in the order of refTitleIds.
	 */
	@Override
	public UISearchResult getReferenceTitles(boolean isSiteTitle,
			List<Long> refTitleIds) throws NeptuneException {
		NeptuneAuthorizationManager.isAuthorized(new String[] {"AssetManagement_View"});
		List<UISearchResultRec> uiTitles = new ArrayList<UISearchResultRec>();
		String userName = NeptuneAuthorizationManager
				.getAuthorizationService().getUserName();
		List<Long> partnerIds;
		try {
			// A user the partner provider rejects gets NoPartnersException instead of the search
			// failure.
			partnerIds = SearchPartnerProvider.getParnterIds(userName);
		} catch (UnauthorizedUserException e) {
			throw new NoPartnersException();
		}
		// A null or empty id list skips the search and yields an empty result with count 0.
		if(refTitleIds!=null && !refTitleIds.isEmpty()){
			List<UiColumn> assetColumns = RefTitleSearchFieldProvider
					.getInstance().getColumnInfos();
			List<UiColumn> columns = new ArrayList<UiColumn>();
			// Order 1st column.
			columns.add(RefTitleSearchFieldProvider.getInstance().getTitleStatusColumn());
			// Here the distribution status is the second column, which is not the position
			// getRefTitleSearchColumns gives it.
			columns.add(RefTitleSearchFieldProvider.getInstance().getDistributionStatusColumn());
			columns.addAll(assetColumns);
			// Converted in the same order, so value i of each row belongs to columns.get(i).
			List<SearchColumn> searchColumns = convertSearchColumns(columns);
			TitleSearchResult results = getTitleInfos(isSiteTitle, refTitleIds,
					partnerIds, searchColumns);

			List<TitleSearchResult.SearchRow> searchResults = results.getRows();
			Map<Long, UISearchResultRec> resultsById = new HashMap<Long, UISearchResultRec>();
			for (TitleSearchResult.SearchRow row : searchResults) {
				List<UiField> fields = new ArrayList<UiField>();
				for (int i = 0; i < columns.size(); i++) {
					UiColumn uiCol = columns.get(i);
					String value = row.getFirstValueAsString(i);
					// Only ASSET columns carry a section name into the UiField.
					if (uiCol.getFieldType().equals(UIFieldType.ASSET)) {
						fields.add(new UiField(uiCol.getName(), uiCol
								.getSectionName(), uiCol.getDisplayName(),
								value));
					} else {
						fields.add(new UiField(uiCol.getName(), uiCol
								.getDisplayName(), value));
					}
				}

				UISearchResultRec uiObj = new UISearchResultRec(row.getId(),
						fields);
				// Keyed by id because the search returns rows sorted by id, not in request order.
				resultsById.put(row.getId(), uiObj);
			}
	
			// Construct the output list of Reference Titles preserving the original order.
			// An id that the search did not return, such as another partner's title, is left out.
			for (Long id : refTitleIds) {
				// Example: a request for [7, 3, 9] where the search finds 3 and 9 gives [3, 9]
				// with a count of 2, since the count is of matched ids only.
				if (resultsById.containsKey(id)) {
					uiTitles.add(resultsById.get(id));
				}
			}
			return new UISearchResult(uiTitles.size(),
					uiTitles, false);
		}
		return new UISearchResult(uiTitles.size(), uiTitles, false);
	}
	/**
	 * Gets the offer ids of the reference title from the title manager, then builds the records
	 * exactly as getReferenceTitles does. The one difference is that each record is made with the
	 * extra true argument.
	 */
	@Override
	public UISearchResult getOfferTitles(boolean isSiteTitle, Long referenceTitleId)
			throws NeptuneException {
		NeptuneAuthorizationManager.isAuthorized(new String[] {"AssetManagement_View"});
		List<Long> offerTitleIds;
		try {
			offerTitleIds = titleManager.getOfferIds(referenceTitleId);
		} catch (TitleValidationException e1) {
			e1.printStackTrace();
			// Reports the message of the cause when there is one, otherwise the message of the
			// exception itself.
			throw new NeptuneException(e1.getCause() != null ? e1.getCause().getMessage() : e1.getMessage());
		}
		List<UISearchResultRec> uiTitles = new ArrayList<UISearchResultRec>();
		String userName = NeptuneAuthorizationManager
				.getAuthorizationService().getUserName();
		List<Long> partnerIds;
		try {
			partnerIds = SearchPartnerProvider.getParnterIds(userName);
		} catch (UnauthorizedUserException e) {
			throw new NoPartnersException();
		}
		if(offerTitleIds!=null && !offerTitleIds.isEmpty()){
			List<UiColumn> assetColumns = RefTitleSearchFieldProvider
					.getInstance().getColumnInfos();
			List<UiColumn> columns = new ArrayList<UiColumn>();
			// Order 1st column.
			columns.add(RefTitleSearchFieldProvider.getInstance().getTitleStatusColumn());
			columns.add(RefTitleSearchFieldProvider.getInstance().getDistributionStatusColumn());
			columns.addAll(assetColumns);
			List<SearchColumn> searchColumns = convertSearchColumns(columns);
			TitleSearchResult results = getTitleInfos(isSiteTitle, offerTitleIds, partnerIds, searchColumns);

			List<TitleSearchResult.SearchRow> searchResults = results.getRows();
			Map<Long, UISearchResultRec> resultsById = new HashMap<Long, UISearchResultRec>();
			for (TitleSearchResult.SearchRow row : searchResults){
				List<UiField> fields = new ArrayList<UiField>();
				for (int i = 0; i<columns.size(); i++){
					UiColumn uiCol = columns.get(i);
					String value = row.getFirstValueAsString(i);
					if(uiCol.getFieldType().equals(UIFieldType.ASSET)){
						fields.add(new UiField(uiCol.getName(), uiCol.getSectionName(), uiCol.getDisplayName(), value));
					}
					else{
						fields.add(new UiField(uiCol.getName(), uiCol.getDisplayName(), value));
					}
				}
				
				UISearchResultRec uiObj = new UISearchResultRec(row.getId(), fields, true);
				resultsById.put(row.getId(),uiObj);
			}
			// Construct the output list of Offers preserving the original order.
			for (Long id : offerTitleIds) {
				if (resultsById.containsKey(id)) {
					uiTitles.add(resultsById.get(id));
				}
			}
			return new UISearchResult(uiTitles.size(), uiTitles, false);
		}
		return new UISearchResult(uiTitles.size(), uiTitles, false);
	}
    
	/**
	 * Searches for exactly the given ids in one page of up to MAX_PAGE_SIZE rows, sorted by id
	 * ascending and limited to the given partners. isSiteTitle picks SITE criteria, otherwise
	 * MASTER.
	 */
	private TitleSearchResult getTitleInfos(boolean isSiteTitle,
			List<Long> titleIds, List<Long> partnerIds,
			List<SearchColumn> searchColumns) {
		TitleFilter filter = new TitleFilter();
		if (isSiteTitle) {
			filter.setCriteriaMode(CriteriaMode.SITE);
		} else {
			filter.setCriteriaMode(CriteriaMode.MASTER);
		}

		ExpValue conditionVal = getTitleIdsCriteria(titleIds);
		filter.setRootNode(conditionVal);
		filter.setPageInfo(new PagingInfo(0, MAX_PAGE_SIZE));
		filter.setSortInfo(new SortingInfo("id", SortOrder.ASCENDING, null,
				FieldType.PMM_TITLE));

		return searchService.getSearchResults(filter,
				partnerIds, searchColumns);
	}
	
	/**
	 * Builds a single IN predicate on the title id field with the ids passed as strings of type
	 * integer; for example [5, 12] becomes id IN ("5", "12").
	 */
	private ExpValue getTitleIdsCriteria(List<Long> titleIds) {
		List<String> titleIdsStr = new ArrayList<String>();
		for (Long id : titleIds) {
			titleIdsStr.add(String.valueOf(id));
		}
		PredicateRightValue condition = new PredicateRightValue("id", "",
				FieldType.PMM_TITLE, titleIdsStr, LogicalOperator.IN,
				"integer", false);
		return new ExpValue(condition);
	}

	/**
	 * Maps each UI column to a search column. The field type is matched by enum constant name, so
	 * a UI type with no same-named FieldType makes valueOf throw IllegalArgumentException.
	 */
	public static List<SearchColumn> convertSearchColumns(List<UiColumn> uiColumns) {
		List<SearchColumn> result = new ArrayList<SearchColumn>();
		for (UiColumn uiCol : uiColumns) {
			SearchColumn sc = new SearchColumn(uiCol
					.getSectionName(), uiCol.getName(), FieldType
					.valueOf(uiCol.getFieldType().name()), uiCol
					.getDataType().name(), uiCol.isMultiValued());
			// The quick-info flag is only ever set to true here, never cleared.
			if(uiCol.isQuickInfoField())
				sc.setQuickInfoField(true);
			result.add(sc);
		}
		return result;
	}
	
	/**
	 * Adds one title through the title manager and records this service and the current user as
	 * the source. Persistence and validation failures become a NeptuneException with no message,
	 * while EJB failures carry their cause's message.
	 */
	private void addTitleToOffer(Long titleId, Long offerTitleId) throws NeptuneException {
		try {
			titleManager.addTitleToOffer(
					titleId,
					offerTitleId,
					new TitleActionSource("Content Management",
							"Offer Title Service", getCurrentUser()));
		} catch (TitlePersistenceException e1) {
			throw new NeptuneException();		
		} catch (TitleValidationException e2) {
			throw new NeptuneException();
		} catch (EJBException ejbE) {
			throw new NeptuneException(ejbE.getCause().getMessage());
		}
	}
	
	/**
	 * Calls remove once for each time titleId appears among the offer's referenced titles, so
	 * every duplicate reference goes. For example, references [4, 4, 9] with titleId 4 lead to two
	 * calls, and a title that is not referenced leads to none.
	 */
	@Override
	public void removeTitleFromOffer(Long titleId, Long offerTitleId) throws NeptuneException {
		try {
			List<Long> refTitlesList = titleManager.getReferencedTitleIdsFromOffer(offerTitleId);
			int occurrences = Collections.frequency(refTitlesList,titleId);
			for(int i=0;i < occurrences; i++){
				titleManager.removeTitleFromOffer(
						titleId,
						offerTitleId,
						new TitleActionSource("Content Management",
								"Offer Title Service", getCurrentUser()));
			}
		} catch (TitlePersistenceException e1) {
			throw new NeptuneException();		
		} catch (TitleValidationException e2) {
			throw new NeptuneException();
		} catch (EJBException ejbE) {
			throw new NeptuneException(ejbE.getCause().getMessage());
		}
	}
	
	/**
	 * returns current logged user
	 * 
	 * @return User Name
	 */
	private String getCurrentUser() {
		// The authorization service is looked up again on each call rather than kept in a field.
		IAuthorizationService service =
				InjectionUtil.injectInstance(
						"cms/AuthorizationService/local",
						IAuthorizationService.class);
		return service.getUserName();
	}

	/**
	 * Adds the titles one at a time; the first failure stops the loop, and this method does not
	 * undo the additions made before it.
	 */
	@Override
	public void addTitlesToOffer(List<Long> titleIds, Long offerTitleId) throws NeptuneException {
		for(Long titleId:titleIds){
			addTitleToOffer(titleId, offerTitleId);
		}
	}

	/**
	 * Runs the title manager's add-to-offer validation on every id first; if any check fails with
	 * an EJB error, nothing is stored for the user.
	 */
	@Override
	public void parseSelectedTitlesToOfferMetadata(List<Long> titleIds)  throws NeptuneException {
		try {
			for(Long titleId:titleIds){
				titleManager.addTitleToOfferValidation(titleId);
			}
		} catch (EJBException ejbE) {
			throw new NeptuneException(ejbE.getCause().getMessage());
		}
		// Replaces any earlier selection for this user and stores the caller's list itself.
		titleIdListByUser.put(getCurrentUser(), titleIds);
		
	}

	@Override
	public List<Long> getSelectedAddingTitles() {
		// A user with no stored selection gets a new empty list; otherwise the stored list is
		// returned as is.
		List<Long> titleIdList = titleIdListByUser.get(getCurrentUser());
		return titleIdList == null ? new ArrayList<Long>() : titleIdList;
	}

	@Override
	public void clearSelectedAddingTitles() {
		titleIdListByUser.remove(getCurrentUser());
	}
}
