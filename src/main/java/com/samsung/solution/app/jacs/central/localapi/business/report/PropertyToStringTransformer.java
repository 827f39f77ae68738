/*
 * Transformer that maps a PropertyImpl to the value of its getId; any other input type throws
 * ClassCastException.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

import net.xoaframework.ext.types.PropertyImpl;

import org.apache.commons.collections.Transformer;

public class PropertyToStringTransformer implements Transformer {

    public final static PropertyToStringTransformer INSTANCE = new PropertyToStringTransformer();

    public Object transform(Object object)
    {
       return ((PropertyImpl) object).getId();
    }
}
