/*
 * Static helpers that turn request strings into scheduler and filter values. All populateFilter
 * overloads funnel into the four-argument version, which adds at most one entry to a filter map.
 * getActionStatusValuesMapping supplies a label-to-state table that a caller can pass as that
 * version's valuesMap, so UI status labels are stored as action state strings.
 */
package com.samsung.solution.app.deviceswmgt.central.web;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.xoaframework.scheduler.RecurringIntervalEnum;

public class Utils {
	
	/**
	 * Matching ignores case, so "daily" and "DAILY" both give Daily. Any other text, including an
	 * empty string, falls through to OnceNotScheduled, and a null strType throws
	 * NullPointerException at the first comparison.
	 */
	public static RecurringIntervalEnum convertToRecurringType(String strType) {		
		RecurringIntervalEnum result = null;
		if(strType.equalsIgnoreCase("OnceScheduled")) {
			result = RecurringIntervalEnum.OnceScheduled;
		} else if(strType.equalsIgnoreCase("Daily")) {
			result = RecurringIntervalEnum.Daily;
		} else if(strType.equalsIgnoreCase("Weekly")) {
			result = RecurringIntervalEnum.Weekly;
		} else if(strType.equalsIgnoreCase("Monthly")) {
			result = RecurringIntervalEnum.Monthly;
		} else {
			result = RecurringIntervalEnum.OnceNotScheduled;
		}
		return result;
	}
	
	/**
	 * With valuesMap, applicationValue is translated by a case-insensitive key match; with the
	 * status table, "in_progress" stores IN_PROGRESS's string. If no key matches, or
	 * applicationValue is null, nothing is added. Without valuesMap the value is stored as given,
	 * unless it is null. The result is the same map, a new one, or null when map was null and
	 * nothing was added.
	 */
	public static Map<String,String> populateFilter(Map<String,String> map, 
			String applicationKey, 
			String applicationValue, 
			Map<String,String> valuesMap) {
		String serverValue = null; 
		if (null != valuesMap) {
			Set<Map.Entry<String, String>> entries = valuesMap.entrySet();
			Iterator<Map.Entry<String, String>> iterator = entries.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				String webValue = entry.getKey();
				if (webValue.equalsIgnoreCase(applicationValue)) {
					serverValue = entry.getValue();
					break;
				}
			}
		} else {
			serverValue = applicationValue;
		}
		
		if (null != serverValue) {
			if (null == map) {
				// The map is created only when there is a value to put.
				map = new HashMap<String,String>();
			}
			map.put(applicationKey, serverValue);
		}
		
		return map;
	}
	
	public static Map<String,String> populateFilter(Map<String,String> map, 
			String applicationKey, 	String applicationValue) {
		return populateFilter(map, applicationKey, applicationValue, null);
	}
	
	public static Map<String,String> populateFilter(
			String applicationKey, String applicationValue) {
		return populateFilter(null, applicationKey, applicationValue, null);
	}
	
	public static Map<String,String> populateFilter(
			String applicationKey, 
			String applicationValue, 
			Map<String,String> valuesMap) {
		return populateFilter(null, applicationKey, applicationValue, valuesMap);
	}	
	
	/**
	 * A new map is built on every call, so a caller may change it freely.
	 */
	public static Map<String,String> getActionStatusValuesMapping() {
		Map<String,String> statusEnumMapping = new HashMap<String,String>();
		statusEnumMapping.put("Waiting", ActionStateEnum.WAITING.toString());
		statusEnumMapping.put("In_Progress", ActionStateEnum.IN_PROGRESS.toString());
		statusEnumMapping.put("Stopped", ActionStateEnum.STOPPED.toString());
		statusEnumMapping.put("Failed", ActionStateEnum.FAILED.toString());
		statusEnumMapping.put("Succeed", ActionStateEnum.SUCCEED.toString());
		return statusEnumMapping;
	} 
	
}
