/*
 * Contract for a key-value property store: string get and set, a get overload with a fallback,
 * removal, listing of all entries, bean save and load, and bindProperty, which returns a
 * BindedProperty tied to one key.
 */
package com.samsung.solution.app.jacs.common.business.device.util;

import java.util.List;

public interface PropertiesRepository {
	String getProperty(String propertyKey);
	String getProperty(String propertyKey, String defaultValue);
	
	BindedProperty bindProperty(String propertyKey, String defaultValue);

	void setProperty(String propertyKey, String propertyValue);
	void removeProperty(String propertyKey);

	void saveBean(Object pojo);
	void loadBean(Object pojo);

	List<Property> getProperties();
}
