/*
 * Reads the save-to-folder notification settings from a key/value map and, only when saving to a
 * folder is enabled, passes the destination path, the auth flag and the credentials to the
 * injected service's validateStoragePath, whose NotificationException reaches the caller
 * unchanged.
 */
package com.samsung.solution.app.reports.central.web.notification;

import com.samsung.solution.app.reports.common.localapi.notification.ISaveToFolderNotificationService;

import java.util.Map;
import java.util.Objects;

import net.xoaframework.notification.NotificationException;

public class SaveToFolderNotificationSettingsService
{
	private final ISaveToFolderNotificationService saveToFolderNotificationService;

	public SaveToFolderNotificationSettingsService(ISaveToFolderNotificationService saveToFolderNotificationService)
	{
		this.saveToFolderNotificationService = saveToFolderNotificationService;
	}

	public void checkSaveToFolderNotificationSettings(Map<String, Object> notificationSettings) throws NotificationException
	{
		// String.valueOf turns a missing key into "null", so both flags are false unless the
		// stored value prints as "true" in any letter case.
		boolean saveToFolderEnabled = Boolean.valueOf(String.valueOf(notificationSettings.get("app.reportext.notification.storage.enabled")));
		boolean authRequired = Boolean.valueOf(String.valueOf(notificationSettings.get("app.reportext.notification.storage.auth.enabled")));
		// Objects.toString gives the string "null" rather than null for a missing key, and these
		// strings go to the validator unchanged.
		String destinationPath = Objects.toString(notificationSettings.get("app.reportext.notification.storage.path"));
		String destinationLogin = Objects.toString(notificationSettings.get("app.reportext.notification.storage.auth.login"));
		String destinationPassword = Objects.toString(notificationSettings.get("app.reportext.notification.storage.auth.password"));

		if (saveToFolderEnabled)
		{
			saveToFolderNotificationService.validateStoragePath(destinationPath, authRequired, destinationLogin, destinationPassword);
		}
	}

}
