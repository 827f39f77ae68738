/*
 * Names of the permission export columns, matching the DTO properties.
 */
package com.samsung.solution.app.jacs.central.web.controller.exportpermissions;

public enum ExportImportPermissionEnum {
    deviceAccount, groupName, copyColor, copyMono, printColor, printMono, scan, fax
}
