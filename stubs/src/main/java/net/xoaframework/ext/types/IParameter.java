/* Stand-in for the platform API type net.xoaframework.ext.types.IParameter (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

/**
 * Set of parameter values of a service call (e.g. a notification), each a property carrying a
 * value. A parameter set only takes the properties it supports.
 */
public interface IParameter {

    /** @return true when the parameter set takes a value for the property id. */
    boolean supports(IProperty<?> propertyId);

    /**
     * Sets the value of a property, replacing an earlier value.
     *
     * @throws InvalidParameterException when the property is not supported or its value is invalid
     */
    void addParameter(IProperty<?> property) throws InvalidParameterException;
}
