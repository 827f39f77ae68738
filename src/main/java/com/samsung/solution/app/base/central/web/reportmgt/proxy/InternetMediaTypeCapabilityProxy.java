/*
 * Binds AllowedValuesProxy to InternetMediaTypeCapability. cast checks the type of the incoming
 * object, and getAllowedValues returns the object's public allowedValues field directly, so the
 * base class can serialize it as one property.
 */
package com.samsung.solution.app.base.central.web.reportmgt.proxy;

import net.xoaframework.mfptypes.InternetMediaTypeCapability;

public class InternetMediaTypeCapabilityProxy extends AllowedValuesProxy<InternetMediaTypeCapability> {

    private static final long serialVersionUID = -8969493544042509090L;

    public InternetMediaTypeCapabilityProxy() {
    }

    public InternetMediaTypeCapabilityProxy(Object defaultInstance) {
        super(defaultInstance);
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.web.reportmgt.proxy.AllowedValuesProxy#cast(java.lang.Object)
     */
    @Override
    protected InternetMediaTypeCapability cast(Object instance) {
        // instanceof also accepts subclasses and rejects null. The base class, however, returns
        // early on null before it ever calls this method.
        if (!(instance instanceof InternetMediaTypeCapability)) {
            throw new RuntimeException("Use this proxy for InternetMediaTypeCapabilityProxy only");
        }
        return (InternetMediaTypeCapability) instance;
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.web.reportmgt.proxy.AllowedValuesProxy#getAllowedValues(java.lang.Object)
     */
    @Override
    protected Object getAllowedValues(InternetMediaTypeCapability instance) {
        // Returns the field's current reference unchanged, so a null field is serialized as null.
        return instance.allowedValues;
    }
}
