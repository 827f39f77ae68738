package com.samsung.solution.app.mobile.central.localapi.manager;

import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.xoaframework.devicemanagement.DeviceManagementException;

/*************************************************
 * Type : INTERFACE
 *
 * Description : MobileDashboardAjaxManager Interface
 **************************************************/
public interface IMobileDashboardAjaxManager {

	/**
	 * These constants are fixed strings on the interface, so every implementation shares the same
	 * "name" and "defaultDomain" values.
	 */
	public static final String NAME = "name";
	/**
	 * Implementations that use this constant all see the literal "defaultDomain"; changing it
	 * changes that key for every one of them.
	 */
	public static final String DEFAULT_DOMAIN = "defaultDomain";
	
	/*************************************************
	 * Description : Get group list 
	 * @param parentGroupId
	 * @return JSONArray
	 * @throws DeviceManagementException 
	 **************************************************/
	public JSONArray getGroupList(long parentGroupId) throws DeviceManagementException;

	/*************************************************
	 * Description : Get device detail info
	 * @param deviceId
	 * @return JSONObject
	 * @throws Exception
	 **************************************************/
	public JSONObject getDeviceDetail(Long deviceId) throws Exception;

	/*************************************************
	 * Description : Get widget list 
	 * @return
	 **************************************************/	
	public JSONObject getWidgetList();
	
	/*************************************************
	 * Description : Get option list
	 * @param paraMap
	 * @return
	 * @throws Exception
	 **************************************************/
	public JSONObject getOptionList(Map<String, Object> paraMap) throws Exception;

	/*************************************************
	 * Description : Get device list and tot. count
	 * @param paraMap
	 * @return
	 * @throws Exception
	 **************************************************/
	public JSONArray getDeviceListWithTotal(Map<String, Object> paraMap) throws Exception;
    
	/*************************************************
	 * Description : Get managed domain list
	 * @return
	 **************************************************/
	public JSONArray getManagedDomainList();
	
}
