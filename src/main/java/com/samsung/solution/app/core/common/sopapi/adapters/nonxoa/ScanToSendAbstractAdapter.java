/*
 * Base for scan-to-send default adapters: it registers the scan2Send attribute as a subsidiary and
 * turns its one-based scanDefaultIndex into a zero-based index for ScanToAbstractAdapter. Unlike
 * the FTP base, checkSupported does nothing and never throws.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Scan2Send;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;

import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;

public class ScanToSendAbstractAdapter<X extends Enum<?>, S extends Enum<?>> extends ScanToAbstractAdapter<X, S>
{

    /**
     * Key under which the scan2Send value is stored in subsidiaryValues; computeIndex reads back
     * that same key.
     */
    private static final String INDEX = "ScanToSendDefaultAdapterIndex";

    /**
     * Returned as is, without the minus-one step, when no Scan2Send value is present.
     */
    private static final int DEFAULT_INDEX = 2;

    public ScanToSendAbstractAdapter(IProperty<X> property, String sopapiPropertyName, BidiMap xoaToSopApiMapping)
    {
        super(property, sopapiPropertyName,
            new ComplexSopapiAdapter.Subsidiary[] {new ComplexSopapiAdapter.Subsidiary(INDEX, "scan2Send")},
            xoaToSopApiMapping);
    }

    @Override
    public int computeIndex(Map<String, Object> subsidiaryValues) throws DeviceManagementException
    {
        int index = DEFAULT_INDEX;
        Object subsidiaryObject = subsidiaryValues.get(INDEX);
        if (subsidiaryObject instanceof Scan2Send)
        {
            Integer scanDefaultIndex = ((Scan2Send)subsidiaryObject).getScanDefaultIndex();
            if (scanDefaultIndex == null)
            {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Cannot compute index");
            }
            // Converts to zero-based: a scanDefaultIndex of 3 gives 2 and 1 gives 0, while 0 gives
            // -1 and is rejected below.
            index = scanDefaultIndex - 1;
            if (index < 0)
            {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Cannot compute index");
            }
        }
        return index;
    }

    /** scan to send needs no support check */
    @Override
    public void checkSupported(Map<String, Object> subsidiaryValues) throws DeviceManagementException
    {
        return;
    }

}
