/*
 * Exercises OffersTitleService: the column lists for in-place and reference-title searches,
 * fetching reference and offer titles, editing the titles an offer references, and a per-user
 * selection of titles to add. Tests switch users through the cms.user system property and always
 * set it back to admin in finally. Other global state they change, such as the shared MASTER field
 * list and the product directory property, is also restored there. Results are serialized with
 * Gson and read through the members records, id, fields, name and value.
 */
package com.sysavio.cms.portal.content.server.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sysavio.cms.portal.content.client.model.NoPartnersException;
import com.sysavio.cms.portal.content.server.title.offer.RefTitleSearchFieldProvider;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.title.search.entities.BasicSearchField;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.util.StandInData;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.watchpoint.pmm.title.ITitleManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;

public class OffersTitleServiceTest {

    private final OffersTitleService service = new OffersTitleService();

    @Test
    public void inPlaceColumnsAreStatusThenSimpleInPlaceFieldsTypedBySpec() throws Exception {
        // This is the shared list itself, not a copy, so the added fields must be removed again in
        // finally.
        List<BasicSearchField> master = StandInData.get().basicSearchFields.get(CriteriaMode.MASTER);
        List<BasicSearchField> added = Arrays.asList(inPlace("TITLE", "/Fields/Title/Year/Value"),
                inPlace("PACKAGE", "/Fields/Package/Chapters"));
        master.addAll(added);
        try {
            // the added integer Year is kept, the complex Chapters dropped
            List<UiColumn> columns = service.getInPlaceSearchColumns();
            assertEquals(Arrays.asList("status", "/Fields/Title/DisplayTitle/Value", "/Fields/Title/Genre/Value",
                    "/Fields/Title/Year/Value"), map(columns, UiColumn::getName));
            // The added Year keeps "x", the display name given by inPlace, untranslated.
            assertEquals(Arrays.asList("Title Status", "Title", "Genre", "x"), map(columns, UiColumn::getDisplayName));
            // A single string checks the section of the third column and the data types of the
            // third and fourth columns at once.
            assertEquals("PACKAGE/TITLE STRING INTEGER", columns.get(2).getSectionName() + " "
                    + columns.get(2).getDataType() + " " + columns.get(3).getDataType());
        } finally {
            master.removeAll(added);
        }
    }

    @Test
    public void refTitleColumnsAreTranslatedWithDistributionStatusThird() {
        List<UiColumn> columns = service.getRefTitleSearchColumns();
        // Distribution Status is placed third, between the package columns and the title columns;
        // of the five columns only Genre is multi-valued.
        assertEquals(Arrays.asList("Title Status", "Package Name", "Distribution Status", "Title", "Genre"),
                map(columns, UiColumn::getDisplayName));
        assertEquals(Arrays.asList(false, false, false, false, true), map(columns, UiColumn::isMultiValued));
        assertEquals("PACKAGE", columns.get(1).getSectionName());
    }

    @Test
    public void installedFieldsFileAndBundleReplaceTheBuiltInOnes() throws Exception {
        // Lays out conf/contentMgmt under a temporary product root, with a fields file holding a
        // single field and a properties file that maps that field's displayName key "year" to
        // "Release Year".
        Path conf = Files.createDirectories(Files.createTempDirectory("product").resolve("conf/contentMgmt"));
        Files.write(conf.resolve("refTitleFields.xml"), ("<refTitleFields><mdmsearchfield assetType=\"TITLE\""
                + " xpath=\"/Fields/Title/Year/Value\" displayName=\"year\"/></refTitleFields>").getBytes("UTF-8"));
        Files.write(conf.resolve("RefTitleFieldNames.properties"), "year=Release Year".getBytes("UTF-8"));
        // The property points two levels above conf/contentMgmt, at the product root. The columns
        // then hold only the installed field plus the two computed ones, with Distribution Status
        // still third.
        System.setProperty(RefTitleSearchFieldProvider.PRODUCT_DIR, conf.getParent().getParent().toString());
        try {
            assertEquals(Arrays.asList("Title Status", "Release Year", "Distribution Status"),
                    map(service.getRefTitleSearchColumns(), UiColumn::getDisplayName));
        } finally {
            // Clearing the property restores the built-in fields for later tests.
            System.clearProperty(RefTitleSearchFieldProvider.PRODUCT_DIR);
        }
    }

    @Test
    public void referenceTitlesFollowTheGivenOrderWithComputedValues() throws Exception {
        // The ids are asked for as 101, 100 and come back in that order, unsorted. status and
        // distributionStatus appear as ordinary entries in each record's fields.
        JsonArray records = records(service.getReferenceTitles(false, Arrays.asList(101L, 100L)));
        assertEquals(Arrays.asList(101L, 100L), ids(records));
        assertEquals("DRAFT Winter Pack", value(records.get(0), "status") + " "
                + value(records.get(0), "/Fields/Package/Name/Value"));
        assertEquals("PENDING Drama", value(records.get(1), "distributionStatus") + " "
                + value(records.get(1), "/Fields/Title/Genre/Value"));
    }

    @Test
    public void siteModeFindsLocalCopiesOnly() throws Exception {
        // With the site flag set, only 103 of the two requested ids is returned.
        assertEquals(Arrays.asList(103L), ids(records(service.getReferenceTitles(true, Arrays.asList(100L, 103L)))));
    }

