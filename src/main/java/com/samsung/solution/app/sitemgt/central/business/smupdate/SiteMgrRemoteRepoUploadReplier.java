package com.samsung.solution.app.sitemgt.central.business.smupdate;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.IFileUploadForSiteManager;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository.SiteMgrRepoEntryUploadResponse;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository.SiteMgrRepoEontryUploadRequest;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Replier used for responding to remote request to upload
 * an updater for SiteManager application to central repository when
 * SMA application is running on a slave CrossMfp and the upload repo is local current instance.
 *
 */
public class SiteMgrRemoteRepoUploadReplier implements IReplier<SiteMgrRepoEontryUploadRequest, SiteMgrRepoEntryUploadResponse> {
    /** local repository of MFP */
    private IFileUploadForSiteManager siteMgrRepository;

    /** create new instance of replier for given local repository
     * @param siteMgrRepository site manager repository*/
    public SiteMgrRemoteRepoUploadReplier(IFileUploadForSiteManager siteMgrRepository) {
        this.siteMgrRepository = siteMgrRepository;
    }

    /**
     * Respond to request for uploading file to local repository
     *
     */
    @Override
    public SiteMgrRepoEntryUploadResponse onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
            SiteMgrRepoEontryUploadRequest request) {
        SiteMgrRepoEntryUploadResponse response = new SiteMgrRepoEntryUploadResponse();

        // A request without a stream is rejected up front instead of being passed to the
        // repository.
        if (request.inputStream != null) {
            try {
                siteMgrRepository.addSiteManagerFile(request.inputStream, request.siteMgrUploadInfo);
            } catch (Exception e) {
                // The exception is returned inside the response rather than thrown, so the remote
                // caller must check this field to detect a failed upload.
                response.exception = e;
            }
        } else {
            // A missing input stream is reported with the generic unknown-exception message code.
            response.exception = new MessageCodeIdException("unithru.internal.unknown.exception");
        }

        return response;
    }

}
