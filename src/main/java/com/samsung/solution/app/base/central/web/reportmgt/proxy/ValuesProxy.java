/*
 * Base proxy that shows an object to BlazeDS as a single property, values. Subclasses supply cast,
 * which returns the typed instance, and getValues, which computes that property. Every method runs
 * cast first, so any rejection of a wrong type happens before anything is read.
 */
package com.samsung.solution.app.base.central.web.reportmgt.proxy;

import flex.messaging.io.BeanProxy;

import java.util.Arrays;
import java.util.List;

public abstract class ValuesProxy<T> extends BeanProxy {

	private static final long serialVersionUID = -2660720251944169888L;

	private static final String VALUES = "values";

	private static String[] fields = new String[] { VALUES };

	public ValuesProxy() {
		super();
	}

	public ValuesProxy(Object defaultInstance) {
		super(defaultInstance);
	}

	@Override
	public List<String> getPropertyNames(Object instance) {
		if (null == instance) {
			return null;
		}
		cast(instance);
		return Arrays.asList(fields);
	}

	@Override
	public Object getValue(Object instance, String propertyName) {
		if (null == instance || null == propertyName) {
			return null;
		}
		final T capability = cast(instance);

		if (propertyName.equals(VALUES)) {
			return getValues(capability);
		}

		throw new RuntimeException("No field with name: " + propertyName);

	}

	@Override
	public void setValue(Object instance, String propertyName, Object value) {
		if (null == instance || null == propertyName) {
			return;
		}
		// Writes go through cast and are otherwise ignored.
		cast(instance);
	}

	@Override
	protected String getClassName(Object instance) {
		if (null == instance) {
			return null;
		}
		final T capability = cast(instance);
		return capability.getClass().getName();
	}

	protected abstract T cast(Object instance);

	protected abstract Object getValues(T capability);

}
