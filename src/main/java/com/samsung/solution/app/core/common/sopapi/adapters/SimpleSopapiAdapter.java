package com.samsung.solution.app.core.common.sopapi.adapters;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

/**
 * Base adapter between one XOA property of type X and one SOPAPI value of type S. With a bean
 * field name, S is read from and written to that field of the attribute bean; without one, the
 * attribute value itself is S.
 */
public abstract class SimpleSopapiAdapter<X, S> implements SopapiAdapter<X, S> {

    private final String sopapiAttributeName;
    private final String beanFieldName;
    private final IProperty<X> hostProperty;

    public SimpleSopapiAdapter(IProperty<X> hostProperty, String sopapiAttributeName) {
        this.hostProperty = hostProperty;
        this.sopapiAttributeName = sopapiAttributeName;
        this.beanFieldName = null;
    }

    public SimpleSopapiAdapter(IProperty<X> hostProperty, String sopapiAttributeName, String beanFieldName) {
        this.hostProperty = hostProperty;
        this.sopapiAttributeName = sopapiAttributeName;
        this.beanFieldName = beanFieldName;
    }

    public String getBeanFieldName() {
        return beanFieldName;
    }

    public String getSopapiAttributeName() {
        return sopapiAttributeName;
    }

    /**
     * Conversion of bean property value to XOA value.
     * Note: In the case of simple properties, returned object is already the property value (_extracted_), but
     * in the case of complex properties, this is the packed property (_not_ extracted).
     *
     * @param device     Current device where obtained property and values are.
     * @param sopapiAttributeValue Input bean attribute value
     * @return XOA value of the bean property
     * @throws DeviceManagementException Whether conversion is impossible
     */
    protected abstract X getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiAttributeValue) throws DeviceManagementException;

    /**
     * Conversion of XOA property value to SOPAPI value
     *
     * @param device     Current device where obtained property and values are.
     * @param unithruValue Input XOA value
     * @return SOPAPI value for corresponding XOA value
     * @throws DeviceManagementException Whether conversion is impossible
     */
    protected abstract S getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException;

    /**
     * Builds the XOA property from a SOPAPI host object. A null host object or a null bean field
     * gives a property holding null rather than an error.
     */
    public IProperty<X> getXoaPropertyWithValue(Collection<IConnectionSetting> device, Object hostObject) throws DeviceManagementException {
        try {
            if (hostObject != null) {
                final S value;
                if (getBeanFieldName() != null) {
                    try {
                        // Reflection errors from reading the field are all reported as
                        // UnsupportedProperty.
                        final Object propertyValue = PropertyUtils.getProperty(hostObject, getBeanFieldName());
                        if (propertyValue != null) {
                            // The cast is unchecked and does not fail here. A mismatch only
                            // surfaces where the subclass uses the value as S; a
                            // ClassCastException raised within this try is reported as
                            // UnsupportedProperty.
                            value = (S) propertyValue;
                        } else { //we have an empty property instead error
                            return hostProperty.createPropertyWithValue(null);
                        }
                    } catch (IllegalAccessException e) {
                        throw new DeviceManagementException(null, UnsupportedProperty, e.getMessage(), e);
                    } catch (InvocationTargetException e) {
                        throw new DeviceManagementException(null, UnsupportedProperty, e.getMessage(), e);
                    } catch (NoSuchMethodException e) {
                        throw new DeviceManagementException(null, UnsupportedProperty, e.getMessage(), e);
                    }
                } else {
                    value = (S) hostObject;
                }
                return hostProperty.createPropertyWithValue(getXoaPropertyValue(device, value));
            } else { //we have an empty property instead error
                return hostProperty.createPropertyWithValue(null);
            }
        } catch (ClassCastException e) {
            throw new DeviceManagementException(null, UnsupportedProperty, "The returned value isn't instance of required ("+sopapiAttributeName+")", e);
        }
    }

    /**
     * Converts the XOA value and stores it. With a bean field name the host object is changed in
     * place and returned; without one the converted value is returned and the host object is not
     * touched.
     */
    public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject, Object unithruValue) throws DeviceManagementException {
        S sopapiValue = getSopApiPropertyValue(device, unithruValue);
        if (beanFieldName != null) {
            try {
                // A null value is set through PropertyUtils, so null reaches the field as is.
                // Non-null values go through BeanUtils, which may convert the value to the field's
                // type.
                if (sopapiValue == null) {
                    PropertyUtils.setProperty(hostObject, beanFieldName, null);
                } else {
                    BeanUtils.setProperty(hostObject, beanFieldName, sopapiValue);
                }
                return hostObject;
            } catch (IllegalAccessException e) {
                throw new DeviceManagementException(null, UnsupportedProperty, "Cannot set the new property", e);
            } catch (InvocationTargetException e) {
                throw new DeviceManagementException(null, UnsupportedProperty, "Cannot set the new property", e);
            } catch (NoSuchMethodException e) {
                throw new DeviceManagementException(null, UnsupportedProperty, "Cannot set the new property", e);
            } catch (IllegalArgumentException e) {
                throw new DeviceManagementException(null, UnsupportedProperty, "Cannot set the new property", e);
            }
        } else {
            return sopapiValue;
        }
    }

    /**
     * Used in error messages, e.g. attribute "printer" with field "orientation" gives
     * "printer.orientation".
     */
    public String getDestinationAddress() {
        if (beanFieldName != null) {
            return sopapiAttributeName + "." + beanFieldName;
        } else {
            return sopapiAttributeName;
        }
    }

    @Override
    public IProperty<X> getHostProperty() {
        return hostProperty;
    }

    /**
     * Always null here; only an override can supply nested adapters.
     */
    public Collection<SimpleSopapiAdapter<?, ?>> getSubsidiaryAdapters() {
        return null;
    }
}
