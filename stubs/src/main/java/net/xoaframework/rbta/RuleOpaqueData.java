/* Stand-in for the platform API type net.xoaframework.rbta.RuleOpaqueData (the host platform is not available): members the project calls. */
package net.xoaframework.rbta;

import java.io.Serializable;

/**
 * Stored form of a rule component (event, condition or action): the resource and foreign resource
 * class names naming the factory that reads it back, and the component's own binary data.
 */
public class RuleOpaqueData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String resourceClassName;

    private final String foreignResourceClassName;

    private final byte[] data;

    public RuleOpaqueData(String resourceClassName, String foreignResourceClassName, byte[] data) {
        this.resourceClassName = resourceClassName;
        this.foreignResourceClassName = foreignResourceClassName;
        this.data = data;
    }

    public String getResourceClassName() {
        return resourceClassName;
    }

    public String getForeignResourceClassName() {
        return foreignResourceClassName;
    }

    /** @return the component's binary data (the same array, not a copy); may be null. */
    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RuleOpaqueData [resourceClassName=" + resourceClassName + ", foreignResourceClassName="
                + foreignResourceClassName + ", data=" + (data == null ? "null" : "length(" + data.length + ")") + "]";
    }
}
