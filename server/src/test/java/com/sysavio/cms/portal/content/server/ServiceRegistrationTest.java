/*
 * Checks that the ServiceLoader registrations of NeptuneRemoteService provide exactly these six
 * relative paths. Because the paths are gathered into a TreeSet, the comparison ignores the order
 * in which services are found, and a missing or an extra path fails the test.
 */
package com.sysavio.cms.portal.content.server;

import static org.junit.Assert.assertEquals;

import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;

import java.util.Arrays;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class ServiceRegistrationTest {

    @Test
    public void theSixServicesAreRegisteredUnderTheirPaths() {
        Set<String> paths = new TreeSet<String>();
        for (NeptuneRemoteService service : ServiceLoader.load(NeptuneRemoteService.class)) {
            paths.add(service.getRelativePath());
        }
        assertEquals(new TreeSet<String>(Arrays.asList("service/content/contentclass/IContentClassViewService",
                "service/content/title/IOffersTitleService", "service/content/title/ISftpUploadViewService",
                "service/content/title/ITitleActivityViewService", "service/content/title/ITitleSitesService",
                "service/content/titleService/ITitleBasicSearchFieldProvider")), paths);
    }
}
