/*
 * Binds AllowedValuesProxy to LocaleCapability. cast narrows the incoming object after a type
 * check, and getAllowedValues returns its public allowedValues field, which becomes the single
 * serialized property.
 */
package com.samsung.solution.app.base.central.web.reportmgt.proxy;

import net.xoaframework.mfptypes.LocaleCapability;

public class LocaleCapabilityProxy extends AllowedValuesProxy<LocaleCapability> {

    private static final long serialVersionUID = -1552938071327422877L;

    public LocaleCapabilityProxy() {
    }

    public LocaleCapabilityProxy(Object defaultInstance) {
        super(defaultInstance);
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.web.reportmgt.proxy.AllowedValuesProxy#cast(java.lang.Object)
     */
    @Override
    protected LocaleCapability cast(Object instance) {
        // Any object that is not a LocaleCapability, or a subclass of it, is rejected with a
        // RuntimeException.
        if (!(instance instanceof LocaleCapability)) {
            throw new RuntimeException("Use this proxy for InternetMediaTypeCapabilityProxy only");
        }
        return (LocaleCapability) instance;
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.web.reportmgt.proxy.AllowedValuesProxy#getAllowedValues(java.lang.Object)
     */
    @Override
    protected Object getAllowedValues(LocaleCapability instance) {
        // Returns the field reference as stored; neither null nor an empty value is replaced.
        return instance.allowedValues;
    }
}
