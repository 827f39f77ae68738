/*
 * Holds one exported row of a device's user permissions: the account shown for the user and, for
 * each of six job types, the limit text. JACDeviceUserPermissionLineList creates and fills one
 * instance per user. A job type with no matching permission keeps a null field.
 */
package com.samsung.solution.app.jacs.central.web.controller.exportpermissions;

public class JACDeviceUserPermissionExportDTO {

    /**
     * For local users this holds the device account when one is stored; otherwise it holds the
     * user's account id.
     */
    private String deviceAccount;

    /**
     * Each limit holds the stored limit text unchanged, or the localized word when the stored
     * value is "unlimited" in any case.
     */
    private String printColor;
    private String printMono;
    private String copyColor;
    private String copyMono;
    private String scan;
    private String fax;


    public void setDeviceAccount(String deviceAccount) {
        this.deviceAccount = deviceAccount;
    }

    public String getDeviceAccount() {
        return deviceAccount;
    }

    public String getPrintColor() {
        return printColor;
    }

    public void setPrintColor(String printColor) {
        this.printColor = printColor;
    }

    public String getPrintMono() {
        return printMono;
    }

    public void setPrintMono(String printMono) {
        this.printMono = printMono;
    }

    public String getCopyColor() {
        return copyColor;
    }

    public void setCopyColor(String copyColor) {
        this.copyColor = copyColor;
    }

    public String getCopyMono() {
        return copyMono;
    }

    public void setCopyMono(String copyMono) {
        this.copyMono = copyMono;
    }

    public String getScan() {
        return scan;
    }

    public void setScan(String scan) {
        this.scan = scan;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }
}
