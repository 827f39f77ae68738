package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;

import net.xoaframework.ext.types.AbstractBaseException;

/**
 * Downloads the firmware of a model from the download center into the firmware repository, in the
 * background; the returned key follows the download.
 */
public interface IDownloadCenterFirmwareRetriever {

    /**
     * @return the key of the started download
     */
    String startDownload(String firmwareModelName, String comment, boolean confirmation) throws AbstractBaseException;

    /**
     * @return the progress of the download with the given key
     */
    Long getProgress(String key) throws FirmwareManagementException;

    /**
     * Takes the key returned by startDownload; that key is the only handle to a download running
     * in the background.
     */
    void cancelDownload(String key) throws FirmwareManagementException;
}
