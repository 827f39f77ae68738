/*
 * User counterpart of the group device permission row. It holds one user id and one
 * operation-parameter id together with the six function permission values: print mono and color,
 * copy mono and color, fax and scan. Each value is stored as a string.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.user;

public interface IJacUserOperationDevicePermissions {

    Long getId();

    void setId(Long id);

    Long getOperationParameterId();

    void setOperationParameterId(Long operationParameterId);

    Long getUserId();

    void setUserId(Long userId);

    String getPrintMono();

    void setPrintMono(String printMono);

    String getPrintColor();

    void setPrintColor(String printColor);

    String getCopyMono();

    void setCopyMono(String copyMono);

    String getCopyColor();

    void setCopyColor(String copyColor);

    String getFax();

    void setFax(String fax);

    String getScan();

    void setScan(String scan);

}
