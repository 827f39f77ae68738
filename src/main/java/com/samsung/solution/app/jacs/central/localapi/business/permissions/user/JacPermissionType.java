/*
 * Names the six device functions a permission can cover, matching the six value fields of the
 * device permission records.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.user;

public enum JacPermissionType {

    PRINT_COLOR,
    PRINT_MONO,
    COPY_COLOR,
    COPY_MONO,
    SCAN,
    FAX

}
