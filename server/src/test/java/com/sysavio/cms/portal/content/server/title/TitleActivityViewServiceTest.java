/*
 * Checks the title activity view for two titles. Title 100 is turned into a Gson tree, and its
 * current and history work orders are compared as exact JSON strings. Inactive title 102 must be
 * refused with a NeptuneException. The expected times are written in UTC, which the class-level
 * setup makes the default zone before any test runs.
 */
package com.sysavio.cms.portal.content.server.title;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

public class TitleActivityViewServiceTest {

    // the data's times are UTC; the service formats them in the default zone (fresh JVM per class)
    @BeforeClass
    public static void useUtc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @Test
    public void getTitleActivityListsCurrentAndHistoricalWorkOrders() throws Exception {
        // Only the object under the result's activity key is checked. Comparing each item as one
        // whole string also fixes its key order and which keys appear. So the second current item
        // must carry statusToolTip, and only the history item may carry endTime.
        JsonObject activity = new Gson().toJsonTree(new TitleActivityViewService().getTitleActivity(100L))
                .getAsJsonObject().getAsJsonObject("activity");
        assertEquals(100L, activity.get("titleId").getAsLong());
        JsonArray current = activity.getAsJsonArray("currentItems");
        assertEquals(2, current.size());
        assertEquals("{\"workOrderId\":5001,\"template\":\"Ingest\",\"startTime\":\"2026-12-01 10:00\","
                + "\"status\":\"RUNNING\",\"currentTask\":\"Transcode\"}", current.get(0).toString());
        assertEquals("{\"workOrderId\":5002,\"template\":\"Publish\",\"startTime\":\"2026-12-02 08:30\","
                + "\"status\":\"ERROR\",\"statusToolTip\":\"2026-12-02 08:45:00 Site Alpha did not answer.\","
                + "\"currentTask\":\"Deliver\"}", current.get(1).toString());
        JsonArray history = activity.getAsJsonArray("historyItems");
        assertEquals(1, history.size());
        assertEquals("{\"workOrderId\":4001,\"template\":\"Ingest\",\"startTime\":\"2026-11-20 09:00\","
                + "\"endTime\":\"2026-11-20 09:40\",\"status\":\"COMPLETED\",\"currentTask\":\"End\"}",
                history.get(0).toString());
    }

    @Test
    public void getTitleActivityRefusesAnInactiveTitle() {
        try {
            new TitleActivityViewService().getTitleActivity(102L);
            fail();
        } catch (NeptuneException e) {
            assertEquals("The title is not active.", e.getMessage());
        }
    }
}
