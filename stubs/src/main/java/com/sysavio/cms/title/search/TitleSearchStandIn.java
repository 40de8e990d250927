// Stand-in for the title search service, in memory on the data file's titles; the filter's root node is an IN condition.
package com.sysavio.cms.title.search;

import com.ericsson.cms.criteria.FieldType;
import com.ericsson.cms.criteria.PredicateRightValue;
import com.ericsson.cms.criteria.SearchColumn;
import com.ericsson.cms.criteria.info.PagingInfo;
import com.ericsson.cms.search.TitleSearchResult;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.cms.titlefilter.TitleFilter;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.neptune.util.StandInData;
import com.sysavio.watchpoint.pmm.entities.Title;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TitleSearchStandIn implements ITitleSearchService {

    @Override
    public TitleSearchResult getSearchResults(TitleFilter filter, List<Long> partnerIds, List<SearchColumn> columns) {
        PredicateRightValue condition = filter.getRootNode().getCondition();
        List<Title> titles = new ArrayList<Title>(StandInData.get().titles);
        titles.sort(Comparator.comparingLong(Title::getId));
        List<TitleSearchResult.SearchRow> rows = new ArrayList<TitleSearchResult.SearchRow>();
        for (Title title : titles) {
            List<String> conditionValues = values(title, condition.getFieldType(), condition.getSectionName(),
                    condition.getName());
            if (title.isCopy() == (filter.getCriteriaMode() == CriteriaMode.SITE)
                    && partnerIds.contains(title.getPartnerId())
                    && !Collections.disjoint(condition.getValues(), conditionValues)) {
                List<List<String>> row = new ArrayList<List<String>>();
                for (SearchColumn column : columns) {
                    row.add(values(title, column.getFieldType(), column.getSectionName(), column.getName()));
                }
                rows.add(new TitleSearchResult.SearchRow(title.getId(), row));
            }
        }
        PagingInfo page = filter.getPageInfo();
        int from = Math.min(page.getStart(), rows.size());
        return new TitleSearchResult(rows.subList(from, Math.min(from + page.getSize(), rows.size())));
    }

    /** A title property, or the values at the xpath in the title's assets of the section's last asset type. */
    private static List<String> values(Title title, FieldType type, String section, String name) {
        List<String> result = new ArrayList<String>();
        if (type == FieldType.PMM_TITLE) {
            Object value = "id".equals(name) ? title.getId()
                    : "status".equals(name) ? title.getStatus()
                    : "distributionStatus".equals(name) ? title.getDistributionStatus() : null;
            result.add(value == null ? null : value.toString());
        } else {
            String assetType = section.substring(section.lastIndexOf('/') + 1);
            for (Field field : title.getAsset().getAllFieldsForXpath(assetType, name)) {
                result.add(field.getValue());
            }
        }
        return result;
    }
}
