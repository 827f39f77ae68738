/*
 * Base adapter for scan-to-fax default settings. It hands the parent one subsidiary entry, the key
 * scmSvcScan2FaxServerScanDefaultIndex paired with the name "scan2Fax", and then reads the
 * Scan2Fax object stored under that key in the map it receives. checkSupported rejects a missing
 * or non-positive device index, and computeIndex turns the 1-based device index into a 0-based XoA
 * index. Subclasses supply only the enum table.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Scan2Fax;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToAbstractAdapter;

import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;

public abstract class ScanToFaxAbstractAdapter<X extends Enum<?>, S extends Enum<?>>
        extends ScanToAbstractAdapter<X, S> {

    /**
     * Key for the Scan2Fax object in the map given to checkSupported and computeIndex; the same
     * string is the subsidiary name passed to the parent constructor.
     */
    private static final String INDEX = "scmSvcScan2FaxServerScanDefaultIndex";

    /**
     * Returned by computeIndex when the map holds no Scan2Fax under INDEX.
     */
    private static final int DEFAULT_INDEX = -1;

    /**
     * @param hostProperty
     *            {@link IProperty} XoA property instance
     */
    public ScanToFaxAbstractAdapter(IProperty<X> hostProperty, String sopapiPropertyName,
                                    BidiMap xoaToSopApiMapping) {
        super(hostProperty, sopapiPropertyName,
                new ComplexSopapiAdapter.Subsidiary[]{new ComplexSopapiAdapter.Subsidiary(INDEX, "scan2Fax")},
                xoaToSopApiMapping);
    }

    @Override
    public void checkSupported(Map<String, Object> map) throws DeviceManagementException {
        // If the entry is absent or is not a Scan2Fax, the method returns without throwing, so
        // support is denied only when a Scan2Fax is present with a bad index.
        Object index = map.get(INDEX);
        if (index instanceof Scan2Fax) {
            Integer scan2FaxIndex = ((Scan2Fax) index).getScmSvcScan2FaxServerScanDefaultIndex();
            // A null, zero or negative index counts as unsupported: index 0 throws here, index 1
            // passes.
            if (scan2FaxIndex == null || scan2FaxIndex <= 0) {
                throw new DeviceManagementException(null,
                        DeviceManagementExceptionCode.UnsupportedProperty, "ScanToFax unsupported");
            }
        }
    }

    @Override
    public int computeIndex(Map<String, Object> map) throws DeviceManagementException {
        int finalIndex = DEFAULT_INDEX;
        Object index = map.get(INDEX);
        if (index instanceof Scan2Fax) {
            Integer scan2FaxIndex = ((Scan2Fax) index).getScmSvcScan2FaxServerScanDefaultIndex();
            if (scan2FaxIndex == null) {
                throw new DeviceManagementException(null,
                        DeviceManagementExceptionCode.UnsupportedProperty, "Index is null");
            }
            // Shifts to 0-based: device index 1 gives 0 and 3 gives 2, while 0 gives -1 and is
            // rejected just below.
            finalIndex = scan2FaxIndex - 1;

            // XoA device dest indexes start from 0
            if (finalIndex < 0) {
                throw new DeviceManagementException(null,
                        DeviceManagementExceptionCode.UnsupportedProperty, "Cannot compute index");
            }
        }
        // Still -1 when the map held no Scan2Fax.
        return finalIndex;
    }
}
