/*
 * Report cell provider that returns, unchanged, the value of one named property from a row's
 * resource; the property name is fixed at construction.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

/**
 * Simple cell provider that returns a property from source resource
 */
public class StringMapCellProvider implements ISpecialCellProvider{

	private String property;
	
	public StringMapCellProvider(String property) {
		this.property = property;
	}
	
	@Override
	public String getPropertyValue(Object obj) throws Exception {
		// A null value is returned as null; a value that is not a String throws
		// ClassCastException.
		return (String) ((IResource) obj).getPropertyValue(new PropertyImpl(property));
	}

}
