/*
 * Declares message identifier strings for supply-management errors: one internal error and three
 * threshold-template cases. They are plain String constants; nothing here resolves them to message
 * text.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.exception;

public interface ISupplyManagementExceptionID {

    public static final String SUPPLY_INTERNAL_ERROR = "devicext.supplymgt.internal.error";

    public static final String THRESHOLD_TEMPLATE_ALREADY_EXIST = "devicext.supplymgt.threshold.template.alreadyexist.message";
    public static final String NOT_EXISTS_THRESHOLD_TEMPLATE_TO_UNASSIGN = "devicext.supplymgt.threshold.template.not.exists.template.to.unassign.message";
    public static final String DEFAULT_THRESHOLD_TEMPLATE_TO_DELETE = "devicext.supplymgt.threshold.template.default.template.to.delete.message";

}
