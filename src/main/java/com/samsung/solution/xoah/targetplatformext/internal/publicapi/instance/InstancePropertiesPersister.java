/*
 * Two calls that read an Instance and write one back whole.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance;

public interface InstancePropertiesPersister {
	Instance readInstance();
	void writeInstance(Instance instance);
}
