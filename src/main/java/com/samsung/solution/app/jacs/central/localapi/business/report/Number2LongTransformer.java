/*
 * Commons Collections transformer that converts any Number to its long value. Non-Number input
 * throws ClassCastException, and null throws NullPointerException.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

import org.apache.commons.collections.Transformer;

public final class Number2LongTransformer implements Transformer
{
   public final static Number2LongTransformer INSTANCE = new Number2LongTransformer();

   public Object transform(Object object)
   {
      return ((Number) object).longValue();
   }
}
