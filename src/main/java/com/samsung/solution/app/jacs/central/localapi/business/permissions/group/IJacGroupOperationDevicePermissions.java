/*
 * Describes the per-group permission values attached to one operation parameter record. It holds
 * ids for the record, its parameter and its group, plus six String values for print, copy, fax and
 * scan.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.group;

public interface IJacGroupOperationDevicePermissions {

    public Long getId();

    public void setId(Long id);

    public Long getOperationParameterId();

    public void setOperationParameterId(Long operationParameterId);

    public Long getGroupId();

    public void setGroupId(Long groupId);

    /**
     * All six permission values are plain Strings, and nothing here fixes their format.
     */
    public String getPrintMono();

    public void setPrintMono(String printMono);

    public String getPrintColor();

    public void setPrintColor(String printColor);

    public String getCopyMono();

    public void setCopyMono(String copyMono);

    public String getCopyColor();

    public void setCopyColor(String copyColor);

    public String getFax();

    public void setFax(String fax);

    public String getScan();

    public void setScan(String scan);
}
