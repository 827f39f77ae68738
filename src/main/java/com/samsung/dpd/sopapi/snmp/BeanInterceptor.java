/*
 * A cglib method interceptor that records the property names of setter calls made on a proxied
 * bean, then forwards every call to the real superclass method. It also carries a PropertyInfo and
 * a row id for whoever reads the changed set.
 */
package com.samsung.dpd.sopapi.snmp;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

public class BeanInterceptor implements MethodInterceptor {

	/**
	 * Being a set, repeated setter calls on the same property are recorded once. Entries stay
	 * until clearChangedProperties is called.
	 */
	private final Set<String> changedProperties = new HashSet<String>();
    private final PropertyInfo propertyInfo;
    private String rowId;

    public BeanInterceptor(PropertyInfo propertyInfo) {
        this.propertyInfo = propertyInfo;
    }

    @Override
	public Object intercept(Object obj, Method method, Object[] args, MethodProxy proxy) throws Throwable {
		String methodName = method.getName();
		// Only single-argument methods named "set" followed by an uppercase letter count. For
		// example, setFooBar(x) records "fooBar", while setup(x) is ignored because its fourth
		// character is lowercase.
		if (args.length == 1 && methodName.length() > 3 && method.getName().startsWith("set")
                && Character.isUpperCase(methodName.charAt(3))) {
            changedProperties.add(Character.toLowerCase(methodName.charAt(3)) + methodName.substring(4));
        }
		return proxy.invokeSuper(obj, args);
	}
	public Set<String> getChangedProperties() {
		return changedProperties;
	}

	@SuppressWarnings("unused")
	public void clearChangedProperties() {
		changedProperties.clear();
	}

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public PropertyInfo getPropertyInfo() {
        return propertyInfo;
    }
}
