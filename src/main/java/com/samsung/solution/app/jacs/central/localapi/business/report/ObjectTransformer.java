/*
 * Identity transformer for Commons Collections that returns each input object unchanged.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

import org.apache.commons.collections.Transformer;

public class ObjectTransformer<T> implements Transformer {

    public Object transform(Object obj)
    {
       return obj;
    }
}
