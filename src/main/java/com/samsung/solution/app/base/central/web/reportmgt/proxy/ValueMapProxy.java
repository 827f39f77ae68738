/*
 * Lets the BlazeDS serializer read and write a ValueMap as an object with properties, with each
 * tag in the map becoming a property named by the tag's unique name. getPropertyNames lists those
 * names. getValue and setValue turn a name back into its tag through ValueTag.getByUniqueName, so
 * a name survives the round trip only if a tag is registered under it. Apart from the null guards,
 * every method throws a RuntimeException for anything that is not a ValueMap.
 */
package com.samsung.solution.app.base.central.web.reportmgt.proxy;

import flex.messaging.io.MapProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.solutionplatform.reportgenerator.helper.ValueTagHelper;
import net.xoaframework.types.support.ValueMap;
import net.xoaframework.types.support.ValueTag;

public class ValueMapProxy extends MapProxy {

	private static final long serialVersionUID = -336637866678072301L;

	public ValueMapProxy() {
		super();
	}

	public ValueMapProxy(Object defaultInstance) {
		super(defaultInstance);
	}

	@Override
	public List<String> getPropertyNames(Object instance) {
		if (null == instance) {
			return null;
		}
		List<String> propertyNames = null;
		List<?> excludes = null;
		// Instance-specific excludes take precedence, and the class-level list is used only when
		// none are defined for this instance. With no descriptor, nothing is excluded.
		if (null != descriptor) {
			excludes = descriptor.getExcludesForInstance(instance);
			if (excludes == null) {
				excludes = descriptor.getExcludes(); // If there weren't any
				// instance-specific
				// override excludes defined just use the class-level excludes.
			}
		}
		if (instance instanceof ValueMap) {
			ValueMap valueMap = (ValueMap) instance;
			// An empty map yields null rather than an empty list. Excludes are matched with
			// contains against the ValueTag keys themselves, not against their unique names.
			if (valueMap.size() > 0) {
				propertyNames = new ArrayList<String>(valueMap.size());
				Iterator<ValueTag<?, ?>> it = valueMap.allTags().iterator();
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
			throw new RuntimeException("Use this proxy for ValueMap only");
		}
	}

	@Override
	public Object getValue(Object instance, String propertyName) {
		if (null == instance || null == propertyName) {
			return null;
		}

		if (instance instanceof ValueMap) {
			ValueTag<?, ?> tag = ValueTag.getByUniqueName(propertyName);
			if (null == tag) {
				throw new RuntimeException("No ValueTag with unique name: " + propertyName);
			}
			ValueMap valueMap = (ValueMap) instance;
			// A registered tag that is absent from the map reads as null, while an unregistered
			// name has already thrown above.
			return valueMap.containsTagUnchecked(tag) ? valueMap.getUnchecked(tag) : null;
		} else {
			throw new RuntimeException("Use this proxy for ValueMap only");
		}
	}

	@Override
	public void setValue(Object instance, String propertyName, Object value) {
		if (null == instance || null == propertyName) {
			return;
		}
		// The tag lookup runs before the type check, so an unknown name throws even when the
		// instance is not a ValueMap. A null instance or name is silently ignored.
		ValueTag<?, ?> tag = ValueTag.getByUniqueName(propertyName);
		if (null == tag) {
			throw new RuntimeException("No ValueTag with unique name: " + propertyName);
		}
		if (instance instanceof ValueMap) {
			ValueMap valueMap = (ValueMap) instance;
			ValueTagHelper.putSafe(valueMap, tag, value);
		} else {
			throw new RuntimeException("Use this proxy for ValueMap only");
		}
	}

	@Override
	protected String getClassName(Object instance) {
		if (null == instance) {
			return null;
		}
		if (instance instanceof ValueMap) {
			ValueMap valueMap = (ValueMap) instance;
			return valueMap.getClass().getName();
		} else {
			throw new RuntimeException("Use this proxy for ValueMap only");
		}
	}

}
