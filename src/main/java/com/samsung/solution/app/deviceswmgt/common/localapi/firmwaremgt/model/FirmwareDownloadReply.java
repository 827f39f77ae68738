/*
 * Returns a firmware file as an open InputStream together with its size and a UUID string, plus an
 * ok flag that starts true and stays true unless setOk(false) is called.
 */
package com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model;

import java.io.InputStream;

public class FirmwareDownloadReply {

    /**
     * Nothing in this class opens or closes the stream, so whoever reads the reply is left to
     * close it.
     */
    private InputStream firmwareFileInputStream;
    private long firmwareFileSize;
    private String firmwareFileUUID;
    private boolean ok = true;

    public InputStream getFirmwareFileInputStream() {
        return firmwareFileInputStream;
    }

    public void setFirmwareFileInputStream(InputStream firmwareFileInputStream) {
        this.firmwareFileInputStream = firmwareFileInputStream;
    }

    public long getFirmwareFileSize() {
        return firmwareFileSize;
    }

    public void setFirmwareFileSize(long firmwareFileSize) {
        this.firmwareFileSize = firmwareFileSize;
    }

    public String getFirmwareFileUUID() {
        return firmwareFileUUID;
    }

    public void setFirmwareFileUUID(String firmwareFileUUID) {
        this.firmwareFileUUID = firmwareFileUUID;
    }

    public boolean isOk() {
        return ok;
    }
    
    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
