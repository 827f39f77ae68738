/*
 * Serializes a ValueTag as four fixed properties: name, typeClass, capabilityClass and uniqueName.
 * These are read straight from the tag's fields or from getUniqueName. Writes pass the type check
 * but change nothing. checkCast rejects any non-null instance that is not a ValueTag with a
 * RuntimeException.
 */
package com.samsung.solution.app.base.central.web.reportmgt.proxy;

import flex.messaging.io.BeanProxy;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.types.support.ValueTag;

public class ValueTagProxy extends BeanProxy {

	private static final String UNIQUE_NAME = "uniqueName";
	private static final String CAPABILITY_CLASS = "capabilityClass";
	private static final String TYPE_CLASS = "typeClass";
	private static final String NAME = "name";

	private static final long serialVersionUID = 4369591365714139813L;

	/**
	 * The same list is reported for every tag, in this order, and getValue has a branch for each
	 * entry.
	 */
	private static String[] fields = new String[] { NAME, TYPE_CLASS, CAPABILITY_CLASS, UNIQUE_NAME };

	public ValueTagProxy() {
		super();
	}

	public ValueTagProxy(Object defaultInstance) {
		super(defaultInstance);
	}

	@Override
	public List<String> getPropertyNames(Object instance) {
		if (null == instance) {
			return null;
		}
		checkCast(instance);
		return Arrays.asList(fields);
	}

	private void checkCast(Object instance) {
		if (!(instance instanceof ValueTag<?, ?>)) {
			throw new RuntimeException("Use this proxy for ValueSetMap only");
		}
	}

	@Override
	public Object getValue(Object instance, String propertyName) {
		if (null == instance || null == propertyName) {
			return null;
		}
		checkCast(instance);
		ValueTag<?, ?> valueTag = (ValueTag<?, ?>) instance;
		if (propertyName.equals(NAME)) {
			return valueTag.name;
		} else if (propertyName.equals(TYPE_CLASS)) {
			return valueTag.typeClass;
		} else if (propertyName.equals(CAPABILITY_CLASS)) {
			return valueTag.capabilityClass;
		} else if (propertyName.equals(UNIQUE_NAME)) {
			return valueTag.getUniqueName();
		}
		// Any name outside the four in fields throws instead of returning null.
		throw new RuntimeException("No field with name: " + propertyName);

	}

	@Override
	public void setValue(Object instance, String propertyName, Object value) {
		if (null == instance || null == propertyName) {
			return;
		}
		// Only the type is checked, so the value is dropped and the tag is left unchanged.
		checkCast(instance);
	}

	@Override
	protected String getClassName(Object instance) {
		if (null == instance) {
			return null;
		}
		checkCast(instance);
		ValueTag<?, ?> valueTag = (ValueTag<?, ?>) instance;
		return valueTag.getClass().getName();
	}

}
