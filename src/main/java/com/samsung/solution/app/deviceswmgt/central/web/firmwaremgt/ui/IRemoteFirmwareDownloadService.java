/*
 * Declares three remote firmware download operations: starting one for a model name, and reading
 * progress of or cancelling one by String id.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui;

import net.xoaframework.ext.types.AbstractBaseException;

public interface IRemoteFirmwareDownloadService
{   
    public Long getProgress(String id) throws AbstractBaseException;
    
    public void cancelDownload(String id) throws AbstractBaseException;

    public String startDownload(String modelName, String comment, boolean force) throws AbstractBaseException;
}
