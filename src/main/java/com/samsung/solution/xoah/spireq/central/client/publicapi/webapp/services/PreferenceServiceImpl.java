/*
 * Reads, lists, clears and writes preference presets of the signed-in user for one application.
 * Each public method first resolves the user id from the security context and checks its
 * arguments. It then fetches that user's UserPreferences from the injected Preferences service and
 * works on a Preset inside it. Results come back as UserPreferenceDto objects carrying the user,
 * application and preset ids.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.preferences.IPreferenceService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.preferences.UserPreferenceDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.preferences.Preferences;
import net.xoaframework.preferences.Preset;
import net.xoaframework.preferences.UserPreferences;
import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;

public class PreferenceServiceImpl implements IPreferenceService {

	private final LogService logService;
	private final Preferences preferencesService;

	public PreferenceServiceImpl(LogService logService, Preferences preferencesService) {
		this.logService = logService;
		this.preferencesService = preferencesService;
	}

	public UserPreferenceDto getCurrentUserPreference(String applicationId, String presetId) {
		String userId = getCurrentUserId();
		logService.log(LogService.LOG_DEBUG, "IPreferenceService(getCurrentUserPreference) presetId: " + presetId);
		// Both ids are required. A null for either throws IllegalArgumentException, after the
		// debug line has already been logged.
		if ((applicationId == null) || (presetId == null)) {
			throw new IllegalArgumentException("IPreferenceService(getCurrentUserPreference): invalid parameter specified.");
		}
		UserPreferences userPreferences = preferencesService.getUserPreference(applicationId, userId);
		Preset preset = userPreferences.getPreset(presetId);
		return new UserPreferenceDto(userId, applicationId, presetId, preset);
	}

	public Collection<UserPreferenceDto> getCurrentUserPreferences(String applicationId) {
		String userId = getCurrentUserId();
		logService.log(LogService.LOG_DEBUG, "IPreferenceService(getCurrentUserPreferences) applicationId: " + applicationId);
		if (applicationId == null) {
			throw new IllegalArgumentException("IPreferenceService(getCurrentUserPreferences): invalid parameter specified.");
		}
		UserPreferences userPreferences = preferencesService.getUserPreference(applicationId, userId);
		List<UserPreferenceDto> userPreferenceList = new ArrayList<UserPreferenceDto>();
		Map<String, Preset> presetMap = userPreferences.getAllPreset();
		// A null preset map gives an empty list rather than null. Entries whose preset is null are
		// skipped, so the result can be shorter than the map.
		if (presetMap != null) {
			Set<String> keySet = presetMap.keySet();
			for (String key : keySet) {
				Preset preset = presetMap.get(key);
				if (preset != null) {
					UserPreferenceDto userPreferenceDto = new UserPreferenceDto(userId, applicationId, key, preset);
					userPreferenceList.add(userPreferenceDto);
				}
			}
		}
		return userPreferenceList;
	}

	public void deleteCurrentUserPreference(String applicationId, String presetId) {
		String userId = getCurrentUserId();
		logService.log(LogService.LOG_DEBUG, "IPreferenceService(getCurrentUserPreference) preferenceId: " + presetId);
		if ((applicationId == null) || (presetId == null)) {
			throw new IllegalArgumentException("IPreferenceService(getCurrentUserPreference): invalid parameter specified.");
		}
		UserPreferences userPreferences = preferencesService.getUserPreference(applicationId, userId);
		Preset preset = userPreferences.getPreset(presetId);
		// A preset id with no preset is silently ignored; otherwise deleteAll clears its entries.
		if (preset != null) {
			preset.deleteAll();
		}
	}

	public void setCurrentUserPreference(UserPreferenceDto userPreference) throws Exception {
		// bError and sb collect every non-string value instead of stopping at the first, so one
		// exception reports all of them.
		boolean bError = false;
		StringBuffer sb = new StringBuffer();
		String userId = getCurrentUserId();
		if ((userPreference == null) || (userPreference.getApplicationId() == null) || (userPreference.getPresetId() == null)) {
			throw new IllegalArgumentException("IPreferenceService(setCurrentUserPreference): invalid parameter specified.");
		}
		logService.log(LogService.LOG_DEBUG, "IPreferenceService(setCurrentUserPreference) applicationId: " + userPreference.getApplicationId() + " preferenceId: " + userPreference.getPresetId());
		UserPreferences userPreferences = preferencesService.getUserPreference(userPreference.getApplicationId(), userId);
		Preset preset = userPreferences.getPreset(userPreference.getPresetId());
		Set<String> keySet = userPreference.getPreferenceMap().keySet();
		for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext();) {
			String key = iterator.next();
			Object value = userPreference.getPreferenceMap().get(key);
			// Only String values are stored. Example: a map {a:"1", b:2} puts a="1" into the
			// preset, logs b, then throws naming b. The value for a stays written, because nothing
			// rolls it back.
			if (value instanceof String) {
				preset.put(key, (String) value);
			} else {
				sb.append("IPreferenceService(setCurrentUserPreference) key: " + key + " value is not a string: " + value + "\n");
				logService.log(LogService.LOG_ERROR, "IPreferenceService(setCurrentUserPreference) key: " + key + " value is not a string: " + value);
				bError = true;
			}

		}
		if (bError) {
			throw new IllegalArgumentException("IPreferenceService(setCurrentUserPreference) invalid value specified sb: " + sb.toString());
		}
	}

	/**
	 * Protected, so a subclass may override how the user id is obtained. The resource id is turned
	 * into text with toString.
	 */
	protected String getCurrentUserId() {
		return SecurityUtils.getUserDetails().getResourceId().toString();
	}

}
