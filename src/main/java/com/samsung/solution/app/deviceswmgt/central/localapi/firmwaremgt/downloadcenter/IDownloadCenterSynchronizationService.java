/*
 * Declares how the download center synchronization job is scheduled or run at once, and the string
 * keys of its settings. SynchronizationPeriod maps each choice onto a scheduler
 * RecurringIntervalEnum. updateSynchronizationSchedule takes one of those periods with a start
 * date-time string, and runSynchronizationNow takes no arguments. Both can throw
 * TaskManagerException, so callers have to handle scheduler failures.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter;

import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;

public interface IDownloadCenterSynchronizationService {

	/**
	 * Daily, Weekly and Monthly each wrap the scheduler interval of the same name, while Disabled
	 * wraps null because it has no recurrence.
	 */
	public enum SynchronizationPeriod {
		Daily(RecurringIntervalEnum.Daily), Weekly(RecurringIntervalEnum.Weekly), Monthly(RecurringIntervalEnum.Monthly), Disabled(null);

		private RecurringIntervalEnum recurringIntervalEnum;

		private SynchronizationPeriod(RecurringIntervalEnum recurringIntervalEnum) {
			this.recurringIntervalEnum = recurringIntervalEnum;
		}

		/**
		 * Returns null for Disabled, so a caller must check for that case before handing the value
		 * to the scheduler.
		 */
		public RecurringIntervalEnum getRecurringIntervalEnum() {
			return recurringIntervalEnum;
		}
	}

	/**
	 * Every key below starts with "DownloadCenterSynchronizationService." and differs only in the
	 * rest of the dotted path.
	 */
	public static final String SYNRONIZATION_PERIOD_PROPERTY = "DownloadCenterSynchronizationService.period";
	public static final String SYNRONIZATION_TIME_PROPERTY = "DownloadCenterSynchronizationService.time";

	/**
	 * The model URL keys come as a pair: one holds the URL and the key ending in ".enabled"
	 * switches its use.
	 */
	public static final String SYNRONIZATION_SN_URL_PROPERTY = "DownloadCenterSynchronizationService.sn.url";
	public static final String SYNRONIZATION_MODEL_URL_PROPERTY = "DownloadCenterSynchronizationService.model.url";
	public static final String SYNRONIZATION_USE_MODEL_URL_PROPERTY = "DownloadCenterSynchronizationService.model.url.enabled";

	/**
	 * All notification keys share the "email.notification" segment, and the four attachment keys
	 * add an "attachment" segment for format, paper size, orientation and file name.
	 */
	public static final String SYNRONIZATION_NOTIFY_BY_EMAIL_PROPERTY = "DownloadCenterSynchronizationService.email.notification.enabled";
	public static final String SYNRONIZATION_EMAIL_ADDRESSES_PROPERTY = "DownloadCenterSynchronizationService.email.notification.recipients";
	public static final String SYNRONIZATION_EMAIL_ENFORCE_NOTIFICATION_PROPERTY = "DownloadCenterSynchronizationService.email.notification.enforce";
	public static final String SYNRONIZATION_EMAIL_DATA_PROPERTY = "DownloadCenterSynchronizationService.email.notification.data";
	public static final String SYNRONIZATION_EMAIL_BODY_PROPERTY = "DownloadCenterSynchronizationService.email.notification.body";
	public static final String SYNRONIZATION_EMAIL_SUBJECT_PROPERTY = "DownloadCenterSynchronizationService.email.notification.subject";
	public static final String SYNRONIZATION_EMAIL_LOCALE_PROPERTY = "DownloadCenterSynchronizationService.email.notification.locale";
	public static final String SYNRONIZATION_EMAIL_DATA_FORMAT_PROPERTY = "DownloadCenterSynchronizationService.email.notification.attachment.format";
	public static final String SYNRONIZATION_EMAIL_DATA_PAPER_SIZE_PROPERTY = "DownloadCenterSynchronizationService.email.notification.attachment.papersize";
	public static final String SYNRONIZATION_EMAIL_DATA_ORIENTATION_PROPERTY = "DownloadCenterSynchronizationService.email.notification.attachment.orientation";
	public static final String SYNRONIZATION_EMAIL_DATA_FILENAME_PROPERTY = "DownloadCenterSynchronizationService.email.notification.attachment.filename";


	/**
	 * Adds or alters the periodical synchronization job.
	 * @param period
	 * @param startDateTime
	 * @throws TaskManagerException
	 */
	public void updateSynchronizationSchedule(SynchronizationPeriod period, String startDateTime) throws TaskManagerException;

	/**
	 * Runs the synchronization job now.
	 * @throws TaskManagerException
	 */
	public void runSynchronizationNow() throws TaskManagerException;
}
