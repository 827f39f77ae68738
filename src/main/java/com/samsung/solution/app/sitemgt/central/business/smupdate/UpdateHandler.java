package com.samsung.solution.app.sitemgt.central.business.smupdate;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteMgrSiteUploadAppinfo;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.dao.ISiteMgrUploadAppinfoDao;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

/**
 * Handle the requests for the site
 * manager application update
 */
public class UpdateHandler implements IReplier<Map<String, String>, Map<String, String>> {

    /** logger */
    private static final Logger logger = Logger.getLogger(UpdateHandler.class);

    /** access to the uploaded site manager files */
    private final ISiteMgrUploadAppinfoDao iSiteMgrUploadInfoDao;

    /**
     * Update check handler for Site Manager App.
     *
     * @param iSiteMgrUploadInfoDao access to database.
     */
    public UpdateHandler(ISiteMgrUploadAppinfoDao iSiteMgrUploadInfoDao) {
        this.iSiteMgrUploadInfoDao = iSiteMgrUploadInfoDao;
    }

    /**
     * Check version from SM provided in request
     * with the data in db to check if the version is
     * to be updated. If the db version is newer,
     * notify site manager for update.
     *
     */
    @Override
    public Map<String, String> onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting, Map<String, String> request) {
        logger.debug("Update handler received request from " + xoaSiteConnectionSetting.getHostId());

        ISiteManager.SiteManagerType type;
        try {
            // A missing or unknown type fails in valueOf, because a null name or an unmatched
            // constant throws a RuntimeException; that request gets a "no update" reply rather
            // than an error.
            type = ISiteManager.SiteManagerType.valueOf(request.get("type"));
        } catch (RuntimeException re) {
            logger.error("Cannot process te type request value", re);
            return createNoUpdateReply();
        }

        SiteMgrSiteUploadAppinfo uploadAppInfo = iSiteMgrUploadInfoDao.getLatestFile(type);

        // With nothing uploaded for this type, there is nothing to offer.
        if (uploadAppInfo == null) {
            logger.debug("No Files are uploaded for update in the DB");
            return createNoUpdateReply();
        }

        final String currentSiteManagerVersion = request.get("version");
        final String newSiteManagerVersion = uploadAppInfo.getVersion();

        // An update is offered only when the stored version is strictly higher. Equal versions, an
        // unparsable version or a missing version from the site manager all get a "no update"
        // reply.
        if (!compareVersions(newSiteManagerVersion, currentSiteManagerVersion)) {
            logger.debug("Site manager " + xoaSiteConnectionSetting.getHostId() + " have newer version in comparison with repository.");
            return createNoUpdateReply();
        }

        logger.info("Update handler detected the site need to be updated: " + xoaSiteConnectionSetting.getHostId()
                + ". SM version: " + currentSiteManagerVersion + " available version:" + newSiteManagerVersion);

        return createNewFileInfoReply(uploadAppInfo);
    }

    /**
     * @param uploadAppInfo information that where we have
     * the new version of site manager application
     * @return reply information
     */
    private Map<String, String> createNewFileInfoReply(SiteMgrSiteUploadAppinfo uploadAppInfo) {

        Map<String, String> reply = new HashMap<String, String>();
        // The reply keys and the "1"/"0" flag values make up the contract with the site manager,
        // so they must stay unchanged.
        reply.put("updateURL", uploadAppInfo.getFileurl());
        reply.put("version", uploadAppInfo.getVersion());
        reply.put("fileSize", String.valueOf(uploadAppInfo.getFilesize()));
        reply.put("isAnyUpdate", "1");

        return reply;
    }

    /**
     * @return reply informing the site manager that we have
     * all component in latest version
     */
    private Map<String, String> createNoUpdateReply() {
        Map<String, String> reply = new HashMap<String, String>();
        reply.put("isAnyUpdate", "0");

        return reply;
    }


    /**
     * Compares the two version strings.
     *
     * @param newVerString
     *            the new version.
     * @param oldVerString
     *            the old version.
     * @return The result is true if new version is higher than old version; otherwise false.
     */
    protected static boolean compareVersions(String newVerString, String oldVerString) {

        // A null on either side always means "not newer".
        if (oldVerString != null && newVerString != null) {
            try (Scanner scanVer1 = new Scanner(newVerString); Scanner scanVer2 = new Scanner(oldVerString)) {

                scanVer1.useDelimiter("\\.");
                scanVer2.useDelimiter("\\.");

                // Versions are compared numerically, part by part, so 1.10 is higher than 1.9.
                // Comparison stops at the first part that is not an integer.
                while (scanVer1.hasNextInt() && scanVer2.hasNextInt()) {
                    int newPart = scanVer1.nextInt();
                    int oldPart = scanVer2.nextInt();

                    if (newPart < oldPart) {
                        return false;
                    } else if (newPart > oldPart) {
                        return true;
                    }
                }
                // When all shared parts are equal, the new version wins only if it has an extra
                // integer part. For example, 1.2.1 against 1.2 is true, 1.2 against 1.2.1 is
                // false, and 1.2 against 1.2 is false.
                return scanVer1.hasNextInt();
            }
        }
        return false;
    }
}
