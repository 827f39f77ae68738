package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Service;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;

import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;

/**
 * An abstract adapter for scanToFtp indexed scan settings.
 * 
 * @param <X>
 *            the XOA enum type
 * @param <S>
 *            the SOPAPI enum type
 * 
 */
public abstract class ScanToFtpAbstractAdapter<X extends Enum<?>, S extends Enum<?>>
    extends ScanToAbstractAdapter<X, S>
{

    /**
     * Key under which the "service" subsidiary value is stored and later looked up in the
     * subsidiary value map.
     */
    private static final String INDEX = "ScanToFtpDefaultAdapterIndex";

    /**
     * Index used when no Service value has been supplied for the INDEX key.
     */
    private static final int DEFAULT_INDEX = 1;

    /**
     * Public constructor.
     * 
     * @param property
     *            the XOA property
     * @param sopapiPropertyName
     *            default | last. Used for construction of concrete proxy
     * @param xoaToSopApiMapping
     *            mapping between SOPAPI and XOA setting values
     * 
     */
    public ScanToFtpAbstractAdapter(IProperty<X> property, String sopapiPropertyName, BidiMap xoaToSopApiMapping)
    {
        // Registers "service" as a subsidiary value under INDEX, so computeIndex and
        // checkSupported can read it from the subsidiary map.
        super(property, sopapiPropertyName,
            new ComplexSopapiAdapter.Subsidiary[] {new ComplexSopapiAdapter.Subsidiary(INDEX, "service")},
            xoaToSopApiMapping);
    }

    /** compute the index of the default value in scanToFtp */
    @Override
    public int computeIndex(Map<String, Object> subsidiaryValues) throws DeviceManagementException
    {
        // Falls back to DEFAULT_INDEX when the entry is missing or is not a Service.
        int index = DEFAULT_INDEX;
        Object subsidiaryObject = subsidiaryValues.get(INDEX);
        if (subsidiaryObject instanceof Service)
        {
            Service seviceValue = (Service)subsidiaryObject;
            Integer scanToFtpScanDefaultIndex = seviceValue.getScanToFtpScanDefaultIndex();
            if (scanToFtpScanDefaultIndex == null)
            {
                // A Service without a default index cannot be resolved, so the property is
                // reported as unsupported.
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Cannot compute index");
            }
            // The device index is one-based and the returned index is zero-based. For example, a
            // device index of 3 gives 2.
            index = scanToFtpScanDefaultIndex - 1;
            // A device index of 0 or below would give a negative result, so it is rejected.
            if (index < 0)
            {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Cannot compute index");
            }
        }
        return index;
    }

    /** check if scan to ftp is supported */
    @Override
    public void checkSupported(Map<String, Object> subsidiaryValues) throws DeviceManagementException
    {
        Object subsidiaryObject = subsidiaryValues.get(INDEX);
        if (subsidiaryObject instanceof Service)
        {
            final Enabled enabled = ((Service)subsidiaryObject).getScanToFtpEnable();
            // A null or NOT_SUPPORTED or NOT_INSTALLED state blocks access. Any other value, and a
            // missing Service entry, pass silently.
            if (enabled == null || Enabled.NOT_SUPPORTED.equals(enabled) || Enabled.NOT_INSTALLED.equals(enabled))
            {
                DeviceManagementException dme =
                    new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "ScanToFtp unsupported");
                throw dme;
            }
        }

    }
}
