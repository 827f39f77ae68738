/*
 * Builds comparators over permission DTOs that sort by user name, device account, user type, one
 * of the print, copy, scan or fax values, or the id when the name matches none of these, with
 * names matched ignoring case. Instances are made only through forField, which rejects a null name
 * and wraps the comparator in Collections.reverseOrder for descending order. Each branch hands the
 * two values to ObjectUtils.compare.
 */
package com.samsung.solution.app.jacs.central.web.dto;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;

import net.xoaframework.solutionplatform.utils.ObjectUtils;

public class ModifyUserPermissionCustomComparator implements
		Comparator<JACPermissionDTO>, Serializable {
	private static final long serialVersionUID = 7232500286931276903L;
	private final String sortFieldName;

	/**
	 * Private so callers go through forField; the null check here lets compare call
	 * equalsIgnoreCase without a guard.
	 */
	private ModifyUserPermissionCustomComparator(final String sortFieldName) {
		if (sortFieldName == null) {
			throw new IllegalArgumentException("sortFieldName is NULL");
		}

		this.sortFieldName = sortFieldName;
	}

	public int compare(JACPermissionDTO object1, JACPermissionDTO object2) {

		if (sortFieldName.equalsIgnoreCase("userName")) {
			return ObjectUtils.compare(object1.getUserName(),
					object2.getUserName());
		} else if (sortFieldName.equalsIgnoreCase("deviceAccount")) {
			return ObjectUtils.compare(object1.getDeviceAccount(),
					object2.getDeviceAccount());
		} else if (sortFieldName.equalsIgnoreCase("userType")) {
			return ObjectUtils.compare(object1.getUserType(),
					object2.getUserType());
		} else if (sortFieldName.equalsIgnoreCase("PRINT_COLOR")) {
			return ObjectUtils.compare(object1.getPrintColor(),
					object2.getPrintColor());
		} else if (sortFieldName.equalsIgnoreCase("PRINT_MONO")) {
			return ObjectUtils.compare(object1.getPrintMono(),
					object2.getPrintMono());
		} else if (sortFieldName.equalsIgnoreCase("COPY_COLOR")) {
			return ObjectUtils.compare(object1.getCopyColor(),
					object2.getCopyColor());
		} else if (sortFieldName.equalsIgnoreCase("COPY_MONO")) {
			return ObjectUtils.compare(object1.getCopyMono(),
					object2.getCopyMono());
		} else if (sortFieldName.equalsIgnoreCase("SCAN")) {
			return ObjectUtils.compare(object1.getScan(), object2.getScan());
		} else if (sortFieldName.equalsIgnoreCase("FAX")) {
			return ObjectUtils.compare(object1.getFax(), object2.getFax());
		} else {
			// Unrecognised names fall back to the id.
			return ObjectUtils.compare(object1.getId(), object2.getId());
		}
	}

	public static Comparator<JACPermissionDTO> forField(
			final String fieldName, final boolean ascending) {
		final Comparator<JACPermissionDTO> instance = new ModifyUserPermissionCustomComparator(
				fieldName);

		// reverseOrder swaps the arguments, so descending reuses the same branches; for "FAX" with
		// ascending false, fax values come out in the opposite order.
		return ascending ? instance : Collections.reverseOrder(instance);
	}
}
