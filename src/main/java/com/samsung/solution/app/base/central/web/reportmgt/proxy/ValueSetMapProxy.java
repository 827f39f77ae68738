/*
 * Exposes a ValueSetMap to BlazeDS serialization in the same way as the ValueMap proxy: each tag
 * becomes a property named by its unique name, values are read with getUnchecked, and values are
 * written through ValueTagHelper.putSafe. This class extends BeanProxy and keeps the resolved
 * excludes in an instance field shared by every call on this proxy. Any non-null instance other
 * than a ValueSetMap causes a RuntimeException.
 */
package com.samsung.solution.app.base.central.web.reportmgt.proxy;

import flex.messaging.io.BeanProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.solutionplatform.reportgenerator.helper.ValueTagHelper;
import net.xoaframework.types.support.ValueSetMap;
import net.xoaframework.types.support.ValueTag;

public class ValueSetMapProxy extends BeanProxy {

	private static final long serialVersionUID = -5654712628663589220L;
	/**
	 * Holds the excludes resolved by the most recent getPropertyNames call. When the descriptor is
	 * null, the value from an earlier call is left in place and still applied.
	 */
	private List excludes;

	public ValueSetMapProxy() {
		super();

	}

	public ValueSetMapProxy(Object defaultInstance) {
		super(defaultInstance);

	}

	@Override
	public List<String> getPropertyNames(Object instance) {
		if (null == instance) {
			return null;
		}

		List<String> propertyNames = null;

		if (null != descriptor) {
			excludes = descriptor.getExcludesForInstance(instance);
			if (excludes == null) {
				excludes = descriptor.getExcludes(); // If there weren't any
				// instance-specific
				// override excludes defined just use the class-level excludes.
			}
		}
		if (instance instanceof ValueSetMap) {
			ValueSetMap valueSetMap = (ValueSetMap) instance;
			// An empty ValueSetMap yields null, not an empty list. Tags are compared with contains
			// against the excludes as ValueTag keys, not by their names.
			if (valueSetMap.size() > 0) {
				propertyNames = new ArrayList<String>(valueSetMap.size());
				Iterator<ValueTag<?, ?>> it = valueSetMap.allTags().iterator();
				while (it.hasNext()) {
					ValueTag<?, ?> key = it.next();
					if (excludes != null && excludes.contains(key)) {
						continue;
					}
					propertyNames.add(key.getUniqueName());
				}
			}
			return propertyNames;
		} else {
			throw new RuntimeException("Use this proxy for ValueSetMap only");
		}
	}

	@Override
	public Object getValue(Object instance, String propertyName) {
		if (null == instance || null == propertyName) {
			return null;
		}
		if (instance instanceof ValueSetMap) {
			ValueTag<?, ?> tag = ValueTag.getByUniqueName(propertyName);
			if (null == tag) {
				throw new RuntimeException("No ValueTag with unique name: " + propertyName);
			}
			ValueSetMap valueSetMap = (ValueSetMap) instance;
			// Returns null for a known tag that the map does not contain, because an unregistered
			// name has already thrown.
			return valueSetMap.containsTagUnchecked(tag) ? valueSetMap.getUnchecked(tag) : null;
		} else {
			throw new RuntimeException("Use this proxy for ValueSetMap only");
		}
	}

	@Override
	public void setValue(Object instance, String propertyName, Object value) {
		if (null == instance || null == propertyName) {
			return;
		}
		// The name is resolved before the instance type is checked, so an unregistered name throws
		// whatever the instance is.
		ValueTag<?, ?> tag = ValueTag.getByUniqueName(propertyName);
		if (null == tag) {
			throw new RuntimeException("No ValueTag with unique name: " + propertyName);
		}
		if (instance instanceof ValueSetMap) {
			ValueSetMap valueSetMap = (ValueSetMap) instance;
			ValueTagHelper.putSafe(valueSetMap, tag, value);
		} else {
			throw new RuntimeException("Use this proxy for valueSetMap only");
		}
	}

	@Override
	protected String getClassName(Object instance) {
		if (null == instance) {
			return null;
		}
		if (instance instanceof ValueSetMap) {
			ValueSetMap valueSetMap = (ValueSetMap) instance;
			return valueSetMap.getClass().getName();
		} else {
			throw new RuntimeException("Use this proxy for valueSetMap only");
		}
	}

}
