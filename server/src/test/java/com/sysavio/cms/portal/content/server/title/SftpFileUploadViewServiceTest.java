/*
 * Exercises SftpFileUploadViewService: reading upload settings, saving uploaded files as file
 * assets, refusing names that leave the upload folder, and error reporting. The helpers re-read
 * title 100 through the injected ITitleManager after each call, so the checks see the stored state
 * rather than an object the service returned. File checks look at the second descendant asset of
 * title 100, the one the tests address as 1002.
 */
package com.sysavio.cms.portal.content.server.title;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.File;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.title.ITitleManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SftpFileUploadViewServiceTest {

    /**
     * The TYPE, KEY and URL xpaths are the file fields the upload checks read.
     */
    private static final String TYPE = "/Fields/Locator/Description/Text";

    private static final String KEY = "/Fields/CustomFields/CustomField[@name=LookupKey]/@value";

    private static final String URL = "/Fields/Locator/URL";

    private final SftpFileUploadViewService service = new SftpFileUploadViewService();

    private static JsonObject json(Object o) {
        return new Gson().toJsonTree(o).getAsJsonObject();
    }

    private static Title title100() {
        return InjectionUtil.injectInstance("x", ITitleManager.class).get(100L);
    }

    private static List<File> files1002() {
        // Relies on asset 1002 being at index 1 of the title's descendants.
        return title100().getAsset().getAllDescendantAssets().get(1).getDirectDescendantFiles();
    }

    private static File fileWithUrl(String url) {
        for (File f : files1002()) {
            // Files are found by their locator URL, not by position, so the order of files after a
            // save does not matter.
            if (url.equals(f.getFirstField(URL).getValue())) {
                return f;
            }
        }
        return null;
    }

    private static String value(Asset asset, String xpath) {
        return asset.getFirstField(xpath).getValue();
    }

    @Test
    public void getSettingsSplitsParamsAndAddsTheAccount() throws Exception {
        JsonObject s = json(service.getSettings("acme"));
        // Only host and port belong to the regular parameters; the comparison is on exact JSON
        // text, so member order matters too.
        assertEquals("{\"host\":\"localhost\",\"port\":\"2222\"}", s.get("appltRegParams").toString());
        JsonObject xtr = s.getAsJsonObject("appltXtrParams");
        assertEquals(2, xtr.size());
        assertEquals("sftp", xtr.get("protocol").getAsString());
        // Exactly two extra parameters; the account is the given name, a slash, then four digits
        // and five dash-separated pairs of digits.
        assertTrue(xtr.get("account").getAsString().matches("acme/\\d{4}(-\\d\\d){5}"));
    }

    @Test
    public void uploadMakesTheNewFileOriginalAndDemotesTheOldOne() throws Exception {
        long version = title100().getAsset().getVersion();
        // Names are relative to the upload folder; the stored URL gets the /content/uploaded/
        // prefix, as the lookups below show.
        JsonObject info = json(service.saveUploadedFileAssets(1002L, 100L, Arrays.asList("acme/a.mp4")));
        assertTrue(info.get("validationStatus").getAsBoolean());
        // One save raises the title asset's version by exactly one.
        assertEquals(version + 1, title100().getAsset().getVersion());
        File upload = fileWithUrl("/content/uploaded/acme/a.mp4");
        assertEquals("ORIGINAL", value(upload, TYPE));
        assertEquals("ORIGINAL", value(upload, KEY));
        File first = fileWithUrl("/content/uploaded/acme/first.mp4");
        // The previous original file is demoted: its description becomes HISTORICAL and its lookup
        // key is emptied.
        assertEquals("HISTORICAL", value(first, TYPE));
        assertEquals("", value(first, KEY));

        // A second upload demotes a.mp4 in the same way, so only the newest upload carries the
        // ORIGINAL key.
        service.saveUploadedFileAssets(1002L, 100L, Arrays.asList("acme/b.mp4"));
        upload = fileWithUrl("/content/uploaded/acme/a.mp4");
        assertEquals("HISTORICAL", value(upload, TYPE));
        assertEquals("", value(upload, KEY));
        assertEquals("ORIGINAL", value(fileWithUrl("/content/uploaded/acme/b.mp4"), KEY));
    }

    @Test
    public void namesOutsideTheUploadFolderAreRefused() throws Exception {
        long version = title100().getAsset().getVersion();
        int files = files1002().size();
        // A parent step, an absolute path and a path that climbs out after a folder. Each comes
        // after the valid "ok.mp4", and the unchanged version and file count show that even the
        // valid name is not saved.
        for (String name : new String[] {"../x", "/x", "acme/../../x"}) {
            try {
                service.saveUploadedFileAssets(1002L, 100L, Arrays.asList("ok.mp4", name));
                fail(name);
            } catch (IllegalArgumentException e) {
                assertEquals(version, title100().getAsset().getVersion());
                assertEquals(files, files1002().size());
            }
        }
    }

    @Test
    public void uploadErrors() throws Exception {
        try {
            service.saveUploadedFileAssets(999L, 100L, Arrays.asList("c.mp4"));
            fail();
        } catch (NeptuneException e) {
            // An unknown asset id raises NeptuneException whose message starts with this text.
            assertTrue(e.getMessage().startsWith("Did not get an item object"));
        }
        // the Year field of title 101 holds "last year", not an integer
        JsonObject info = json(service.saveUploadedFileAssets(1011L, 101L, Arrays.asList("d.mp4")));
        // A validation failure comes back in the result, not as an exception, with the xpath of
        // the failing field.
        assertFalse(info.get("validationStatus").getAsBoolean());
        assertEquals("/Fields/Title/Year/Value", info.getAsJsonArray("validationMessages").get(0)
                .getAsJsonObject().get("xpath").getAsString());

        System.setProperty("cms.user", "viewer");
        try {
            service.saveUploadedFileAssets(1002L, 100L, Arrays.asList("e.mp4"));
            fail();
        } catch (NeptuneException e) {
            // The viewer lacks the AssetManagement_Modify right, and the message names both the
            // user and the right.
            assertEquals("User viewer is not authorized: AssetManagement_Modify", e.getMessage());
        } finally {
            System.setProperty("cms.user", "admin");
        }
    }
}
