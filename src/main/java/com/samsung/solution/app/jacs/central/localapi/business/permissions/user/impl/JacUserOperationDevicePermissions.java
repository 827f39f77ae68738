/*
 * Holds one user's device-operation permissions as six string values (mono and colour print, mono
 * and colour copy, fax and scan), together with a record id, an operation-parameter id and a user
 * id. Every accessor is a plain field read or write with no checks, so nulls pass through
 * unchanged. The static create overloads build filled instances. The map-based ones look up each
 * permission by its JacPermissionsProperties key, and they all pass into the eight-argument
 * overload, which sets the fields one by one.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;

import java.util.Map;

/**
 * Each interface accessor maps to one field. Because equals and hashCode are not overridden, two
 * instances holding the same values are still unequal under equals.
 */
public class JacUserOperationDevicePermissions implements IJacUserOperationDevicePermissions {

    /**
     * Record id. None of the create factories set it, so it stays null until setId is called.
     */
    private Long   id;

    /**
     * Links this set of permissions to an operation parameter. Every create overload sets it from
     * its first argument.
     */
    private Long   operationParameterId;
    /**
     * Owner of the permissions. It is null when the instance is built through create(Long) or
     * create(Long, Map).
     */
    private Long   userId;

    /**
     * Permission values are stored exactly as given, as strings, with no parsing or range check
     * here.
     */
    private String printMono;
    private String printColor;
    private String copyMono;
    private String copyColor;
    private String fax;
    private String scan;

    public JacUserOperationDevicePermissions() {

    }

    /**
     * <p>
     * </p>
     * @return the id
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions#getId()
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * <p>
     * </p>
     * @param id the id to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions#setId(java.lang.Long)
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * <p>
     * </p>
     * @return the operationParameterId
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions#getOperationParameterId()
     */
    @Override
    public Long getOperationParameterId() {
        return operationParameterId;
    }

    /**
     * <p>
     * </p>
     * @param id the operationParameterId to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions#setOperationParameterId(java.lang.Long)
     */
    @Override
    public void setOperationParameterId(Long id) {
        // The parameter is named id but is written to operationParameterId, not to the record id
        // field.
        this.operationParameterId = id;
    }

    /**
     * <p>
     * </p>
     * @return the userId
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions#getUserId()
     */
    @Override
    public Long getUserId() {
        return userId;
    }

    /**
     * <p>
     * </p>
     * @param id the userId to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions#setUserId(java.lang.Long)
     */
    @Override
    public void setUserId(Long id) {
        // Same pattern as above: the argument named id goes into userId.
        this.userId = id;
    }

    /**
     * <p>
     * </p>
     * @return the printMono
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions#getPrintMono()
     */
    @Override
    public String getPrintMono() {
        return printMono;
    }

    /**
     * <p>
     * </p>
     * @param printMono the printMono to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions#setPrintMono(java.lang.String)
     */
    @Override
    public void setPrintMono(String printMono) {
        this.printMono = printMono;
    }

    /**
     * <p>
     * </p>
     * @return the printColor
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions#getPrintColor()
     */
    @Override
    public String getPrintColor() {
        return printColor;
    }

    /**
     * <p>
     * </p>
     * @param printColor the printColor to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions#setPrintColor(java.lang.String)
     */
    @Override
    public void setPrintColor(String printColor) {
        this.printColor = printColor;
    }

    /**
     * <p>
     * </p>
     * @return the copyMono
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions#getCopyMono()
     */
    @Override
    public String getCopyMono() {
        return copyMono;
    }

    /**
     * <p>
     * </p>
     * @param copyMono the copyMono to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions#setCopyMono(java.lang.String)
     */
    @Override
    public void setCopyMono(String copyMono) {
        this.copyMono = copyMono;
    }

    /**
     * <p>
     * </p>
     * @return the copyColor
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions#getCopyColor()
     */
    @Override
    public String getCopyColor() {
        return copyColor;
    }

