/*
 * Declares a service type that reports whether the system is available, and whether the web UI is
 * available overall or for one context.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.systemcontrol;

import java.util.Collection;

import net.xoaframework.ext.types.IServiceType;

public interface ISystemControlService extends IServiceType {
	Boolean isSystemAvailable();
	Boolean isWebUiAvailable();
	Boolean isWebUiAvailable(String context);
	Collection<String> getWebContextList();
}
