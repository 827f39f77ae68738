/*
 * Converts in both directions between stored per-domain settings rows and a single settings
 * transfer object. getJacSettings reads the rows for a managed-domain id and copies each row's
 * value into the DTO field chosen by the row's enum name. setJacSettings reloads the rows for the
 * DTO's id, overwrites each value from the matching DTO field, and saves the whole list back in
 * one call. Both methods depend on the manager passed to the one-argument constructor.
 */
package com.samsung.solution.app.jacs.central.web.controller.settings;

import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.IJacSettings;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.IJacSettingsManager;
import com.samsung.solution.app.jacs.central.web.dto.JacSettingsDTO;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.List;

public class JacManagementService {
	/**
	 * Assigned only by the one-argument constructor.
	 */
	private IJacSettingsManager jacSettingsManager; 
	
	public JacManagementService() {}
	public JacManagementService(IJacSettingsManager jacSettingsManager) {
		this.jacSettingsManager = jacSettingsManager; 
	}
	
	public JacSettingsDTO getJacSettings(Long mdId) throws Exception {
		JacSettingsDTO jacSettingsDTO = new JacSettingsDTO(); 
		List<IJacSettings> jacSettingsDTOTempList = jacSettingsManager.getJacSettings(mdId);
		
		// Rows with a null name are skipped. A setting with no row leaves its DTO field at its
		// default, and if two rows share a name, the later row wins.
		for (IJacSettings jacSettingsObj : jacSettingsDTOTempList) {
			if (jacSettingsObj.getName() != null) {
				switch (jacSettingsObj.getName()) {
				case DEFAULT_ACCESS_CODE:
					jacSettingsDTO.setDefaultAccessCode(jacSettingsObj.getValue());
					break;
				case RESET_JAC_USAGE_INTERVAL:
					jacSettingsDTO.setResetUsageIntrvl(jacSettingsObj.getValue());
					break;
				case JOB_RECORDS_COLLECTION_INTERVAL:
					jacSettingsDTO.setRecordsCollectionIntrvl(jacSettingsObj.getValue());
					break;
				case IS_SEND_EMAIL_REMAINING_USAGE:
					// Boolean.valueOf returns true only for "true" in any case; null or any other
					// text gives false.
					jacSettingsDTO.setIsSendEmailRemainingUsage(Boolean.valueOf(jacSettingsObj.getValue()));
					break;
				case REMAINING_USAGE_IN_PERCENT:
					jacSettingsDTO.setRemainingUsageInPercent(jacSettingsObj.getValue());
					break;
				case EMAIL_NOTIFICATION_INTERVAL:
					jacSettingsDTO.setEmailNotificationInterval(jacSettingsObj.getValue());
					break;
				case IS_SEND_EMAIL_DEFAULT_LIST:
					jacSettingsDTO.setIsSendEmailDefaulList(Boolean.valueOf(jacSettingsObj.getValue()));
					break;
				case EMAIL_DEFAULT_LIST:
					jacSettingsDTO.setEmailDefaultList(jacSettingsObj.getValue());
					break;
				case NOTIFICATION_LOCALE:
					jacSettingsDTO.setNotificationLocale(jacSettingsObj.getValue());
					break;
				// A name outside these nine cases fails the whole read instead of skipping the
				// row.
				default:
					throw new IllegalArgumentException("Unknown JacSettingsProperties value: " + jacSettingsObj.getName());
				}
			}
		}
		return jacSettingsDTO;
	}

	/**
	 * Only rows that already exist for the domain are updated, so a DTO field with no stored row
	 * is not saved.
	 */
	public void setJacSettings(JacSettingsDTO jacSettingsDTO) throws JacException {
		List<IJacSettings> jacSettingsDTOTempList = jacSettingsManager.getJacSettings(jacSettingsDTO.getManagedDomainResourceId());
		for (IJacSettings jacSettingsObj : jacSettingsDTOTempList) {
			if (jacSettingsObj.getName() != null) {
				// Each named row is stamped with the DTO's domain id before its value is replaced.
				jacSettingsObj.setManagedDomainResourceId(jacSettingsDTO.getManagedDomainResourceId());
				switch (jacSettingsObj.getName()) {
				case DEFAULT_ACCESS_CODE:
					jacSettingsObj.setValue(jacSettingsDTO.getDefaultAccessCode());
					break;
				case RESET_JAC_USAGE_INTERVAL:
					jacSettingsObj.setValue(jacSettingsDTO.getResetUsageIntrvl());
					break;
				case JOB_RECORDS_COLLECTION_INTERVAL:
					jacSettingsObj.setValue(jacSettingsDTO.getRecordsCollectionIntrvl());
					break;
				case IS_SEND_EMAIL_REMAINING_USAGE:
					// Both flag fields must be non-null on the DTO, because each is converted with
					// toString().
					jacSettingsObj.setValue(jacSettingsDTO.getIsSendEmailRemainingUsage().toString());
					break;
				case REMAINING_USAGE_IN_PERCENT:
					jacSettingsObj.setValue(jacSettingsDTO.getRemainingUsageInPercent());
					break;
				case EMAIL_NOTIFICATION_INTERVAL:
					jacSettingsObj.setValue(jacSettingsDTO.getEmailNotificationInterval());
					break;
				case IS_SEND_EMAIL_DEFAULT_LIST:
					jacSettingsObj.setValue(jacSettingsDTO.getIsSendEmailDefaulList().toString());
					break;
				case EMAIL_DEFAULT_LIST:
					jacSettingsObj.setValue(jacSettingsDTO.getEmailDefaultList());
					break;
				case NOTIFICATION_LOCALE:
					jacSettingsObj.setValue(jacSettingsDTO.getNotificationLocale());
					break;
				default:
					throw new IllegalArgumentException("Unknown JacSettingsProperties value: " + jacSettingsObj.getName());
				}
			}
		}
		// The entire loaded list is saved, including any rows with null names, which pass through
		// unchanged.
		jacSettingsManager.saveJacSettings(jacSettingsDTOTempList);
	}
}
