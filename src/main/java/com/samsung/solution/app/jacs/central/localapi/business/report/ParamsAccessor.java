/*
 * Reads typed values from a two-level parameter map, where each outer key maps to an inner map
 * keyed by sub-key. It returns null when either level lacks the key.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

import java.util.Calendar;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class ParamsAccessor
{
   public static Long getLongValue(Map<String, Object> params, String key, String subKey)
   {
      Number value = getValue(params, key, subKey);
      return value != null ? value.longValue() : null;
   }

   public static Collection<Long> getLongValues(Map<String, Object> params, String key, String subKey)
   {
      Collection<Number> col = getValue(params, key, subKey);
      return col != null ?
             (Collection<Long>) CollectionUtils.collect(col, Number2LongTransformer.INSTANCE) :
             null;
   }

   public static void setPeriod(Map<String, Object> params, String key, String subKey, Calendar fromPeriod, Calendar toPeriod)
   {
      Map<String, Object> period = getValue(params, key, subKey);
      if (period != null)
      {
        // The "from" and "to" entries must be strings of epoch milliseconds, or
        // NumberFormatException is thrown. When the period is absent, both calendars stay
        // unchanged.
        fromPeriod.setTimeInMillis(Long.parseLong((String) period.get("from")));
        toPeriod.setTimeInMillis(Long.parseLong((String) period.get("to")));
      }
   }

   public static <T> T getValue(Map<String, Object> params, String key, String subKey)
   {
      if (!params.containsKey(key))
      {
         return null;
      }
      // A key that is present but mapped to null makes the containsKey call below throw
      // NullPointerException.
      Map<String, Object> innerMap = (Map<String, Object>) params.get(key);

      if (!innerMap.containsKey(subKey))
      {
         return null;
      }
      return (T) innerMap.get(subKey);
   }

}
