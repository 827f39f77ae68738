/*
 * Answers a remote request for a site manager updater file by looking up the request's uri in a
 * local repository and handing back the file's input stream. Any failure in the lookup is turned
 * into a message code exception inside the response, so the remote side gets an error reply
 * instead of a thrown exception.
 */
package com.samsung.solution.app.sitemgt.central.business.smupdate;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.IFileUploadForSiteManager;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository.SiteMgrRepoEntryRequest;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository.SiteMgrRepoEntryResponse;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

/**
 * Replier reacting on remote cross involvement MFP request of getRepository.
 * The remote cross is asking for
 * the input stream of the requested repository file of site manager updater
 *
 */
public class SiteMgrRemoteRepoReplier implements IReplier<SiteMgrRepoEntryRequest, SiteMgrRepoEntryResponse> {

    private IFileUploadForSiteManager repoManager;

    private static final Logger LOGGER = Logger.getLogger(SiteMgrRemoteRepoReplier.class);

    public SiteMgrRemoteRepoReplier(IFileUploadForSiteManager repoManager) {
        this.repoManager = repoManager;
    }

    @Override
    public SiteMgrRepoEntryResponse onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting, SiteMgrRepoEntryRequest request) {
        SiteMgrRepoEntryResponse result = new SiteMgrRepoEntryResponse();

        try {
            // The stream is passed on as returned, and this replier never reads or closes it.
            result.inputStream = repoManager.getSiteManagerUpdater(request.uri);
        } catch (Exception e) {
            LOGGER.error("Site Manager failed to find the file " + e.toString());
            // If the lookup throws, the input stream field keeps whatever value the new response
            // started with.
            result.messageCodeIdException = new MessageCodeIdException("SiteManager File can not find in reposository" + request.uri);
        }

        return result;
    }

}
