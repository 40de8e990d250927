// Stand-in backend state: read once from the JSON data file that the system property cms.data names.
package com.sysavio.neptune.util;

import com.ericsson.cms.sites.core.entities.DistributionSite;
import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.google.gson.Gson;
import com.sysavio.cms.title.search.entities.BasicSearchField;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassPartner;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.activity.TitleActivity;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

public class StandInData {

    public static class User {

        public List<String> permissions;

        public List<Long> partnerIds;
    }

    public Map<UISpecification.Type, UISpecification> specifications;

    public List<ContentClass> contentClasses;

    public List<ContentClassPartner> partners;

    public List<Title> titles;

    public List<DistributionSite> sites;

    public List<DistributionSiteTitle> siteTitles;

    public List<TitleActivity> workOrders;

    public Map<String, User> users;

    public Map<CriteriaMode, List<BasicSearchField>> basicSearchFields;

    public Map<String, String> dataTypes;

    public Map<String, String> pmmProperties;

    private static StandInData data;

    public static synchronized StandInData get() {
        if (data == null) {
            String path = System.getProperty("cms.data");
            try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(reader, StandInData.class);
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("Cannot read the data file named by cms.data: " + path, e);
            }
        }
        return data;
    }

    public Title title(long titleId) {
        for (Title title : titles) {
            if (title.getId() == titleId) {
                return title;
            }
        }
        return null;
    }

    public DistributionSite site(Integer siteId) {
        for (DistributionSite site : sites) {
            if (site.getId().equals(siteId)) {
                return site;
            }
        }
        return null;
    }
}
