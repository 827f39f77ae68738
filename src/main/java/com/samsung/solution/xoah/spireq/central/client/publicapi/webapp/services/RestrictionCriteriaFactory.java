/*
 * Turns a RestrictiontDto, whose method name and parameter map describe a filter, into listing
 * criteria built by an IRestrictionFactory. Values may first be converted to the class named in
 * valueTypeClassName through a one-argument constructor. The returned list holds at most one
 * criterion.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing.RestrictiontDto;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.listing.IRestrictionFactory;

public abstract class RestrictionCriteriaFactory {

	public static List<Object> createCriteriaList(IRestrictionFactory restrictionFactory, RestrictiontDto restriction) {
		List<Object> criteriaList = new ArrayList<Object>();

		try {
			String method = restriction.getMethod();
			Map<String, Object> params = restriction.getParameterMap();
			// Only eq, between, gt and in are handled; any other method name leaves the list
			// empty.
			if (method.equals("eq")) {
				Object value = params.get("value");
				value = createValueObject(params, value);
				criteriaList.add(restrictionFactory.eq((String) params.get("propertyName"), value));
			} else if (method.equals("between")) {
				Object low = params.get("lo");
				low = createValueObject(params, low);
				Object high = params.get("hi");
				high = createValueObject(params, high);
				criteriaList.add(restrictionFactory.between((String) params.get("propertyName"), low, high));
			} else if (method.equals("gt")) {
				Object value = params.get("value");
				value = createValueObject(params, value);
				criteriaList.add(restrictionFactory.gt((String) params.get("propertyName"), value));
			} else if (method.equals("in")) {
				Collection<Object> valueList = new ArrayList<Object>();
				// Each element is converted on its own, and elements that end up null are dropped.
				List origValueList = (List) params.get("value");
				for (Object value : origValueList) {
					value = createValueObject(params, value);
					if (value != null) {
						valueList.add(value);
					}
				}
				criteriaList.add(restrictionFactory.in((String) params.get("propertyName"), valueList));
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a null method or a wrongly typed parameter, gives an empty list
			// instead of an exception.
			criteriaList.clear();
		}

		return criteriaList;
	}

	private static Object createValueObject(Map<String, Object> params, Object oldValue) {
		Object value = null;
		String propertyTypeJavaClassName = (String) params.get("valueTypeClassName");
		if (propertyTypeJavaClassName != null) {
			try {
				Class clazz = Class.forName(propertyTypeJavaClassName);
				// Needs a public constructor taking the value's exact runtime class. Example:
				// java.lang.Long with "42" calls new Long("42"). An Integer value finds no such
				// constructor and keeps the original.
				Constructor constructor = clazz.getConstructor(oldValue.getClass());
				value = constructor.newInstance(oldValue);
			} catch (Exception e) {
				// unable to convert the value. Use original value
				e.printStackTrace();
			}
		}
		if (value == null) {
			value = oldValue;
		}
		return value;
	}
}
