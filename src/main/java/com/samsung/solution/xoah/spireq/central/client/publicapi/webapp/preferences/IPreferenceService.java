package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.preferences;

import java.util.Collection;

public interface IPreferenceService {

	/**
	 * Returns a User preferences for the requiring applicationId and presetId
	 * Example:
	 *  UserPreferenceDto userPreferenceDto = this.xoaCentralClient
			.getLocalAPI(IPreferenceService.class).getCurrentUserPreference(
					ISystemUserPreferencesKeys.ApplicationId,
					ISystemUserPreferencesKeys.PreferenceId);
	 * 
	 * @param applicationId_p
	 * @param presetId_p
	 */
	public UserPreferenceDto getCurrentUserPreference(String applicationId_p,
			String presetId_p);

	/**
	 * Returns a Collection of all preferences for one specific user: 
	 * Example:
	 * Collection<UserPreferenceDto> preferences = this.xoaCentralClient
			.getLocalAPI(IPreferenceService.class).getCurrentUserPreferences(
					getUser().getLogin());
	 * @param userId_p
	 */
	public Collection<UserPreferenceDto> getCurrentUserPreferences(
			String userId_p);

	/**
	 * Sets a value for user preferences to the store
	 * 
	 * @param preference_p
	 * @throws Exception
	 */
	public void setCurrentUserPreference(UserPreferenceDto preference_p)
			throws Exception;

	/**
	 * Deletes all the preference for a given user, application, and preset id.  
	 * Example:
	 * 	this.xoaCentralClient.getLocalAPI(IPreferenceService.class)
				.deleteCurrentUserPreference(ISystemUserPreferencesKeys.ApplicationId,
						ISystemUserPreferencesKeys.PreferenceId);
	 * @param applicationId_p
	 * @param presetId_p
	 */
	public void deleteCurrentUserPreference(String applicationId_p,
			String presetId_p);

}
