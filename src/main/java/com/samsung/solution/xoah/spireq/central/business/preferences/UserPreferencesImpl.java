/*
 * Gives access to one user's presets within one bundle. getPreset only builds a PresetImpl handle
 * for the given id, while getAllPreset and exists ask the DAO for the stored preset ids. The
 * no-argument getPreset uses the preset id "default".
 */
package com.samsung.solution.xoah.spireq.central.business.preferences;

import com.samsung.solution.xoah.spireq.central.business.configuration.helper.ParamChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.preferences.Preset;
import net.xoaframework.preferences.UserPreferences;

public class UserPreferencesImpl implements UserPreferences {

	private String serviceCaller;
	private String bundleId;
	private String userId;
	private PrefDataHandler dataHandler;
	private PrefColumn idParam; 
	private static final String SINGLE_PRESET = "default";
	
	public UserPreferencesImpl(PrefColumn idParam, PrefDataHandler dataHandler) {
		this.dataHandler = dataHandler;
		this.idParam = idParam;
		this.serviceCaller = idParam.getOwnerBundle();
		this.bundleId = idParam.getBundleId();
		this.userId = idParam.getUserId();
	}

	@Override
	public int clear() {
		int result = 0;

		// Only bundle and user are passed, so this is not scoped to a single preset.
		result = dataHandler.getPreferencesDao().deleteByUser(idParam.getBundleId(),idParam.getUserId());
		
		return result;
	}

	@Override
	public Map<String, Preset> getAllPreset() {

		List<String> presetList = dataHandler.getPreferencesDao().selectPresetList(idParam.getBundleId(),idParam.getUserId());

		// A null list from the DAO yields null rather than an empty map.
		if (presetList != null) {
			Map<String, Preset>result = new HashMap<String, Preset>();
			for (String presetId : presetList) {
				// Each handle gets a fresh PrefColumn. Example: ids [default, work] give a map
				// with two PresetImpl entries, keyed default and work.
				PrefColumn param = new PrefColumn(serviceCaller, bundleId, userId, presetId);
				result.put(presetId, new PresetImpl(param, dataHandler));
			}
			return result;
		} else {			
			return null;
		}
	}

	@Override
	public Preset getPreset() {
		return getPreset(SINGLE_PRESET);
	}

	@Override
	public Preset getPreset(String presetId) {
		Preset preset = null;
		ParamChecker.checkIdFormat(presetId);
		// No storage is touched here, so the returned preset may not hold any data yet; exists
		// checks that.
		PrefColumn param = new PrefColumn(serviceCaller, bundleId, userId, presetId);
		preset = new PresetImpl(param, dataHandler);

		return preset;
	}

	@Override
	public boolean exists(String presetId) {

		boolean bRetVal = false;
		
		ParamChecker.checkIdFormat(presetId);

		// Fetches the full id list and searches it, so the cost grows with the number of presets
		// the user has.
		List<String> presetList = dataHandler.getPreferencesDao().selectPresetList(idParam.getBundleId(),idParam.getUserId());
		
		// A null list counts as absent and leaves the result false.
		if (presetList != null) {
			bRetVal = presetList.contains(presetId);
		}
		return bRetVal;
	}
}
