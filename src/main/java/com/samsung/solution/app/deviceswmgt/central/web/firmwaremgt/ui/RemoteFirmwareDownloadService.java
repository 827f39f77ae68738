/*
 * Implements the remote download operations by handing each call and its arguments straight to the
 * download-center retriever given at construction, returning its result and letting its exceptions
 * propagate unchanged.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.IDownloadCenterFirmwareRetriever;

import net.xoaframework.ext.types.AbstractBaseException;

public class RemoteFirmwareDownloadService implements IRemoteFirmwareDownloadService
{
    /**
     * Set once in the constructor and used by all three methods; the class keeps no other state.
     */
    private final IDownloadCenterFirmwareRetriever firmwareRetriever; 
    
    public RemoteFirmwareDownloadService(IDownloadCenterFirmwareRetriever firmwareRetreiver)
    {
        this.firmwareRetriever = firmwareRetreiver;
    }

    @Override
    public String startDownload(String modelName, String comment, boolean force) throws AbstractBaseException
    {
        return firmwareRetriever.startDownload(modelName, comment, force);
    }

    @Override
    public Long getProgress(String id) throws AbstractBaseException
    {
        return firmwareRetriever.getProgress(id);
    }

    @Override
    public void cancelDownload(String id) throws AbstractBaseException
    {
        firmwareRetriever.cancelDownload(id);
    }
}
