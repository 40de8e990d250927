/*
 * Provides the fields offered in the basic title search, and in the in-place search, as UI field
 * descriptions. Both public entry points feed the two-argument getBasicSearcFields, which maps the
 * UI mode to a criteria mode, loads the base field list from BasicSearchFieldProvider and fetches
 * a UI specification. processBasicFields then converts each field. Simple fields get a data type
 * from the xpath mapping and a default operator chosen by that type. Complex fields keep neither.
 */
package com.sysavio.cms.portal.content.server.title;

import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.content.client.exception.BasicSearchFieldValidationException;
import com.sysavio.cms.portal.content.client.rpc.title.ITitleBasicSearchFieldProvider;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.UIDataType;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.UiBasicSearchField;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.search.BaseOperator;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.title.basicsearch.BasicSearchFieldProvider;
import com.sysavio.cms.title.basicsearch.InvalidBasicSearchPathException;
import com.sysavio.cms.title.search.entities.BasicSearchField;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.metadatamanager.util.DataTypeMappingReader;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.locale.ClientLocaleProvider;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TitleBasicSearchFieldProvider implements ITitleBasicSearchFieldProvider, NeptuneRemoteService {
	
	private IAssetSpecificationManager specificationManager = InjectionUtil.injectInstance("cms/AssetSpecificationManager/local",
			IAssetSpecificationManager.class);
	
	/**
	 * Shared mapping reader used to look up the data type of each field's xpath.
	 */
	private DataTypeMappingReader dataTypeMappingReader = DataTypeMappingReader.getInstance();
	
	/*
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.rpc.title.ITitleBasicSearchFieldProvider#getBasicSearcFields
	 *   (com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode)
	 */
	@Override
	public List<UiBasicSearchField> getBasicSearcFields(UiCriteriaMode uiCriteriaMode) throws NeptuneException {
		return getBasicSearcFields(uiCriteriaMode, false);
	}
	
	@Override
	public List<UiBasicSearchField> getInPlaceSearchFields() throws NeptuneException {
		// In-place search always uses episode mode, which selects the master criteria and the
		// package specification below.
		return getBasicSearcFields(UiCriteriaMode.EPISODE, true);
	}
	
	
	public List<UiBasicSearchField> getBasicSearcFields(UiCriteriaMode uiCriteriaMode, Boolean inPlace ) throws NeptuneException {
		Locale locale = ClientLocaleProvider.getClientLocaleProvider().getLocale();
		// Only SERIES maps to the series criteria; EPISODE and every other mode, including null,
		// fall to MASTER.
		CriteriaMode criteriaMode = UiCriteriaMode.SERIES == uiCriteriaMode ? 
				CriteriaMode.SERIES : CriteriaMode.MASTER;
		
		List<BasicSearchField> fields;
		UISpecification spec;
		try {
			// Unboxing inPlace means a null value throws NullPointerException here; false takes
			// the call without the in-place flag.
			if (inPlace) {
				fields = BasicSearchFieldProvider.getSearchFieldBase(locale, criteriaMode, inPlace);
			} else {
				fields = BasicSearchFieldProvider.getSearchFieldBase(locale, criteriaMode);
			}
			
		} catch (InvalidBasicSearchPathException e) {
			// An invalid search path in the field configuration reaches the client as a validation
			// exception carrying the original message.
			throw new BasicSearchFieldValidationException(e.getMessage());
		}
		
		if(uiCriteriaMode == UiCriteriaMode.EPISODE) {
			// EPISODE reads the PACKAGE specification, while any other mode reads the SERIES one,
			// so the specification choice differs from the criteria choice above for modes other
			// than SERIES.
			spec = specificationManager.getUISpecification(UISpecification.Type.PACKAGE);
		} else {
			spec = specificationManager.getUISpecification(UISpecification.Type.SERIES);
		}
		
		return processBasicFields(spec, fields, uiCriteriaMode);

	}
	
	private List<UiBasicSearchField> processBasicFields(UISpecification spec, List<BasicSearchField> fields, UiCriteriaMode uiCriteriaMode) 
			throws NeptuneException {
		// Output keeps the order of the base field list, one entry per input field.
		List<UiBasicSearchField> result = new ArrayList<UiBasicSearchField>();
		
		for(BasicSearchField f:fields) {
			// simple fields get a data type and operator; complex fields are added without them
			if(!f.isComplex()) {
				result.add(buildField(f));
			} else {
				// Complex entries get null data type and null operator.
				UiBasicSearchField uiBasicSearchField = new UiBasicSearchField(f.getAssetType(), f.getXpath(),f.getDisplayName(), null, null, UIFieldType.ASSET);
				uiBasicSearchField.setComplex(true);
				result.add(uiBasicSearchField);
			}
			
		}
		return result;
	}
	
	private UiBasicSearchField buildField(BasicSearchField f) 
			throws BasicSearchFieldValidationException {
		// The data type comes from the xpath mapping, not from the field itself.
		String dataTypeStr = dataTypeMappingReader.determineDataType(f.getXpath());
		BaseOperator operator = null;
		
		UIDataType dataType = UIDataType.fromValue(dataTypeStr);
		// Strings default to CONTAINS and dates to BETWEEN; any other type falls to EQUAL.
		switch(dataType) {
		case STRING:
			operator = BaseOperator.CONTAINS;
			break;
		case DATE:
			operator = BaseOperator.BETWEEN;
			break;
		case COMPLEX:
			// A field not flagged complex whose xpath maps to a complex type stops the whole list
			// with an unchecked exception.
			throw new RuntimeException("Unexpected variable type "  + f.getXpath());
		default:
			operator = BaseOperator.EQUAL;
		}
		
		UiBasicSearchField uiBasicSearchField = new UiBasicSearchField(f.getAssetType(), f.getXpath(),f.getDisplayName(), dataType, operator, UIFieldType.ASSET);
		// The only caller passes non-complex fields, so this sets complex to false.
		uiBasicSearchField.setComplex(f.isComplex());
		return uiBasicSearchField;
	}

	@Override
	public String getRelativePath() {
		// Path under which this remote service is exposed to the client.
		return "service/content/titleService/ITitleBasicSearchFieldProvider";
	}

	@Override
	public Class<?> getServiceImplementation() {
		return this.getClass();
	}
	
}
