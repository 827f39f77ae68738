/*
 * Groups the data provisioning constants: trigger types with priority values, retention periods
 * each paired with a trigger type name, and the task and resource class name strings.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.provisioning;

public interface IDataProvisioningConstants {

	public enum TRIGGER_TYPE {
		MONTHLY(0), YEARLY(1), ONCE(-1);

		private int priorityValue;

		TRIGGER_TYPE(int priorityValue) {
			this.priorityValue = priorityValue;
		}

		public int getPriorityValue() {
			return priorityValue;
		}
	};

	enum RETENTION_PERIOD {
		/**
		 * Every period is paired with TRIGGER_TYPE.MONTHLY.name(), the text "MONTHLY", so
		 * getTriggerType returns that same string for all seven.
		 */
		PROVISIONING_SCHEDULE_1YEAR(TRIGGER_TYPE.MONTHLY.name()), PROVISIONING_SCHEDULE_2YEARS(TRIGGER_TYPE.MONTHLY.name()), PROVISIONING_SCHEDULE_3YEARS(
				TRIGGER_TYPE.MONTHLY.name()), PROVISIONING_SCHEDULE_5YEARS(TRIGGER_TYPE.MONTHLY.name()), PROVISIONING_SCHEDULE_1MONTH(
				TRIGGER_TYPE.MONTHLY.name()), PROVISIONING_SCHEDULE_3MONTHS(TRIGGER_TYPE.MONTHLY.name()), PROVISIONING_SCHEDULE_6MONTHS(
				TRIGGER_TYPE.MONTHLY.name());

		private String triggerType;

		RETENTION_PERIOD(String triggerType) {
			this.triggerType = triggerType;
		}

		public String getTriggerType() {
			return triggerType;
		}

	}

	String REPORT_CLEANUP_TASK_NAME = "DataProvisioning.Reports.cleanup";

	String HISTORY_CLEANUP_TASK_NAME = "DataProvisioning.History.cleanup";

	String DEVICE_GROUPS_CLEANUP_TASK_NAME = "DataProvisioning.DeviceGroups.cleanup";

	/**
	 * These class names are plain strings, so the compiler does not catch a class whose name no
	 * longer matches them.
	 */
	String REPORT_RESOURCE_CLASS_NAME = "net.xoaframework.provisioning.IReport";

	String HISTORY_RESOURCE_CLASS_NAME = "net.xoaframework.provisioning.IHistory";

	String DEVICE_GROUPS_RESOURCE_CLASS_NAME = "net.xoaframework.provisioning.IDeviceGroups";
}