    /**
     * The finally block restores admin even though the call is expected to throw.
     */
    @Test(expected = NoPartnersException.class)
    public void userWithoutPartnersIsRefused() throws Exception {
        System.setProperty("cms.user", "viewer");
        try {
            service.getReferenceTitles(false, Arrays.asList(100L));
        } finally {
            System.setProperty("cms.user", "admin");
        }
    }

    @Test
    public void offerTitlesAreTheOffersReferencingTheTitle() throws Exception {
        // Only offer 104 references title 100, and its record carries the offer flag; title 102
        // has no offers and yields an empty list, not an error.
        JsonArray records = records(service.getOfferTitles(false, 100L));
        assertEquals(Arrays.asList(104L), ids(records));
        assertTrue(records.get(0).getAsJsonObject().get("offer").getAsBoolean());
        assertEquals("Bundle Offer", value(records.get(0), "/Fields/Package/Name/Value"));
        assertEquals(0, records(service.getOfferTitles(false, 102L)).size());
    }

    @Test
    public void addedTitleIsAppendedToTheOffer() throws Exception {
        // The manager is read directly, so the check does not rely on the service; the added id
        // must sit at the end of the offer's references.
        service.addTitlesToOffer(Arrays.asList(103L), 104L);
        List<Long> referenced = manager().getReferencedTitleIdsFromOffer(104L);
        assertEquals(Long.valueOf(103L), referenced.get(referenced.size() - 1));
        assertEquals(Arrays.asList(104L), ids(records(service.getOfferTitles(false, 103L))));
    }

    @Test
    public void addingToATitleThatIsNoOfferFailsWithTheReason() {
        try {
            // Title 100 is no offer, so the call is refused with the reason as the message.
            service.addTitlesToOffer(Arrays.asList(101L), 100L);
            fail();
        } catch (NeptuneException e) {
            assertEquals("Title 100 is not an offer.", e.getMessage());
        }
    }

    @Test
    public void removeTakesEveryOccurrence() throws Exception {
        // Adding 103 twice stores two references; one remove must drop both while keeping 100 and
        // 101.
        service.addTitlesToOffer(Arrays.asList(103L, 103L), 104L);
        service.removeTitleFromOffer(103L, 104L);
        assertEquals(0, records(service.getOfferTitles(false, 103L)).size());
        assertTrue(manager().getReferencedTitleIdsFromOffer(104L).containsAll(Arrays.asList(100L, 101L)));
    }

    @Test
    public void validSelectionIsKeptReadBackAndClearedForEachUser() throws Exception {
        // Admin stores 100 and 103; the viewer then sees an empty selection and stores and clears
        // its own without touching admin's.
        service.parseSelectedTitlesToOfferMetadata(new ArrayList<Long>(Arrays.asList(100L, 103L)));
        System.setProperty("cms.user", "viewer");
        try {
            assertTrue(service.getSelectedAddingTitles().isEmpty());
            service.parseSelectedTitlesToOfferMetadata(new ArrayList<Long>(Arrays.asList(101L)));
            service.clearSelectedAddingTitles();
        } finally {
            System.setProperty("cms.user", "admin");
        }
        // A fresh service instance still returns admin's selection, so the selection is kept
        // beyond a single service object.
        assertEquals(Arrays.asList(100L, 103L), new OffersTitleService().getSelectedAddingTitles());
        service.clearSelectedAddingTitles();
        assertTrue(service.getSelectedAddingTitles().isEmpty());
    }

    @Test
    public void inactiveTitleOrOfferIsNotSelected() {
        // One inactive id makes the whole selection fail, and offers cannot be selected either;
        // each message names the offending id.
        assertRefused(Arrays.asList(100L, 102L), "Title 102 is not active.");
        assertRefused(Arrays.asList(104L), "Title 104 is an offer.");
    }

    private void assertRefused(List<Long> ids, String reason) {
        try {
            service.parseSelectedTitlesToOfferMetadata(new ArrayList<Long>(ids));
            fail();
        } catch (NeptuneException e) {
            assertEquals(reason, e.getMessage());
        }
        // After a refusal, the refused ids must not all be in the selection.
        assertFalse(service.getSelectedAddingTitles().containsAll(ids));
    }

    private static BasicSearchField inPlace(String assetType, String xpath) {
        // Gson's fromJson on a string parses leniently, so the single-quoted JSON is accepted; the
        // resulting field has display name x and the inPlace flag set.
        return new Gson().fromJson("{assetType: '" + assetType + "', xpath: '" + xpath
                + "', displayName: 'x', inPlace: true}", BasicSearchField.class);
    }

    private static ITitleManager manager() {
        return InjectionUtil.injectInstance("any", ITitleManager.class);
    }

    private static List<Object> map(List<UiColumn> columns, Function<UiColumn, Object> property) {
        return columns.stream().map(property).collect(Collectors.toList());
    }

    private static JsonArray records(Object result) {
        // The service result is expected to serialize to an object with a records array.
        return new Gson().toJsonTree(result).getAsJsonObject().getAsJsonArray("records");
    }

    private static List<Long> ids(JsonArray records) {
        List<Long> result = new ArrayList<Long>();
        for (JsonElement r : records) {
            result.add(r.getAsJsonObject().get("id").getAsLong());
        }
        return result;
    }

    private static String value(JsonElement record, String name) {
        for (JsonElement f : record.getAsJsonObject().getAsJsonArray("fields")) {
            if (name.equals(f.getAsJsonObject().get("name").getAsString())) {
                // The first field with the given name wins; when no field matches, the method
                // returns null.
                return f.getAsJsonObject().get("value").getAsString();
            }
        }
        return null;
    }
}