    /**
     * <p>
     * </p>
     * @param copyColor the copyColor to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions#setCopyColor(java.lang.String)
     */
    @Override
    public void setCopyColor(String copyColor) {
        this.copyColor = copyColor;
    }

    /**
     * <p>
     * </p>
     * @return the fax
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions#getFax()
     */
    @Override
    public String getFax() {
        return fax;
    }

    /**
     * <p>
     * </p>
     * @param fax the fax to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions#setFax(java.lang.String)
     */
    @Override
    public void setFax(String fax) {
        this.fax = fax;
    }

    /**
     * <p>
     * </p>
     * @return the scan
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions#getScan()
     */
    @Override
    public String getScan() {
        return scan;
    }

    /**
     * <p>
     * </p>
     * @param scan the scan to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions#setScan(java.lang.String)
     */
    @Override
    public void setScan(String scan) {
        this.scan = scan;
    }

    /**
     * Builds an instance with only the operation-parameter id set; every permission field, userId
     * and id remain null.
     */
    public static JacUserOperationDevicePermissions create(Long operationParameterId) {
        final JacUserOperationDevicePermissions operationDevicePermission = new JacUserOperationDevicePermissions();
        operationDevicePermission.setOperationParameterId(operationParameterId);
        return operationDevicePermission;
    }

    /**
     * Reads the six permissions from the map and leaves userId null. The map must not be null, and
     * a missing key yields null for that permission under the Map.get contract.
     */
    public static JacUserOperationDevicePermissions create(Long operationParameterId, Map<JacPermissionsProperties, String> permissions) {
        // Arguments follow the eight-argument overload's order, with copy colour first and scan
        // last, rather than the field order. For example, COPY_MONO's value lands in copyMono
        // because it is the third argument.
        return create(operationParameterId, permissions.get(JacPermissionsProperties.COPY_COLOR),
                                           permissions.get(JacPermissionsProperties.COPY_MONO),
                                           permissions.get(JacPermissionsProperties.FAX),
                                           permissions.get(JacPermissionsProperties.PRINT_COLOR),
                                           permissions.get(JacPermissionsProperties.PRINT_MONO),
                                           permissions.get(JacPermissionsProperties.SCAN),
                                           null);
    }

    /**
     * Same as the two-argument map overload, but also sets userId, which may itself be null.
     */
    public static JacUserOperationDevicePermissions create(Long operationParameterId, Map<JacPermissionsProperties, String> permissions, Long userId) {
        return create(operationParameterId, permissions.get(JacPermissionsProperties.COPY_COLOR),
                                           permissions.get(JacPermissionsProperties.COPY_MONO),
                                           permissions.get(JacPermissionsProperties.FAX),
                                           permissions.get(JacPermissionsProperties.PRINT_COLOR),
                                           permissions.get(JacPermissionsProperties.PRINT_MONO),
                                           permissions.get(JacPermissionsProperties.SCAN),
                                           userId);
    }

    /**
     * The six permissions are positional and share the String type, so swapping two of them still
     * compiles but stores each value under the wrong operation.
     */
    public static JacUserOperationDevicePermissions create(Long   operationParameterId,
            final String copyColor,
            final String copyMono,
            final String fax,
            final String printColor,
            final String printMono,
            final String scan,
            final Long   userId
            ) {
    final JacUserOperationDevicePermissions operationDevicePermission = new JacUserOperationDevicePermissions();
    operationDevicePermission.setOperationParameterId(operationParameterId);
    // Each setter is called once with no validation, so a null argument leaves the matching field
    // null, and the record id is never touched.
    operationDevicePermission.setCopyColor(copyColor);
    operationDevicePermission.setCopyMono(copyMono);
    operationDevicePermission.setFax(fax);
    operationDevicePermission.setPrintColor(printColor);
    operationDevicePermission.setPrintMono(printMono);
    operationDevicePermission.setScan(scan);
    // The setters are independent of one another, so the order of these calls has no effect on the
    // returned instance.
    operationDevicePermission.setUserId(userId);
    return operationDevicePermission;
}

}
