package com.samsung.solutions.xoah.spireq.central.localapi.preferences;

import java.util.List;
import java.util.Map;

/*
 * DAO interface which is used to access data regarding preset configuration 
 * We can add/delete/update/select data.
 */
public interface IPreferencesDao {

	/**
	 * To delete by key
	 * @param ownerId
	 * @param preset
	 * @param section
	 * @param key
	 * @return
	 */
	int deleteByKey(String ownerId, String preset, String section, String key);

	/**
	 * To delete by preset
	 * @param ownerId
	 * @param preset
	 * @param section
	 * @return
	 */
	int deleteByPreset(String ownerId, String preset, String section);

	/**
	 * To select by key
	 * @param ownerId
	 * @param preset
	 * @param section
	 * @param key
	 * @return
	 */
	String selectByKey(String ownerId, String preset, String section, String key);

	/**
	 * To select by preset
	 * @param ownerId
	 * @param preset
	 * @param section
	 * @return
	 */
	Map<String, String> selectByPreset(String ownerId, String preset, String section);

	/**
	 * To insert by key
	 * @param ownerId
	 * @param preset
	 * @param section
	 * @param key
	 * @param value
	 * @return
	 */
	boolean putKey(String ownerId, String preset, String section, String key, String value);

	/**
	 * To bulk insert by preset
	 * @param ownerId
	 * @param preset
	 * @param section
	 * @param values
	 * @return
	 */
	boolean insertAll(String ownerId, String preset, String section, Map<String, String> values);

	/**
	 * To bulk deletion by user
	 * @param ownerId
	 * @param section
	 * @return
	 */
	int deleteByUser(String ownerId, String section);

	/**
	 * To select presets by user
	 * @param ownerId
	 * @param section
	 * @return
	 */
	List<String> selectPresetList(String ownerId, String section);
}
