/*
 * Reads and writes the key-value pairs of one preset, identified by the bundle, user and preset id
 * of the PrefColumn it was built with. Each method checks its string arguments with ParamChecker,
 * then makes one call to the preferences DAO from the data handler and returns that result
 * unchanged. The owner bundle is stored but no DAO call passes it.
 */
package com.samsung.solution.xoah.spireq.central.business.preferences;

import com.samsung.solution.xoah.spireq.central.business.configuration.helper.ParamChecker;

import java.util.Map;

import net.xoaframework.preferences.Preset;

public class PresetImpl implements Preset{

	private String serviceCaller;
	private String bundleId;
	private String userId;
	private String presetId = null;
	private PrefDataHandler dataHandler;
	private PrefColumn idParam;
	
	public PresetImpl(PrefColumn idParam, PrefDataHandler dataHandler) {
		this.serviceCaller = idParam.getOwnerBundle(); 
		this.bundleId = idParam.getBundleId();
		this.userId = idParam.getUserId();
		this.presetId = idParam.getPresetId();
		this.dataHandler = dataHandler;
		this.idParam = idParam;
	}

	@Override
	public int delete(String key) {
		int result = 0;
		
		// ParamChecker takes an array, so the single key is wrapped in a one-element array.
		ParamChecker.checkStringParameter(new String[] {key});
		
		result = dataHandler.getPreferencesDao().deleteByKey(idParam.getBundleId(), idParam.getUserId(), idParam.getPresetId(), key); 
		
		return result;
	}

	@Override
	public int deleteAll() {
		int result = 0;
		
		// Passes bundle, user and preset id, so unlike UserPreferencesImpl.clear it is scoped to
		// this one preset.
		result = dataHandler.getPreferencesDao().deleteByPreset(idParam.getBundleId(), idParam.getUserId(), idParam.getPresetId());
		return result;
	}

	@Override
	public String get(String key) {
		String result = null;

		ParamChecker.checkStringParameter(new String[] {key});
		
		result = dataHandler.getPreferencesDao().selectByKey(idParam.getBundleId(), idParam.getUserId(), idParam.getPresetId(), key );
		
		
		return result;
	}

	@Override
	public Map<String, String> getAll() {
		Map<String, String> result = null;
		
		// Returns whatever map the DAO builds; no copy is made here.
		result = dataHandler.getPreferencesDao().selectByPreset( idParam.getBundleId(), idParam.getUserId(),idParam.getPresetId());
		
		return result;
	}

	@Override
	public boolean put(String key, String value) {
		boolean result = false;
		
		// Both key and value are checked before the write.
		ParamChecker.checkStringParameter(new String[] {key, value});		 
		
		result = dataHandler.getPreferencesDao().putKey(idParam.getBundleId(), idParam.getUserId(), idParam.getPresetId(), key, value);
		
		return result;
	}

	@Override
	public boolean putAll(Map<String, String> presetData) {
		boolean result = true;
		
		ParamChecker.checkStringMapParameter(presetData);
		
		// Uses the copies taken in the constructor rather than idParam. They hold the same values
		// unless setPresetId is later called on the shared PrefColumn.
		result = dataHandler.getPreferencesDao().insertAll(bundleId, userId, presetId, presetData);

		return result;
	}

}
