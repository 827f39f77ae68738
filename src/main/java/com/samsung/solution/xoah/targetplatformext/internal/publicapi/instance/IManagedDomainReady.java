/*
 * A single-method contract reporting whether a managed domain is ready.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance;

public interface IManagedDomainReady {
	boolean isReady();
}
