/*
 * Static helpers that translate between two unrelated enum types by matching constant names
 * exactly, and compare values across such types.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;

/**
 *		Contains common low level helper methods used by different enum adapters.
 */

public abstract class EnumAdapter {
	/**
	 * Looks up the constant with the same name in toClass through Enum.valueOf; null maps to null,
	 * and a name absent from toClass becomes UnsupportedProperty instead of
	 * IllegalArgumentException.
	 */
	public static <FromClass extends Enum, ToClass extends Enum> ToClass convertValue(FromClass fromValue, Class<ToClass> toClass)
			throws DeviceManagementException {
		ToClass value;

		if (fromValue == null) {
			value = null;
		} else {
			try {
				value = (ToClass) Enum.valueOf(toClass, fromValue.name());
			} catch (IllegalArgumentException iae) {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Cannot convert value " + fromValue.name() + " to class " + toClass.getName());
			}
		}

		return value;
	}

	/**
	 * True when both are null and false when only one is; otherwise value2 is converted into
	 * value1's enum by name, so a name missing there throws rather than returning false.
	 */
	public static <EnumClass1 extends Enum, EnumClass2 extends Enum> boolean enumEquals(
			EnumClass1 value1, EnumClass2 value2) throws DeviceManagementException {
		boolean result = value1 == null && value2 == null;

		if (!result) {
			if (value1 == null || value2 == null) {
				result = false;
			} else {
				result = value1.equals(convertValue(value2, value1.getClass()));
			}
		}

		return result;
	}
}
