/*
 * Passes values through unchanged: toString() when writing, and the raw string itself when reading
 * back.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

public class DefaultValueAdapter implements IValueAdapter {

	@Override
	public String getStringValue(Object value) {
		return value.toString();
	}

	@Override
	public Object getValueFromString(String value) {
		return value;
	}

}
