/*
 * Declares name lookups by task type: a localized type name, and default and alternative task
 * names that also take the last completed instance id.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management;

public interface ITaskNameManager {
	public String getLocalizedTypeName(String taskType);

	public String getDefaultTaskNameForType(String taskType, Long lastCompletedInstanceId);

	public String getAlternativeNameForTask(String taskType, Long lastCompletedInstanceId);
}
