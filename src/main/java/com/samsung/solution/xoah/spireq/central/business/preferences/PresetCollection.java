/*
 * Keeps preset data in memory as a two-level table: each preset id maps to a table of key to
 * value. putData creates a preset's inner table on its first key, and deleteKey drops the preset
 * once its last key is gone. Hashtable rejects null ids, keys and values with a
 * NullPointerException.
 */
package com.samsung.solution.xoah.spireq.central.business.preferences;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class PresetCollection {
	private Hashtable<String, Hashtable<String, String>> presets = new Hashtable<String, Hashtable<String, String>>();
	
	public void putData(String presetId, String key, String value) {
		Hashtable<String, String> preset = presets.get(presetId);
		
		if (preset == null) {
			Hashtable<String, String> data = new Hashtable<String, String>();
			data.put(key, value);
			presets.put(presetId, data);
		} else {
			// An existing key is overwritten with the new value.
			preset.put(key, value); 
		}
	}
	
	/**
	 * Returns the live inner table, so changes to it change this collection.
	 */
	public Hashtable<String, String> getPreset(String presetId) {
		return presets.get(presetId);
	}
	
	public String getKey(String presetId, String key) {
		Hashtable<String, String> preset = presets.get(presetId);
		
		if (preset == null) { 
			return null;
		} else {
			return preset.get(key);
		}
	}

	
	/**
	 * Returns null rather than an empty list when there are no presets. The order follows
	 * Hashtable enumeration, which is unspecified.
	 */
	public ArrayList<String> 	getPresetList() {
		if (presets.isEmpty()){
			return null;
		} else {
			ArrayList<String> list = new ArrayList<String>();
			Enumeration<String> keys = presets.keys();
			while(keys.hasMoreElements()){
				list.add(keys.nextElement());
			}
			return list;
		}
	}
	
	/**
	 * Example: preset p holds only key k. deleteKey(p, k) empties the inner table, so p is removed
	 * and getPresetList no longer lists it.
	 */
	public void deleteKey(String presetId, String key) {
		Hashtable<String, String> preset = presets.get(presetId);
		
		if (preset != null) {
			preset.remove(key);
			if (preset.isEmpty()){
				presets.remove(presetId);
			}
		}
	}

	public void deletePreset(String presetId) {
		presets.remove(presetId);
	}

	public void deleteAllPresets() {
		presets.clear();
	}	

}
