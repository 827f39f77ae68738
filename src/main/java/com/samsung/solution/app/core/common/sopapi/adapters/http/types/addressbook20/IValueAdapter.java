/*
 * Two-way conversion between an attribute value object and its string form.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

public interface IValueAdapter {
	String getStringValue(Object value);
	Object getValueFromString(String value);
}
