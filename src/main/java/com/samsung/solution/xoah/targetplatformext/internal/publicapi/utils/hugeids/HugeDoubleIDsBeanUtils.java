/*
 * Copies bean properties through a private BeanUtilsBean whose converters turn Double values into
 * int, long and int[]. The static block registers a Double converter that handles those targets,
 * then wraps the standard int, long and int[] converters so that Double input goes to it. The
 * conversions apply only to copies made through copyProperties.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.hugeids;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.beanutils.converters.DoubleConverter;

/**
 * Bean utilities that convert double values back to int/long
 * when copying properties.
 * All methods should be called through this class.
 */
public class HugeDoubleIDsBeanUtils {
	
	private static BeanUtilsBean beanUtils = new BeanUtilsBean();
	
	static {
	      beanUtils.getConvertUtils().register(new Converter() {
	          final DoubleConverter converter = new DoubleConverter();

	          @SuppressWarnings("rawtypes")
			@Override
	          public Object convert(final Class clazz, final Object value) {
	              if (value instanceof Double && int.class.equals(clazz)) {
	                  // Narrowing truncates toward zero, so 3.9 becomes 3.
	                  return ((Double) value).intValue();
	              }
	              else if (value instanceof Double && long.class.equals(clazz)) {
	                  return ((Double) value).longValue();
	              }
	              else if (value instanceof Double[] && int[].class.equals(clazz)) {
	                  Double[] original = (Double[]) value;
	                  int n = original.length;
	                  int[] copy = new int[n];
	                  for (int i = 0; i < n; i++) {
	                      // Null elements become 0, so [1.0, null, 2.7] gives [1, 0, 2].
	                      copy[i] = original[i] == null ? 0 : original[i].intValue();
	                  }
	                  return copy;
	              }

	              // Other pairs, such as a String value for a Double target, use the standard
	              // DoubleConverter.
	              return converter.convert(clazz, value);

	          }
	      }, Double.class);

	      // Converters are looked up by target type, so the int, long and int[] targets also
	      // route double values through the converter above and keep their defaults otherwise.
	      final Converter hugeIds = beanUtils.getConvertUtils().lookup(Double.class);
	      for (final Class<?> type : new Class<?>[] { int.class, long.class, int[].class }) {
	          // Captured before the wrapper is registered, because a later lookup would return the
	          // wrapper itself and it would call itself forever.
	          final Converter standard = beanUtils.getConvertUtils().lookup(type);
	          beanUtils.getConvertUtils().register(new Converter() {
	              @SuppressWarnings("rawtypes")
	              @Override
	              public Object convert(final Class clazz, final Object value) {
	                  // Array targets check for Double[] and scalar targets check for Double.
	                  if (type.isArray() ? value instanceof Double[] : value instanceof Double) {
	                      return hugeIds.convert(clazz, value);
	                  }
	                  return standard.convert(clazz, value);
	              }
	          }, type);
	      }
	}
	
	public static void copyProperties(Object dest, Object orig)
		     throws IllegalAccessException, InvocationTargetException {
		beanUtils.copyProperties(dest, orig);
	}
	
}
