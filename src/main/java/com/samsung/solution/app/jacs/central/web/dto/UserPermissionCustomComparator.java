/*
 * Orders permission-history DTOs by operation status, model name, end time, start time or, for any
 * other name, IP address, with the name matched ignoring case. Only the two time branches handle
 * missing values; the other branches call compareTo on the first object's value, so those values
 * must be present on both objects. The sort field must be set before compare runs.
 */
package com.samsung.solution.app.jacs.central.web.dto;

import java.io.Serializable;
import java.util.Comparator;

public class UserPermissionCustomComparator implements
		Comparator<JACUsrPermissionHistoryDTO>, Serializable {
	private static final long serialVersionUID = -1608898172324218955L;
	private String sortFieldName;

	public String getSortFieldName() {
		return sortFieldName;
	}

	public void setSortFieldName(String sortFieldName) {
		this.sortFieldName = sortFieldName;
	}

	public UserPermissionCustomComparator() {
		super();
	}

	public UserPermissionCustomComparator(String sortField) {
		this.sortFieldName = sortField;
	}

	@Override
	public int compare(final JACUsrPermissionHistoryDTO object1,
			final JACUsrPermissionHistoryDTO object2) {

		if (sortFieldName.equalsIgnoreCase("operationStatus")) {
			return object1.getOperationStatus().compareTo(
					object2.getOperationStatus());
		} else if (sortFieldName.equalsIgnoreCase("modelName")) {
			return object1.getModelName().compareTo(object2.getModelName());
		} else if (sortFieldName.equalsIgnoreCase("endTime")) {
			// A missing end time sorts after any present one; two missing times compare as equal.
			if (object1.getEndTime() == null) {
				return object2.getEndTime() == null ? 0 : 1;
			} else if (object2.getEndTime() == null) {
				return -1;
			} else {
				return object1.getEndTime().compareTo(object2.getEndTime());
			}
		} else if (sortFieldName.equalsIgnoreCase("startTime")) {
			// Start times follow the same missing-last rule as end times.
			if (object1.getStartTime() == null) {
				return object2.getStartTime() == null ? 0 : 1;
			} else if (object2.getStartTime() == null) {
				return -1;
			} else {
				return object1.getStartTime().compareTo(object2.getStartTime());
			}
		} else {
			// Unrecognised names fall back to the IP address.
			return object1.getIpAddress().compareTo(object2.getIpAddress());
		}
	}

}
