package com.samsung.solution.app.sitemgt.central.business.smupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteMgrSiteUploadAppinfo;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.dao.ISiteMgrUploadAppinfoDao;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.XoaSiteConnectionSetting;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The self-update rule a site manager's version check meets: an installer of its own type is offered only when its
 * version is strictly higher, compared numerically part by part.
 */
public class UpdateHandlerTest {

    /**
     * The latest installer per type, standing in for the database. upload replaces a type's entry.
     */
    private final Map<ISiteManager.SiteManagerType, SiteMgrSiteUploadAppinfo> latest =
            new EnumMap<ISiteManager.SiteManagerType, SiteMgrSiteUploadAppinfo>(ISiteManager.SiteManagerType.class);

    /**
     * getLatestFile answers from latest, and the list methods return empty lists. The other
     * methods throw, so a call to them during a check fails the test.
     */
    private final UpdateHandler handler = new UpdateHandler(new ISiteMgrUploadAppinfoDao() {
        public void addInstallFile(SiteMgrSiteUploadAppinfo appMappingFile) {
            throw new UnsupportedOperationException();
        }

        public SiteMgrSiteUploadAppinfo getInstallFileById(long id, boolean flag) {
            throw new UnsupportedOperationException();
        }

        public SiteMgrSiteUploadAppinfo getLatestFile(ISiteManager.SiteManagerType siteManagerType) {
            return latest.get(siteManagerType);
        }

        public List<SiteMgrSiteUploadAppinfo> getAllFile(int pageIndex, int pageSize, String key, String sortName,
                String sortOrder) {
            return Collections.emptyList();
        }

        public void deleteInstallFileById(long id) {
            throw new UnsupportedOperationException();
        }

        public List<Long> getAllIds(String fileName, String systemId, String verName) {
            return Collections.emptyList();
        }
    });

    private void upload(ISiteManager.SiteManagerType type, String version) {
        SiteMgrSiteUploadAppinfo info = new SiteMgrSiteUploadAppinfo();
        info.setApptype(type.name());
        info.setVersion(version);
        info.setFileurl("repo://" + type + "/" + version);
        info.setFilesize(1234L);
        latest.put(type, info);
    }

    private Map<String, String> check(String type, String version) {
        Map<String, String> request = new HashMap<String, String>();
        request.put("type", type);
        request.put("version", version);
        // The reply's "isAnyUpdate" is "1" or "0". "version", "updateURL" and "fileSize" belong to
        // an offer; updateURL is null without one.
        return handler.onRequest(new XoaSiteConnectionSetting("Host-branch"), request);
    }

    @Test
    public void aNewerInstallerOfTheSameTypeIsOffered() {
        // 6.10.0 against 6.9.5 compares part 10 with part 9 as numbers. As text "6.10" would sort
        // before "6.9".
        upload(ISiteManager.SiteManagerType.Host, "6.10.0");
        Map<String, String> reply = check("Host", "6.9.5");
        assertEquals("1", reply.get("isAnyUpdate"));
        assertEquals("6.10.0", reply.get("version"));
        assertEquals("repo://Host/6.10.0", reply.get("updateURL"));
        assertEquals("1234", reply.get("fileSize"));
    }

    @Test
    public void theSameOrAnOlderVersionIsNotOffered() {
        // Against an installer of 6.2: a site on 6.2, 6.2.1 or 7.0 already has the same or newer
        // version. Only 6.1.9 is lower and is offered the update.
        upload(ISiteManager.SiteManagerType.Host, "6.2");
        assertEquals("0", check("Host", "6.2").get("isAnyUpdate"));
        assertEquals("0", check("Host", "6.2.1").get("isAnyUpdate"));
        assertEquals("0", check("Host", "7.0").get("isAnyUpdate"));
        assertEquals("1", check("Host", "6.1.9").get("isAnyUpdate"));
        assertNull(check("Host", "6.2").get("updateURL"));
    }

    @Test
    public void anotherTypeOrAnUnknownTypeGetsNoUpdate() {
        // Only a Device installer exists, so Host finds nothing. An unknown type name, a null type
        // and a null version also give "0" rather than an exception.
        upload(ISiteManager.SiteManagerType.Device, "9.0");
        assertEquals("0", check("Host", "1.0").get("isAnyUpdate"));
        assertEquals("0", check("NoSuchType", "1.0").get("isAnyUpdate"));
        assertEquals("0", check(null, "1.0").get("isAnyUpdate"));
        assertEquals("0", check("Device", null).get("isAnyUpdate"));
    }

    @Test
    public void versionsCompareNumericallyPartByPart() {
        // compareVersions(a, b) is true only when a is strictly higher. Equal leading parts with
        // an extra part count as higher (1.2.1 over 1.2), and null is never higher.
        assertTrue(UpdateHandler.compareVersions("1.10", "1.9"));
        assertTrue(UpdateHandler.compareVersions("1.2.1", "1.2"));
        assertFalse(UpdateHandler.compareVersions("1.2", "1.2.1"));
        assertFalse(UpdateHandler.compareVersions(null, "1.0"));
    }
}
