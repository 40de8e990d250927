/*
 * Checks which basic search fields the provider returns for each criteria mode. Each field is
 * reduced through Gson to one line of xpath, data type, operator and complex flag. A configured
 * field that the specification does not know must make the call fail with a
 * BasicSearchFieldValidationException.
 */
package com.sysavio.cms.portal.content.server.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysavio.cms.portal.content.client.exception.BasicSearchFieldValidationException;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.title.search.entities.BasicSearchField;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.neptune.util.StandInData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TitleBasicSearchFieldProviderTest {

    private final TitleBasicSearchFieldProvider provider = new TitleBasicSearchFieldProvider();

    @Test
    public void seriesFieldsAreTypedByTheMapping() throws Exception {
        assertEquals(Arrays.asList("/Fields/Series/Name/Value STRING CONTAINS false",
                "/Fields/Series/Seasons/Value INTEGER EQUAL false"),
                describe(provider.getBasicSearcFields(UiCriteriaMode.SERIES)));
    }

    @Test
    public void episodeFieldsAreMasterFieldsWithComplexOnesUntyped() throws Exception {
        // Complex fields show as null null true because their dataType and operator keys are
        // absent from the JSON, and describe turns absent keys into null.
        assertEquals(Arrays.asList("/Fields/Title/DisplayTitle/Value STRING CONTAINS false",
                "/Fields/Title/Genre/Value STRING CONTAINS false",
                "/Fields/Package/LicenseStart/Value DATE BETWEEN false",
                "/Fields/Package/Chapters null null true"),
                describe(provider.getBasicSearcFields(UiCriteriaMode.EPISODE)));
    }

    @Test
    public void inPlaceFieldsAreOnlyTheInPlaceOnes() throws Exception {
        assertEquals(Arrays.asList("/Fields/Title/DisplayTitle/Value STRING CONTAINS false",
                "/Fields/Title/Genre/Value STRING CONTAINS false"), describe(provider.getInPlaceSearchFields()));
    }

    @Test
    public void fieldMissingFromTheSpecFailsWithTheMessage() throws Exception {
        // The test expects the provider to read this same list, so adding a path the specification
        // lacks makes the call throw. The finally block removes the field again because the list
        // outlives this test.
        List<BasicSearchField> series = StandInData.get().basicSearchFields.get(CriteriaMode.SERIES);
        BasicSearchField missing = new BasicSearchField("SERIES", "/Fields/Series/Missing/Value", "Missing");
        series.add(missing);
        try {
            provider.getBasicSearcFields(UiCriteriaMode.SERIES);
            fail();
        } catch (BasicSearchFieldValidationException e) {
            assertEquals("Invalid basic search path /Fields/Series/Missing/Value for asset type SERIES",
                    e.getMessage());
        } finally {
            series.remove(missing);
        }
    }

    /**
     * Accepts any object that Gson serializes to an array of fields. A field without xpath or
     * complex throws a NullPointerException here rather than failing an assertion.
     */
    private static List<String> describe(Object fields) {
        List<String> result = new ArrayList<String>();
        for (JsonElement e : new Gson().toJsonTree(fields).getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject();
            result.add(f.get("xpath").getAsString() + " " + text(f, "dataType") + " " + text(f, "operator") + " "
                    + f.get("complex").getAsBoolean());
        }
        return result;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }
}
