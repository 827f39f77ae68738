/*
 * Base for adapters that map one enum-valued property of a row in the scanDefault table to a host
 * enum property, converting values through a two-way map given at construction. Subclasses decide
 * from the subsidiary values whether the property is supported (checkSupported) and which row to
 * use (computeIndex). Reading, writing and computeUniqueAddress all call computeIndex, so they
 * agree on the row. Reading fetches the named bean property by reflection and maps it back to the
 * host side; writing maps the host value forward and sets it on the row in place.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.BidiMap;

public abstract class ScanToAbstractAdapter<X extends Enum<?>, S extends Enum<?>> extends ComplexSopapiAdapter<X, S>
{
    /**
     * Bean name handed to the superclass and used as the prefix in computeUniqueAddress.
     */
    private static final String SOPAPI_BEAN_NAME = "scanDefault";
    //------------------------------------
    private final String sopapiPropertyName;
    /**
     * Keys are host enum values and values are device-side enum values; reads use getKey and
     * writes use get, and a BidiMap keeps both sides unique, so each lookup finds at most one
     * match.
     */
    private final BidiMap xoaToSopApiMapping;
    //------------------------------------
    public ScanToAbstractAdapter(final IProperty<X> xoaProperty, final String sopapiPropertyName, final Subsidiary[] subsidiaries, final BidiMap xoaToSopApiMapping)
    {
        super(xoaProperty, SOPAPI_BEAN_NAME, subsidiaries);
        this.sopapiPropertyName = sopapiPropertyName;
        this.xoaToSopApiMapping = xoaToSopApiMapping;
    }
    //------------------------------------------------------------------------
    @Override
    public abstract void checkSupported(final Map<String, Object> subsidiaryValues) throws DeviceManagementException;

    /**
     * Must return the zero-based row in the scanDefault list for the given subsidiary values; any
     * exception it throws passes through unchanged, while an index outside the list is turned into
     * UnsupportedProperty by the callers.
     */
    public abstract int computeIndex(final Map<String, Object> subsidiaryValues) throws DeviceManagementException;

    //------------------------------------------------------------------------
    // XOA adapter overrided methods
    //------------------------------------------------------------------------
    @SuppressWarnings("unchecked")
    @Override
    public IProperty<X> getXoaPropertyWithValue(final Collection<IConnectionSetting> connectionSettings, final Object sopapiValue, final Map<String, Object> subsidiaryValues) throws DeviceManagementException
    {
            // Runs before the input is type-checked, so an unsupported combination fails first;
            // fillHostObjectWithNewSopApiValue doesn't call it.
            checkSupported(subsidiaryValues);
            if(sopapiValue instanceof List)
            {
                    final List<ScanDefault> table = (List<ScanDefault>) sopapiValue;
                    // Computed outside the try block, so only the get below is covered by the
                    // IndexOutOfBoundsException handler.
                    int index = computeIndex(subsidiaryValues);
                    try
                    {
                            // With three rows, an index of 3 throws IndexOutOfBoundsException,
                            // which the outer catch reports as UnsupportedProperty.
                            final Object line = table.get(index);
                            // Only null is rejected here; a non-null row is not checked to be a
                            // ScanDefault, so a row without the needed getter fails in
                            // PropertyUtils with NoSuchMethodException.
                            if(line == null) 
                            {
                                throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(), DeviceManagementExceptionCode.UnsupportedProperty, "The returned value is null");
                            }
                            try 
                            {
                                // Reads the bean property named sopapiPropertyName through its
                                // public getter using Commons BeanUtils reflection.
                                final Object sopapiValuePart = PropertyUtils.getProperty(line, sopapiPropertyName);
                                // A null property value fails this test and is reported as the
                                // wrong type, so getXoaPropertyValue's null branch is not reached
                                // from here.
                                if (sopapiValuePart instanceof Enum<?>) 
                                {
                                    @SuppressWarnings("unchecked")
                                    final S enumedSopapiValue = (S) sopapiValuePart; 
                                    // The device enum is mapped back through the BidiMap and
                                    // wrapped in a new host property.
                                    return getHostProperty().createPropertyWithValue(getXoaPropertyValue(connectionSettings, enumedSopapiValue, subsidiaryValues));
                                }
                                else
                                {
                                    throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(), DeviceManagementExceptionCode.UnsupportedProperty, "The returned value is incorrect, wrong type" + sopapiValuePart);
                                }
                            }
                            catch (final IllegalAccessException e) 
                            {
                                    // An inaccessible getter, a getter that throws, and a missing
                                    // getter are all reported the same way, with the cause kept.
                                    throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(), DeviceManagementExceptionCode.UnsupportedProperty, "The returned value is incorrect", e);
                            }
                            catch (final InvocationTargetException e) 
                            {
                                    throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(), DeviceManagementExceptionCode.UnsupportedProperty, "The returned value is incorrect", e);
                            }
                            catch (final NoSuchMethodException e) 
                            {
                                    throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(), DeviceManagementExceptionCode.UnsupportedProperty, "The returned value is incorrect", e);
                            }
                    }
                    catch (final IndexOutOfBoundsException e)
                    {
                            throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(), DeviceManagementExceptionCode.UnsupportedProperty, "The returned value is incorrect", e);
                    }
            }
            else
            {
                    // Reached for null or any input that isn't a List.
                    throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(), DeviceManagementExceptionCode.UnsupportedProperty, "The returned value isn't table");
            }
    }
    //------------------------------------------------------------------------
    @SuppressWarnings("unchecked")
    @Override
    public Object fillHostObjectWithNewSopApiValue(final Collection<IConnectionSetting> connectionSettings, final Object hostObject, final Object xoaValue, final Map<String, Object> subsidiaryValues) throws DeviceManagementException
    {
        if(hostObject instanceof List)
        {
            final List<ScanDefault> table = (List<ScanDefault>) hostObject;
            // No checkSupported call on this path; the row comes straight from computeIndex.
            int index = computeIndex(subsidiaryValues);
            try
            {
                final Object line = table.get(index);
                // A null row, or any row that isn't a ScanDefault, ends in the exception below.
                if (line instanceof ScanDefault)
                {
                    try
                    {
                        // The host value is mapped before anything is written, so an unmapped
                        // value throws and leaves the row untouched; a null host value maps to
                        // null, which is then passed to the setter.
                        final S sopapiValue = getSopApiPropertyValue(connectionSettings, xoaValue);
                        // Invokes the row's public setter for sopapiPropertyName through
                        // reflection.
                        PropertyUtils.setProperty(line, sopapiPropertyName, sopapiValue);
                    }
                    catch (final IllegalAccessException e)
                    {
                        throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(), DeviceManagementExceptionCode.UnsupportedProperty, "The returned value is incorrect", e);
                    }
                    catch (final InvocationTargetException e)
                    {
                        throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(), DeviceManagementExceptionCode.UnsupportedProperty, "The returned value is incorrect", e);
                    }
                    catch (final NoSuchMethodException e)
                    {
                        throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(), DeviceManagementExceptionCode.UnsupportedProperty, "The returned value is incorrect", e);
                    }
                }
                else
                {
                    throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(), DeviceManagementExceptionCode.UnsupportedProperty, "The returned value is null");
                }
            }
            catch (final IndexOutOfBoundsException e)
            {
                throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(), DeviceManagementExceptionCode.UnsupportedProperty, "The returned value size incorrect", e);
            }
        }
        else
        {
            throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(), DeviceManagementExceptionCode.UnsupportedProperty, "The returned value isn't table");
        }

        // The same list comes back, with its selected row changed in place.
        return hostObject;
    }
    //------------------------------------------------------------------------
    @Override
    public X getXoaPropertyValue(Collection<IConnectionSetting> connectionSettings, S sopapiValue, Map<String, Object> subsidiaryValues)
            throws DeviceManagementException 
    {
        // Null maps to null without consulting the map.
        if (sopapiValue == null) 
        {
            return null;
        }

        // Reverse lookup that finds the host key whose mapped value equals sopapiValue; with a map
        // of A to a and B to b, device value b gives B.
        final X xoaValue = (X) xoaToSopApiMapping.getKey(sopapiValue);
        // A device value with no entry in the map is rejected rather than returned as null.
        if (xoaValue == null) 
        {
            throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(), DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + sopapiValue);
        }

        return xoaValue;
    }
    //------------------------------------------------------- 
    @Override
    public S getSopApiPropertyValue(Collection<IConnectionSetting> connectionSettings, Object xoaValue)
            throws DeviceManagementException {
        if (xoaValue == null) 
        {
                return null;
        }
        
        // Forward lookup from host value to device value; the reverse of the lookup in
        // getXoaPropertyValue.
        final S sopapiValue = (S) xoaToSopApiMapping.get(xoaValue);
        if (sopapiValue == null) 
        {
                throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(), DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + xoaValue);
        }
        
        return sopapiValue; 
    }

    @Override
    public String computeUniqueAddress(Object sopapiPrimaryValue, Map<String, Object> subsidiaryValues)
            throws DeviceManagementException 
    {
        // With computeIndex returning 2 and a property name "resolution", the address is
        // "scanDefault[2].resolution"; exceptions from computeIndex propagate unchanged.
        return SOPAPI_BEAN_NAME +"["+computeIndex(subsidiaryValues)+"]." + sopapiPropertyName;
    }
    //-------------------------------------------------------
}
