/*
 * Orders group DTOs by command type, status, group name, error code or, for any other field name,
 * description, matching the name ignoring case. No branch checks for missing values: compareTo is
 * called on the first object's value, so the chosen field must be present on both objects, and the
 * sort field itself must be set before compare runs.
 */
package com.samsung.solution.app.jacs.central.web.grouppermissionhistory;

import com.samsung.solution.app.jacs.central.web.dto.JACGroupDTO;

import java.io.Serializable;
import java.util.Comparator;

public class GroupDetailsCustomComparator implements Comparator<JACGroupDTO>,
		Serializable {

	private static final long serialVersionUID = -1608898172324218999L;
	private String sortFieldName;

	public String getSortFieldName() {
		return sortFieldName;
	}

	public void setSortFieldName(String sortFieldName) {
		this.sortFieldName = sortFieldName;
	}

	public GroupDetailsCustomComparator() {
		super();
	}

	public GroupDetailsCustomComparator(String sortField) {
		this.sortFieldName = sortField;
	}

	@Override
	public int compare(final JACGroupDTO object1, final JACGroupDTO object2) {

		if (sortFieldName.equalsIgnoreCase("commandType")) {
			return object1.getCommandType().compareTo(object2.getCommandType());
		} else if (sortFieldName.equalsIgnoreCase("status")) {
			return object1.getStatus().compareTo(object2.getStatus());
		}
		// Group Name
		else if (sortFieldName.equalsIgnoreCase("groupName")) {
			return object1.getGroupName().compareTo(object2.getGroupName());
		}

		else if (sortFieldName.equalsIgnoreCase("groupErrorCode")) {
			return object1.getGroupErrorCode().compareTo(
					object2.getGroupErrorCode());
		} else {
			// Any unrecognised name sorts by description.
			return object1.getGroupDescription().compareTo(
					object2.getGroupDescription());
		}
	}

}
