package com.samsung.solution.app.usermgt.central.localapi.model;

import flex.messaging.io.BeanProxy;
import flex.messaging.io.PropertyProxyRegistry;

import java.util.List;

import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * Extends ListWithTotal to hold a list of objects and a total number of these objects for paging, together with a
 * warning.
 */
public class ListWithTotalWithWarning <T, W> extends ListWithTotal <T> {

    private final W warning;

    public ListWithTotalWithWarning(List <T> list, long total, W warning) {
        super(list, total);
        this.warning = warning;
    }

    public W getWarning() {
        return warning;
    }
    
    static {
        // serialize read-only properties too, so that the warning is included
        PropertyProxyRegistry registry = PropertyProxyRegistry.getRegistry();
        BeanProxy beanProxy = new BeanProxy();
        beanProxy.setIncludeReadOnly(true);
        registry.register(ListWithTotalWithWarning.class, beanProxy);
    }
}
