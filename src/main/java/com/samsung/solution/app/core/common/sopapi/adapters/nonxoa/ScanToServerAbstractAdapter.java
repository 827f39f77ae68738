package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Service;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;

import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;

/**
 * Abstract adapter for Scan to Server default settings
 * 
 * @param <X> - enum property type
 * @param <S> - enum sopapi attribute type
 */
public abstract class ScanToServerAbstractAdapter<X extends Enum<?>, S extends Enum<?>> extends
        ScanToAbstractAdapter<X, S> {

    /**
     * Default value
     */
    private static final Integer DEFAULT_INDEX = null;

    /**
     * Parameter name for server index
     */
    private static final String INDEX = "ScanToServerDefaultAdapterIndex";

    /**
     * Public constructor. Adapter is connected to corresponding subsidiary
     * 
     * @param property - property which is located in internal dictionary
     * @param sopapiPropertyName - corresponding sopapi attribute name
     * @param xoaToSopApiMapping - bidirectional mapping to property enum values and
     *            corresponding sopapi attribute enum values
     */
    public ScanToServerAbstractAdapter(IProperty<X> property, String sopapiPropertyName,
            BidiMap xoaToSopApiMapping) {
        // A single subsidiary reads the sopapi "service" attribute under the INDEX key. Both
        // checkSupported and computeIndex depend on it.
        super(property, sopapiPropertyName,
                new ComplexSopapiAdapter.Subsidiary[] {
                        new ComplexSopapiAdapter.Subsidiary(INDEX, "service") },
                xoaToSopApiMapping);
    }

    /**
     * Rejects the property when the service reports scan to server as absent, NOT_SUPPORTED or
     * NOT_INSTALLED. If the subsidiary value is not a Service, nothing is checked and no exception
     * is thrown.
     */
    @Override
    public void checkSupported(Map<String, Object> subsidiaryValues)
            throws DeviceManagementException {
        final Object subsidiaryObject = subsidiaryValues.get(INDEX);
        if (subsidiaryObject instanceof Service) {
            final Enabled enabled = ((Service) subsidiaryObject).getScanToServerEnable();
            if (enabled == null || Enabled.NOT_SUPPORTED.equals(enabled)
                    || Enabled.NOT_INSTALLED.equals(enabled)) {
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "ScanToServer unsupported");
            }
        }
    }

    /**
     * Converts the service's one-based default index into a zero-based index. If no Service value
     * is present, index stays DEFAULT_INDEX, which is null, and the check below throws.
     */
    @Override
    public int computeIndex(Map<String, Object> subsidiaryValues) throws DeviceManagementException {
        Integer index = DEFAULT_INDEX;

        final Object subsidiaryObject = subsidiaryValues.get(INDEX);

        if (subsidiaryObject instanceof Service) {
            final Integer seviceValue = ((Service) subsidiaryObject).getScanToServerScanDefaultIndex();

            if (seviceValue == null) {
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Index is null");
            }

            // For example, a sopapi index of 1 becomes 0, and an index of 0 or below gives a
            // negative result that is rejected.
            index = seviceValue - 1; // SopApi starts indexes from 1
            if (index < 0) {
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Cannot compute index");
            }
        }

        // Reached only when the subsidiary value is not a Service, because the Service branch
        // either sets index or throws.
        if (index == null) {
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Index is null");
        }

        return index;
    }

}
