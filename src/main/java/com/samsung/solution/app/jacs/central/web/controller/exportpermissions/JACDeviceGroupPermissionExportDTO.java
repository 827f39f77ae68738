/*
 * Holds one exported row of a device's group permissions: the group's name and, for each of six
 * job types, the limit text. JACDeviceGroupPermissionLineList creates one instance per group and
 * fills it. Any job type with no matching permission keeps a null field.
 */
package com.samsung.solution.app.jacs.central.web.controller.exportpermissions;

public class JACDeviceGroupPermissionExportDTO {
    private String groupName;

    /**
     * Each limit holds either the stored limit text unchanged or the localized word for
     * "unlimited".
     */
    private String printColor;
    private String printMono;
    private String copyColor;
    private String copyMono;
    private String scan;
    private String fax;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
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
