/*
 * Checks the site views and site actions of the title sites service, reading the site manager's
 * state directly to compare with what the service reports. Titles 100 and 101 are used as masters,
 * 103 as the local copy of 100 on Alpha, and 102 as an inactive title. Alpha and Beta are the
 * active sites and Gamma is inactive. The tests share this data and several change it by targeting
 * or distributing, so some assertions read the current state instead of fixed values.
 */
package com.sysavio.cms.portal.content.server.title;

import static org.junit.Assert.*;

import com.ericsson.cms.sites.core.ISiteManager;
import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.service.TargetSitesResponse;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.watchpoint.pmm.title.ITitleManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class TitleSitesServiceTest {

    private final TitleSitesService service = new TitleSitesService();

    private final ISiteManager sites = InjectionUtil.injectInstance("x", ISiteManager.class);

    private static JsonObject sites(UITitle title) {
        return new Gson().toJsonTree(title).getAsJsonObject().getAsJsonObject("sites");
    }

    /**
     * Returns null when the title has no item for the site, which the Gamma check relies on.
     */
    private static JsonObject item(UITitle title, String siteName) {
        for (JsonElement e : sites(title).getAsJsonArray("siteItems")) {
            if (e.getAsJsonObject().get("siteName").getAsString().equals(siteName)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The version that a distribution of title 100 must record is its asset's current version.
     */
    private long masterVersion() {
        return InjectionUtil.injectInstance("x", ITitleManager.class).get(100L).getAsset().getVersion();
    }

    private interface Call {
        void run() throws Exception;
    }

    /**
     * Runs the call and returns the NeptuneException message. Any other exception propagates, and
     * a call that returns normally fails the test.
     */
    private static String refusal(Call call) throws Exception {
        try {
            call.run();
        } catch (NeptuneException e) {
            return e.getMessage();
        }
        throw new AssertionError("not refused");
    }

    @Test
    public void getTitleSitesOfMasterCopyAndInactiveTitle() throws Exception {
        // distributeImmediately may have run: compare with the backend's site title of 103
        DistributionSiteTitle dst = sites.getDistributionSiteTitle(103L);
        // Seen from master 100, the Alpha item points at local copy 103 and reports that site
        // title's distribution fields.
        JsonObject alpha = item(service.getTitleSites(100L), "Alpha");
        assertEquals(1, alpha.get("siteId").getAsInt());
        assertEquals(103L, alpha.get("localTitleId").getAsLong());
        assertEquals("DISTRIBUTED", alpha.get("status").getAsString());
        assertEquals((long) dst.getDistributedVersion(), alpha.get("distributedVersion").getAsLong());
        assertEquals(dst.isChangedAfterDistribution(), alpha.get("changedAfterDistribution").getAsBoolean());

        // Seen from local copy 103, the view carries a local object naming its site and the
        // master's current version.
        JsonObject copy = sites(service.getTitleSites(103L));
        JsonObject local = copy.getAsJsonObject("local");
        assertEquals("Alpha", local.get("siteName").getAsString());
        assertEquals(103L, local.get("localTitleId").getAsLong());
        assertEquals("DISTRIBUTED", local.get("status").getAsString());
        assertEquals(masterVersion(), local.get("currentOriginalVersion").getAsLong());

        assertEquals("The title is not active.", refusal(() -> service.getTitleSites(102L)));
    }

    @Test
    public void targetWithRulesTargetsActiveSitesOfTheRule() throws Exception {
        // Targeting with rules creates a Beta copy whose site title links back to master 100.
        // Gamma is only listed among the inactive sites and gets no item.
        UITitle title = service.targetWithRules(100L);
        assertEquals("[\"Alpha\",\"Beta\"]", sites(title).get("activeSiteNames").toString());
        assertEquals("[\"Gamma\"]", sites(title).get("inactiveSiteNames").toString());
        JsonObject beta = item(title, "Beta");
        assertEquals("NOT_DISTRIBUTED", beta.get("status").getAsString());
        assertEquals(Long.valueOf(100L), sites.getDistributionSiteTitle(beta.get("localTitleId").getAsLong())
                .getTitle().getOriginalId());
        assertNull(item(title, "Gamma"));
    }

    @Test
    public void targetAddsAnItemPerSite() throws Exception {
        UITitle title = service.target(101L, Arrays.asList(1, 2));
        assertEquals(2, item(title, "Beta").get("siteId").getAsInt());
        assertEquals("NOT_DISTRIBUTED", item(title, "Alpha").get("status").getAsString());
    }

    @Test
    public void getActiveDistributionSiteNamesIsSorted() throws Exception {
        assertEquals(Arrays.asList("Alpha", "Beta"), service.getActiveDistributionSiteNames());
    }

    @Test
    public void targetByNamesRecordsEachFailure() throws Exception {
        // Failures are collected per title rather than thrown: 100 is targeted, while the missing
        // title 999 lands in failedIds with its message.
        TargetSitesResponse r = service.target(Arrays.asList(100L, 999L), Arrays.asList("Alpha"));
        assertEquals(Arrays.asList(100L), r.getTargetTitleIds());
        assertEquals(Collections.singletonMap(999L, "Title 999 does not exist."), r.getFailedIds());

        // Gamma is not active, so the call is refused before any title is targeted
        assertEquals("No active distribution site named Gamma.",
                refusal(() -> service.target(Arrays.asList(100L), Arrays.asList("Alpha", "Gamma"))));
    }

    @Test
    public void distributeImmediatelyDistributesTheLocalTitle() throws Exception {
        TargetSitesResponse r = service.distributeImmediately(103L);
        assertEquals(Arrays.asList(103L), r.getTargetTitleIds());
        DistributionSiteTitle dst = sites.getDistributionSiteTitle(103L);
        assertEquals("DISTRIBUTED", dst.getStatus().toString());
        assertEquals(Long.valueOf(masterVersion()), dst.getDistributedVersion());
        assertFalse(dst.isChangedAfterDistribution());

        // Title 100 is a master, not a local title, so immediate distribution records it as failed
        // instead of throwing.
        r = service.distributeImmediately(100L);
        assertTrue(r.getTargetTitleIds().isEmpty());
        assertTrue(r.getFailedIds().containsKey(100L));
    }

    @Test
    public void dependencySitesMustAllBeSelected() throws Exception {
        // Site 2 alone is refused while sites 1 and 2 together are accepted, so the data gives
        // site 2 a dependency that site 1 satisfies. The name-based variant must give the same
        // answers.
        assertFalse(service.getAreAllDependencySitesSelected(Arrays.asList(2)));
        assertTrue(service.getAreAllDependencySitesSelected(Arrays.asList(1, 2)));
        assertFalse(service.getAreAllDependencySitesSelectedWithSiteNames(Arrays.asList("Beta")));
        assertTrue(service.getAreAllDependencySitesSelectedWithSiteNames(Arrays.asList("Alpha", "Beta")));
        assertEquals("No site named Nope.",
                refusal(() -> service.getAreAllDependencySitesSelectedWithSiteNames(Arrays.asList("Alpha", "Nope"))));
    }

    @Test
    public void viewerMayNotTargetOrDistribute() throws Exception {
        // Switching cms.user to viewer must make both actions refuse. Only that a refusal happens
        // is checked, not its message. The finally block sets admin back so the tests that follow
        // run as admin again.
        System.setProperty("cms.user", "viewer");
        try {
            assertNotNull(refusal(() -> service.target(Arrays.asList(101L), Arrays.asList("Alpha"))));
            assertNotNull(refusal(() -> service.distributeImmediately(103L)));
        } finally {
            System.setProperty("cms.user", "admin");
        }
    }
}
