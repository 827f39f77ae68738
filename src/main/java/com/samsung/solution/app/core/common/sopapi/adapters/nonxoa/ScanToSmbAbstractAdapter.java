/*
 * Base class for the scan-to-SMB default adapters. It declares the single subsidiary that every
 * subclass depends on. It then reads the Service object found under that subsidiary's key to
 * decide whether the property is supported and which index to use. Subclasses supply only the host
 * property, the sopapi name and the value mapping, and these go straight to ScanToAbstractAdapter.
 * Both checkSupported and computeIndex read the same map entry, and both skip their Service logic
 * when the entry is missing or is not a Service.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Service;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;

import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;

/**
 * @param <X> host property
 * @param <S> sopapi
 */
public abstract class ScanToSmbAbstractAdapter<X extends Enum<?>, S extends Enum<?>> extends
        ScanToAbstractAdapter<X, S> {

    /**
     * Key of the one subsidiary declared in the constructor, and the key that both methods read
     * back from subsidiaryValues.
     */
    private static final String INDEX = "ScanToSmbScanAdapterDefaultIndex";
    /**
     * Zero-based index returned when there is no Service from which to read a reported default.
     */
    private static final int DEFAULT_INDEX = 2;

    public ScanToSmbAbstractAdapter(final IProperty<X> property, final String sopapiPropertyName,
            final BidiMap xoaToSopApiMapping) {
        super(property, sopapiPropertyName,
                new ComplexSopapiAdapter.Subsidiary[] { new ComplexSopapiAdapter.Subsidiary(INDEX, "service") },
                xoaToSopApiMapping);
    }
    
    @Override
    public void checkSupported(final Map<String, Object> subsidiaryValues) throws DeviceManagementException {
        final Object subsidiaryObject = subsidiaryValues.get(INDEX);
        // When the entry is missing or has another type, no check is made and the call returns
        // normally.
        if (subsidiaryObject instanceof Service) {
            final Enabled enabled = ((Service) subsidiaryObject).getScanToSmbEnable();
            // A null flag is treated like NOT_SUPPORTED or NOT_INSTALLED, and any other Enabled
            // value passes.
            if (enabled == null || Enabled.NOT_SUPPORTED.equals(enabled) || Enabled.NOT_INSTALLED.equals(enabled)) {
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "ScanToFtp unsupported");
            }
        }
    }

     @Override
     public int computeIndex(final Map<String, Object> subsidiaryValues) throws DeviceManagementException {
         int index = DEFAULT_INDEX;
         final Object subsidiaryObject = subsidiaryValues.get(INDEX);
         // Without a Service the method returns DEFAULT_INDEX, so a missing subsidiary gives 2
         // rather than an exception.
         if (subsidiaryObject instanceof Service) {
             final Integer seviceValue = ((Service) subsidiaryObject).getScanToSmbScanDefaultIndex();
             if(seviceValue == null){
                 throw new DeviceManagementException(null,
                         DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Cannot compute index");
             }
             // the device reports a 1-based index
             index = seviceValue.intValue() - 1;
             // Example: a reported 3 yields index 2, while a reported 0 gives -1 and is rejected
             // here instead of being returned.
             if(index < 0){
                 throw new DeviceManagementException(null,
                         DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Cannot compute index");
             }
         }
         return index;
     }
}
