// Stand-in for the configured basic search fields per criteria mode, from the data file, checked against the specification.
package com.sysavio.cms.title.basicsearch;

import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.title.search.entities.BasicSearchField;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.util.StandInData;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BasicSearchFieldProvider {

    public static List<BasicSearchField> getSearchFieldBase(Locale locale, CriteriaMode mode)
            throws InvalidBasicSearchPathException {
        return getSearchFieldBase(locale, mode, false);
    }

    /** With inPlace, only the fields meant for in-place search. */
    public static List<BasicSearchField> getSearchFieldBase(Locale locale, CriteriaMode mode, boolean inPlace)
            throws InvalidBasicSearchPathException {
        UISpecification spec = InjectionUtil.injectInstance("cms/AssetSpecificationManager/local",
                IAssetSpecificationManager.class).getUISpecification(
                mode == CriteriaMode.SERIES ? UISpecification.Type.SERIES : UISpecification.Type.PACKAGE);
        List<BasicSearchField> result = new ArrayList<BasicSearchField>();
        for (BasicSearchField field : StandInData.get().basicSearchFields.getOrDefault(mode,
                Collections.<BasicSearchField>emptyList())) {
            if (!holds(spec, field)) {
                throw new InvalidBasicSearchPathException("Invalid basic search path " + field.getXpath()
                        + " for asset type " + field.getAssetType());
            }
            if (!inPlace || field.isInPlace()) {
                result.add(field);
            }
        }
        return result;
    }

    private static boolean holds(UISpecification spec, BasicSearchField field) {
        for (TitleConf conf : spec.getAllTitleConf()) {
            if (conf.getName().equals(field.getAssetType())
                    && conf.getMetadataVariableByXPath(field.getXpath()) != null) {
                return true;
            }
        }
        return false;
    }
}
