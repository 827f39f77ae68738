/*
 * Converts Boolean values to "1" or "0" and back, where only the exact string "1" reads as true.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

public class BooleanValueAdapter implements IValueAdapter {

	@Override
	public String getStringValue(Object value) {
		return ((Boolean)value) ? "1" : "0";
	}

	@Override
	public Object getValueFromString(String value) {
		return value.equals("1");
	}
}
