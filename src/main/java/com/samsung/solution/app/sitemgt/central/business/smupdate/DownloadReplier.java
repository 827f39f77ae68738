/*
 * Answers file download requests for site manager updates. onRequest reads the "updateURL" entry
 * from the request map and returns the stream the repository supplies for that value. It returns
 * null when the key is absent or when the lookup throws.
 */
package com.samsung.solution.app.sitemgt.central.business.smupdate;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.IFileUploadForSiteManager;

import java.io.InputStream;
import java.util.Map;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

/**
 * Implementation of IReplier<Map<String, String>, InputStream>
 * for downloading file
 */
public class DownloadReplier implements IReplier<Map<String, String>, InputStream> {

    /** log4j Logger */
    private static final Logger LOGGER = Logger.getLogger(DownloadReplier.class);
    /** File uploader */
    private IFileUploadForSiteManager siteMgrRepo = null;

    /**
     * Constructor of DownloadReplier
     * @param siteMgrRepo repository providing the site manager update files
     */
    public DownloadReplier(IFileUploadForSiteManager siteMgrRepo) {
        this.siteMgrRepo = siteMgrRepo;
    }

    /**
     * override method of IReplier
     */
    @Override
    public InputStream onRequest(
                        IXoaSiteConnectionSetting xoaSiteConnectionSetting,
                        Map<String, String> request) {

        // Stays null unless the repository returns a stream, so null is the answer in every
        // failure case.
        InputStream isResult = null;

        LOGGER.info("File Download Resquest is ->" +request );

        try {
            // A request without "updateURL" gets null back with no error logged.
            if (request.containsKey("updateURL")) {
                isResult = siteMgrRepo.getSiteManagerUpdater(request.get("updateURL"));
            }

        } catch (Exception e) {
            LOGGER.error("File Replier " + e.getMessage(), e);
        }

        return isResult;
    }

}
