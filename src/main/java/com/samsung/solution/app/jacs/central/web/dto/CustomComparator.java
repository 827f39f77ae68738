/*
 * Orders device history entries by one field chosen by name. The name is read on each compare, so
 * it has to be set through the constructor or setter before sorting, and changing it changes later
 * sorts. Being Serializable, it can be kept inside a serialized sorted collection.
 */
package com.samsung.solution.app.jacs.central.web.dto;

import java.io.Serializable;
import java.util.Comparator;

public class CustomComparator implements Comparator<JACDeviceHistoryDTO>, Serializable{
	
	private static final long serialVersionUID = -1608898172324218977L;
	
	private String sortFieldName;
	
	public String getSortFieldName() {
		return sortFieldName;
	}

	public void setSortFieldName(String sortFieldName) {
		this.sortFieldName = sortFieldName;
	}

	public CustomComparator(){
		
	}
	
	public CustomComparator(String sortFieldName){
		this.sortFieldName = sortFieldName;
	}

	@Override
	public int compare(JACDeviceHistoryDTO object1, JACDeviceHistoryDTO object2) {
		// Names are matched ignoring case, so "ModelName" and "modelname" take the same branch,
		// and each branch gives that field's natural ascending order.
		if (sortFieldName.equalsIgnoreCase("operationStatus")) {
			return object1.getOperationStatus().compareTo(object2.getOperationStatus());
		} else if (sortFieldName.equalsIgnoreCase("modelName")) {
			return object1.getModelName().compareTo(object2.getModelName());
		} else if (sortFieldName.equalsIgnoreCase("endTime")) {
			// Missing end times sort after present ones: a null against a set time gives 1, the
			// reverse gives -1, and two nulls compare equal.
			if (object1.getEndTime() == null) {
				return object2.getEndTime() == null ? 0 : 1;
			}
			if (object2.getEndTime() == null) {
				return -1;
			}
			return object1.getEndTime().compareTo(object2.getEndTime());
		} else if (sortFieldName.equalsIgnoreCase("startTime")) {
			if (object1.getStartTime() == null) {
				return object2.getStartTime() == null ? 0 : 1;
			}
			if (object2.getStartTime() == null) {
				return -1;
			}
			return object1.getStartTime().compareTo(object2.getStartTime());
		} else {
			// Any other name, including an empty one, falls back to IP address order.
			return object1.getIpAddress().compareTo(object2.getIpAddress());
		}
	}
}
