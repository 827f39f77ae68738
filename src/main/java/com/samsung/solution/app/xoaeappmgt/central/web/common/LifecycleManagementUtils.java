/*
 * Empty utility class in the common package; it declares no fields or methods.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.common;

public class LifecycleManagementUtils {
}
