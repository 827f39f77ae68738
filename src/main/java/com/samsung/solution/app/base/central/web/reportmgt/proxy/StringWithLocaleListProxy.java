/*
 * Binds ValuesProxy to StringWithLocaleList. cast verifies the incoming type, and getValues
 * returns the list object's public values field, which the base class then serializes.
 */
package com.samsung.solution.app.base.central.web.reportmgt.proxy;

import net.xoaframework.mfptypes.StringWithLocaleList;

public class StringWithLocaleListProxy extends ValuesProxy<StringWithLocaleList> {

    private static final long serialVersionUID = -5871242445944206079L;

    public StringWithLocaleListProxy() {
    }

    public StringWithLocaleListProxy(Object defaultInstance) {
        super(defaultInstance);
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.web.reportmgt.proxy.ValuesProxy#cast(java.lang.Object)
     */
    @Override
    protected StringWithLocaleList cast(Object instance) {
        // Rejects any object that is not a StringWithLocaleList, including null, with a
        // RuntimeException before the values field is read.
        if (!(instance instanceof StringWithLocaleList)) {
            throw new RuntimeException("Use this proxy for InternetMediaTypeCapabilityProxy only");
        }
        return (StringWithLocaleList) instance;
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.web.reportmgt.proxy.ValuesProxy#getValues(java.lang.Object)
     */
    @Override
    protected Object getValues(StringWithLocaleList instance) {
        // Returns the field reference as stored, without copying or filtering it; a null field
        // passes through as null.
        return instance.values;
    }
}
