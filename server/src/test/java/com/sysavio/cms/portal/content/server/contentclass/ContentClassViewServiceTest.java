/*
 * Exercises ContentClassViewService against its built-in data. In that data, class 1 is "Movies"
 * of type Package and has partner 10 with provider acme, and class 2 is "Drama Series" of type
 * Series. Results are serialized with Gson and read through the helpers below, so the checks
 * follow the serialized member names (fields, name, value, errors, id). The write tests mostly
 * create their own classes or partners under distinct names or ids.
 */
package com.sysavio.cms.portal.content.server.contentclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysavio.cms.portal.content.client.contentclass.model.SaveStatus;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassPartner;
import com.sysavio.cms.portal.content.client.model.UiField;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ContentClassViewServiceTest {

    /**
     * Xpaths of Package fields; SEASONS belongs to the Series specification.
     */
    private static final String PKG = "/Fields/Package/";
    private static final String PRICE = PKG + "Price/Value";
    private static final String RATING = PKG + "Rating/Value";
    private static final String SEASONS = "/Fields/Series/Seasons/Value";

    /**
     * JUnit 4 creates a new test instance per method, so each test gets its own service object.
     */
    private final ContentClassViewService service = new ContentClassViewService();

    @Test
    public void listsIdNameAndTypeOfClasses() throws Exception {
        // listed maps each id to "name type", so one lookup checks both.
        Map<Long, String> listed = listed(service.getContentClassListWithoutMetadata());
        assertEquals("Movies Package", listed.get(1L));
        assertEquals("Drama Series Series", listed.get(2L));
    }

    @Test
    public void newClassHasEmptyFieldsOfPackageRootConf() throws Exception {
        JsonObject cc = json(service.getNewContentClass());
        assertEquals(0, cc.get("id").getAsLong());
        Map<String, String> values = values(cc);
        // The key order is compared, so the fields of a new class must follow the Package root
        // conf's variable order: Name, Rating, Price, LicenseStart, HD.
        assertEquals(Arrays.asList(PKG + "Name/Value", RATING, PRICE, PKG + "LicenseStart/Value", PKG + "HD/Value"),
                Arrays.asList(values.keySet().toArray()));
        // Gson leaves out null members by default, so values() reads a field without a "value"
        // member as null; every field of a new class must be empty.
        assertTrue(values.values().stream().allMatch(v -> v == null));
    }

    @Test
    public void saveCreatesUpdatesAndRefusesTakenName() throws Exception {
        // Id 0 asks for a new class; the returned id must lie above 2, the ids already taken by
        // the built-in classes.
        long id = service.saveContentClass(cc(0, "Save Test", "Package", RATING, "G"));
        assertTrue(id > 2);
        assertEquals("Save Test Package", listed(service.getContentClassListWithoutMetadata()).get(id));
        // Saving with the existing id updates in place: the same id comes back and the class turns
        // into a Series with 4 seasons.
        assertEquals(id, service.saveContentClass(cc(id, "Save Test", "Series", SEASONS, "4")));
        assertEquals("4", values(json(service.getContentClassById(id))).get(SEASONS));
        // "Movies" is the name of class 1, so the rename is refused with this exact message, and
        // the next listing shows the class unchanged.
        assertFails("Unable to save content class. Content class with this name already exists.",
                () -> service.saveContentClass(cc(id, "Movies", "Package")));
        assertEquals("Save Test Series", listed(service.getContentClassListWithoutMetadata()).get(id));
    }

    @Test
    public void saveAndValidateRefusesClassThatPartnersDoNotFit() throws Exception {
        // Price (partner 10's own value) is not a field of the SERIES spec
        JsonObject status = json(service.saveAndValidateContentClass(cc(1, "Movies", "Series")));
        // Exactly one error, naming partner 10, a contentClassId of 0 and the unchanged Package
        // type together show that nothing was saved.
        assertEquals(1, status.getAsJsonArray("errors").size());
        assertEquals(10, status.getAsJsonArray("errors").get(0).getAsJsonObject().get("partnerId").getAsLong());
        assertEquals(0, status.get("contentClassId").getAsLong());
        assertEquals("Package", service.getContentClassById(1).getType());

        long id = service.saveContentClass(cc(0, "Validate Test", "Package"));
        // After partner 11 gets "maybe" for HD, the next save of the class must be refused with
        // one error and leave Rating unset.
        service.saveContentClassPartner(partner(id, 11, PKG + "HD/Value", "maybe"));
        SaveStatus bad = service.saveAndValidateContentClass(cc(id, "Validate Test", "Package", RATING, "R"));
        assertEquals(1, bad.errors.size());
        assertNull(values(json(service.getContentClassById(id))).get(RATING));

        // Class 1 with the values it already holds passes, and the status carries its id.
        SaveStatus ok = service.saveAndValidateContentClass(cc(1, "Movies", "Package", RATING, "PG", PRICE, "3.99"));
        assertTrue(ok.errors.isEmpty());
        assertEquals(1, ok.contentClassId);
    }

    @Test
    public void getsClassWithValuesAndTitleAssociation() throws Exception {
        JsonObject movies = json(service.getContentClassById(1));
        assertEquals("Movies", movies.get("name").getAsString());
        assertEquals("Package", movies.get("type").getAsString());
        // Five fields, one per Package conf variable, the same count as a new class.
        assertEquals(5, values(movies).size());
        assertEquals("PG", values(movies).get(RATING));
        assertEquals("3.99", values(movies).get(PRICE));
        assertTrue(movies.get("associatedWithTitle").getAsBoolean());
        JsonObject series = json(service.getContentClassById(2));
        assertEquals("2", values(series).get(SEASONS));
        assertFalse(series.get("associatedWithTitle").getAsBoolean());
        // An unknown id raises NeptuneException with the id in the message, checked by
        // assertFails.
        assertFails("Unable to get content class with id = 999", () -> service.getContentClassById(999));
    }

    @Test
    public void deletesUnusedClassOnlyAndNamesUsedOnes() throws Exception {
        long id = service.saveContentClass(cc(0, "Delete Test", "Package"));
        // Deletion returns the remaining list, so no second query is needed.
        Map<Long, String> left = listed(service.deleteContentClassesById(Collections.singletonList(id)));
        assertFalse(left.containsKey(id));
        assertTrue(left.containsKey(1L));
        // The message differs for a single id and for several: "this content class" against "at
        // least one selected content class".
        assertFails("Unable to delete selected content class. Other entities such as a title or a partner are"
                + " associated with this content class.", () -> service.deleteContentClassesById(Arrays.asList(1L)));
        assertFails("Unable to delete selected content classes. Other entities such as a title or a partner are"
                + " associated with at least one selected content class.",
                () -> service.deleteContentClassesById(Arrays.asList(1L, 2L)));
        // The refused two-id delete leaves both classes listed.
        left = listed(service.getContentClassListWithoutMetadata());
        assertTrue(left.containsKey(1L) && left.containsKey(2L));
    }

    @Test
    public void getsPartnerValuesMergedOverClassValues() throws Exception {
        // Partner values are overlaid on class values: Rating comes from the class (PG), while
        // Price shows the partner's 2.99 instead of the class's 3.99.
        JsonObject p = json(service.getContentClassPartner(1, 10));
        assertEquals("acme", p.get("providerId").getAsString());
        assertEquals(5, values(p).size());
        assertEquals("PG", values(p).get(RATING));
        assertEquals("2.99", values(p).get(PRICE));
        assertFails("Unable to get content class partner with id = 99", () -> service.getContentClassPartner(1, 99));
    }

    @Test
    public void savedPartnerIsReturnedByGet() throws Exception {
        // The saved partner's 3 wins over the class's own Seasons value of 2.
        service.saveContentClassPartner(partner(2, 21, SEASONS, "3"));
        assertEquals("3", values(json(service.getContentClassPartner(2, 21))).get(SEASONS));
    }

    @Test
    public void deletedPartnerIsGone() throws Exception {
        service.saveContentClassPartner(partner(2, 22, SEASONS, "5"));
        // Deletion is called with no field values; afterwards the partner must be reported like an
        // unknown one.
        service.deleteContentClassPartner(partner(2, 22));
        assertFails("Unable to get content class partner with id = 22", () -> service.getContentClassPartner(2, 22));
    }

    @Test
    public void classSpecHasAllConfFieldsWithClassValues() throws Exception {
        JsonObject spec = json(service.getContentClassSpec(2));
        // Three fields for the Series class 2, against five for Package classes.
        assertEquals(3, values(spec).size());
        assertEquals("2", values(spec).get(SEASONS));
        assertEquals("Drama Series", spec.get("contentClassName").getAsString());
        assertEquals(1, spec.get("contentClassTypeId").getAsInt());
        assertEquals(2, spec.get("contentClassId").getAsLong());
        // Id 0, the id of an unsaved class, is refused with its own message, which differs from
        // the unknown-id message.
        assertFails("Invalid content class id: 0", () -> service.getContentClassSpec(0));
    }

    @Test
    public void partnerSpecMergesPartnerOverClassValues() throws Exception {
        JsonObject spec = json(service.getContentClassSpec(1, 10));
        // Ten fields here, against five for class 1 alone; the values still put the partner's
        // price over the class's.
        assertEquals(10, values(spec).size());
        assertEquals("PG", values(spec).get(RATING));
        assertEquals("2.99", values(spec).get(PRICE));
        assertEquals("Movies", spec.get("contentClassName").getAsString());
        assertEquals(1, spec.get("contentClassId").getAsLong());
        assertEquals(10, spec.get("partnerId").getAsLong());
        assertEquals("acme", spec.get("providerId").getAsString());
    }

    /**
     * Unlike Runnable, this interface lets lambdas throw checked exceptions.
     */
    private interface Call {
        void run() throws Exception;
    }

    /**
     * Passes only when the call throws NeptuneException with exactly this message. A normal return
     * reaches fail, whose AssertionError is not caught here; any other exception also propagates
     * and fails the test.
     */
    private static void assertFails(String message, Call call) throws Exception {
        try {
            call.run();
            fail("expected: " + message);
        } catch (NeptuneException e) {
            assertEquals(message, e.getMessage());
        }
    }

    private static UiField[] fields(String... pathsAndValues) {
        // The arguments alternate path and value; integer division drops an odd last argument, so
        // 5 arguments give 2 fields. Each path is passed as both the first and the second argument
        // of UiField.
        UiField[] fields = new UiField[pathsAndValues.length / 2];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new UiField(pathsAndValues[2 * i], pathsAndValues[2 * i], pathsAndValues[2 * i + 1]);
        }
        return fields;
    }

    private static UIContentClass cc(long id, String name, String type, String... pathsAndValues) {
        return new UIContentClass(id, name, type, Arrays.asList(fields(pathsAndValues)));
    }

    private static UIContentClassPartner partner(long ccId, long partnerId, String... pathsAndValues) {
        // The provider is "acme", matching partner 10's provider in the built-in data.
        return new UIContentClassPartner(ccId, null, partnerId, "acme", Arrays.asList(fields(pathsAndValues)));
    }

    private static JsonObject json(Object o) {
        return new Gson().toJsonTree(o).getAsJsonObject();
    }

    private static Map<String, String> values(JsonObject o) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (JsonElement f : o.getAsJsonArray("fields")) {
            JsonObject field = f.getAsJsonObject();
            // A LinkedHashMap keeps the serialized field order, which the new-class test compares.
            values.put(field.get("name").getAsString(), field.has("value") ? field.get("value").getAsString() : null);
        }
        return values;
    }

    private static Map<Long, String> listed(List<UIContentClass> list) {
        Map<Long, String> listed = new LinkedHashMap<Long, String>();
        for (UIContentClass cc : list) {
            // For example, class 1 becomes "Movies Package".
            listed.put(cc.getId(), cc.getName() + " " + cc.getType());
        }
        return listed;
    }
}
