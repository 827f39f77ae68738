/*
 * Orders group permission history entries by operationStatus, modelName, endTime or startTime,
 * matched ignoring case, with any other name ordering by IP address. The name is read on each
 * compare and has to be set before sorting. The start-time checks are written as three separate
 * tests rather than the pattern used for end times.
 */
package com.samsung.solution.app.jacs.central.web.dto;

import java.io.Serializable;
import java.util.Comparator;

public class GroupPermissionCustomComparator implements
		Comparator<JACGrpPermissionHistoryDTO>, Serializable {

	private static final long serialVersionUID = -1608898172324218966L;

	private String sortFieldName;

	public String getSortFieldName() {
		return sortFieldName;
	}

	public void setSortFieldName(String sortFieldName) {
		this.sortFieldName = sortFieldName;
	}

	public GroupPermissionCustomComparator() {

	}

	public GroupPermissionCustomComparator(String sortFieldName) {
		this.sortFieldName = sortFieldName;
	}

	@Override
	public int compare(JACGrpPermissionHistoryDTO object1,
			JACGrpPermissionHistoryDTO object2) {
		if (sortFieldName.equalsIgnoreCase("operationStatus")) {
			return object1.getOperationStatus().compareTo(
					object2.getOperationStatus());
		} else if (sortFieldName.equalsIgnoreCase("modelName")) {
			return object1.getModelName().compareTo(object2.getModelName());
		} else if (sortFieldName.equalsIgnoreCase("endTime")) {
			// Missing end times sort last, and two missing end times count as equal here, with no
			// IP tie-break.
			if (object1.getEndTime() == null) {
				return object2.getEndTime() == null ? 0 : 1;
			}
			if (object2.getEndTime() == null) {
				return -1;
			}
			return object1.getEndTime().compareTo(object2.getEndTime());
		} else if (sortFieldName.equalsIgnoreCase("startTime")) {
			// When both start times are null this branch does not return, and the comparison falls
			// through to IP address order.
			if (object1.getStartTime() != null && object2.getStartTime() != null) {
				return object1.getStartTime().compareTo(object2.getStartTime());
			}
			// When only one start time is missing, the entry without it goes after the other, as
			// with end times.
			if (object1.getStartTime() == null && object2.getStartTime() != null) {
				return 1;
			}
			if (object1.getStartTime() != null && object2.getStartTime() == null) {
				return -1;
			}
			
		}
		
		// Reached for unknown field names and for start-time sorts where both start times are missing.
		return object1.getIpAddress().compareTo(object2.getIpAddress());
	}
}
