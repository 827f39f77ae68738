/*
 * Orders permission DTOs for sorting by one field picked by name: the group name or the print
 * colour, print mono, copy colour, copy mono, scan or fax value, each compared by its own
 * compareTo. The name is matched ignoring case, and any name that matches none of the earlier
 * branches sorts by the fax value. The field can be given to the constructor or set later, but it
 * must be non-null before compare runs because every call begins with equalsIgnoreCase on it.
 */
package com.samsung.solution.app.jacs.central.web.dto;

import java.io.Serializable;
import java.util.Comparator;

public class ModifyGroupPermissionCustomComparator implements
		Comparator<JACPermissionDTO>, Serializable {
	private static final long serialVersionUID = -8007677962976213440L;
	/**
	 * Field name that picks the compare branch; set through the constructor or the setter and read
	 * on every compare call.
	 */
	private String sortFieldName;

	public String getSortFieldName() {
		return sortFieldName;
	}

	public void setSortFieldName(String sortFieldName) {
		this.sortFieldName = sortFieldName;
	}

	public ModifyGroupPermissionCustomComparator() {
		super();
	}

	public ModifyGroupPermissionCustomComparator(String sortField) {
		this.sortFieldName = sortField;
	}

	@Override
	public int compare(JACPermissionDTO object1, JACPermissionDTO object2) {
		// In every branch a null value on the first object sorts after a present value on the
		// second, and two nulls compare as equal.
		if (sortFieldName.equalsIgnoreCase("groupName")) {
			if (object1.getGroupName() != null) {
				if (object2.getGroupName() != null) {
					return object1.getGroupName()
							.compareTo(object2.getGroupName());
				} else {
					// A present group name against a missing one gives -1, so with names "Sales"
					// and null the "Sales" row comes first in an ascending sort.
					return -1;
				}
			} else {
				return object2.getGroupName() == null ? 0 : 1;
			}
		} else if (sortFieldName.equalsIgnoreCase("PRINT_COLOR")) {
			if (object1.getPrintColor() != null) {
				if (object2.getPrintColor() != null) {
					return object1.getPrintColor().compareTo(
							object2.getPrintColor());
				} else {
					return -1;
				}
			} else {
				return object2.getPrintColor() == null ? 0 : 1;
			}
		} else if (sortFieldName.equalsIgnoreCase("PRINT_MONO")) {
			if (object1.getPrintMono() != null) {
				if (object2.getPrintMono() != null) {
					return object1.getPrintMono().compareTo(
							object2.getPrintMono());
				} else {
					return -1;
				}
			} else {
				return object2.getPrintMono() == null ? 0 : 1;
			}
		} else if (sortFieldName.equalsIgnoreCase("COPY_COLOR")) {
			if (object1.getCopyColor() != null) {
				if (object2.getCopyColor() != null) {
					return object1.getCopyColor().compareTo(
							object2.getCopyColor());
				} else {
					return -1;
				}
			} else {
				return object2.getCopyColor() == null ? 0 : 1;
			}
		} else if (sortFieldName.equalsIgnoreCase("COPY_MONO")) {
			if (object1.getCopyMono() != null) {
				if (object2.getCopyMono() != null) {
					return object1.getCopyMono().compareTo(
							object2.getCopyMono());
				} else {
					return -1;
				}
			} else {
				return object2.getCopyMono() == null ? 0 : 1;
			}
		}

		else if (sortFieldName.equalsIgnoreCase("SCAN")) {
			if (object1.getScan() != null) {
				if (object2.getScan() != null) {
					return object1.getScan().compareTo(object2.getScan());
				} else {
					return -1;
				}
			} else {
				return object2.getScan() == null ? 0 : 1;
			}
		}

		else {
			// Reached for "FAX" and for every unrecognised name, so a misspelt field name sorts by
			// the fax value.
			if (object1.getFax() != null) {
				if (object2.getFax() != null) {
					return object1.getFax().compareTo(object2.getFax());
				} else {
					return -1;
				}
			} else {
				return object2.getFax() == null ? 0 : 1;
			}
		}
	}

}
