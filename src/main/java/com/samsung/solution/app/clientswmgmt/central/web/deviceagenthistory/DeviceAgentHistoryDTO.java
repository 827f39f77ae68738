package com.samsung.solution.app.clientswmgmt.central.web.deviceagenthistory;

import java.io.Serializable;

/**
 * One row of the device agent (PC application) installation history. The property names are the
 * column ids of the history grid and of its export (fileName, user, hostIPAddress, time,
 * installStatus, installInfo).
 */
public class DeviceAgentHistoryDTO implements Serializable {

    private static final long serialVersionUID = 4034518859062278134L;

    /** Id of the stored installation record. */
    private long id;

    /**
     * These property names are column ids of the history grid and its export. Keep both in step
     * when renaming one.
     */
    private String fileName;

    private String user;

    /**
     * The JavaBeans name of getHostIPAddress is "hostIPAddress", matching the column id, because
     * only the first letter is lowered.
     */
    private String hostIPAddress;

    /** Installation time, already formatted for the user's locale. */
    private String time;

    /** Translated status text (success or failure). */
    private String installStatus;

    /** Translated description of the status. */
    private String installInfo;

    /**
     * 0 until set, because the id is a primitive long.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getHostIPAddress() {
        return hostIPAddress;
    }

    public void setHostIPAddress(String hostIPAddress) {
        this.hostIPAddress = hostIPAddress;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(String installStatus) {
        this.installStatus = installStatus;
    }

    public String getInstallInfo() {
        return installInfo;
    }

    public void setInstallInfo(String installInfo) {
        this.installInfo = installInfo;
    }
}
