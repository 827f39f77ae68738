/*
 * Holds one group's six device-function permission values (print mono and color, copy mono and
 * color, fax, scan) for an operation-parameter record. A chain of static create overloads builds
 * it, and each shorter form fills in a default and passes to the next. The
 * operationParameterId-only form supplies an empty map, and the map form passes a null group id.
 * The three-argument form reads the six values out of the map, and the eight-argument form sets
 * every field on a fresh instance. No create overload sets the id, so it stays null until setId is
 * called.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupOperationDevicePermissions;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;

import java.util.Collections;
import java.util.Map;

public class JacGroupOperationDevicePermissions implements IJacGroupOperationDevicePermissions {

    /**
     * Left null by every create overload; only setId assigns it.
     */
    private Long id;
    private Long operationParameterId;
    private Long groupId;

    /**
     * Permission values are kept as raw strings and are neither checked nor parsed here, so
     * whatever the map or caller supplies is stored as is.
     */
    private String printMono;
    private String printColor;
    private String copyMono;
    private String copyColor;
    private String fax;
    private String scan;


    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getOperationParameterId() {
        return operationParameterId;
    }

    @Override
    public void setOperationParameterId(Long operationParameterId) {
        this.operationParameterId = operationParameterId;
    }

    @Override
    public String getPrintMono() {
        return printMono;
    }

    @Override
    public void setPrintMono(String printMono) {
        this.printMono = printMono;
    }

    @Override
    public String getPrintColor() {
        return printColor;
    }

    @Override
    public void setPrintColor(String printColor) {
        this.printColor = printColor;
    }

    @Override
    public String getCopyMono() {
        return copyMono;
    }

    @Override
    public void setCopyMono(String copyMono) {
        this.copyMono = copyMono;
    }

    @Override
    public String getCopyColor() {
        return copyColor;
    }

    @Override
    public void setCopyColor(String copyColor) {
        this.copyColor = copyColor;
    }

    @Override
    public String getFax() {
        return fax;
    }

    @Override
    public void setFax(String fax) {
        this.fax = fax;
    }

    @Override
    public String getScan() {
        return scan;
    }

    @Override
    public void setScan(String scan) {
        this.scan = scan;
    }

    @Override
    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    @Override
    public Long getGroupId() {
        return groupId;
    }

    /**
     * With the empty map, each Map.get finds no key and returns null, so all six permission
     * getters and getGroupId return null.
     */
    public static JacGroupOperationDevicePermissions create(Long operationParameterId) {
        return create(operationParameterId, Collections.emptyMap());
    }

    /**
     * Leaves groupId null; use the three-argument form when the group is known.
     */
    public static JacGroupOperationDevicePermissions create(Long operationParameterId, Map<JacPermissionsProperties, String> permissions) {
        return create(operationParameterId, null, permissions);
    }

    /**
     * The map must not be null, since get is called on it directly. Keys absent from the map
     * become null fields, and any other keys are ignored. Example: a map holding only PRINT_MONO
     * to "x" gives printMono "x" and the other five fields null.
     */
    public static JacGroupOperationDevicePermissions create(Long operationParameterId, Long groupId, Map<JacPermissionsProperties, String> permissions) {
        return create(operationParameterId, groupId,
                permissions.get(JacPermissionsProperties.PRINT_MONO),
                permissions.get(JacPermissionsProperties.PRINT_COLOR),
                permissions.get(JacPermissionsProperties.COPY_MONO),
                permissions.get(JacPermissionsProperties.COPY_COLOR),
                permissions.get(JacPermissionsProperties.FAX),
                permissions.get(JacPermissionsProperties.SCAN)
        );
    }

    /**
     * Builds a new instance on each call through the setters, so results share no state, and null
     * arguments are stored unchanged.
     */
    public static JacGroupOperationDevicePermissions create(Long operationParameterId, Long groupId, String printMono, String printColor, String copyMono, String copyColor, String fax, String scan) {
        JacGroupOperationDevicePermissions instance = new JacGroupOperationDevicePermissions();
        instance.setOperationParameterId(operationParameterId);
        instance.setGroupId(groupId);
        instance.setPrintMono(printMono);
        instance.setPrintColor(printColor);
        instance.setCopyMono(copyMono);
        instance.setCopyColor(copyColor);
        instance.setFax(fax);
        instance.setScan(scan);
        return instance;
    }

}
