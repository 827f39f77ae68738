/*
 * Base for USB scan-default adapters, which registers one subsidiary value read under a fixed key
 * and uses it to decide support and to derive an index. checkSupported rejects the property when
 * the device reports scan-to-USB as unsupported or not installed. computeIndex turns the device's
 * 1-based default index into a 0-based one. Both methods read the same Scan2Usb entry from the map
 * of subsidiary values.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Scan2Usb;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;

import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;

public class ScanToUsbAbstractAdapter<X extends Enum<?>, S extends Enum<?>> extends
									ScanToAbstractAdapter<X, S> {

	/**
	 * Key shared by the constructor's subsidiary and both overrides. Changing it in only one place
	 * breaks the lookups.
	 */
	private static final String INDEX = "ScanToUsbDefaultAdapterIndex";

	/**
	 * Returned when no Scan2Usb value is present in the map.
	 */
	private static final int DEFAULT_INDEX = 2;

	public ScanToUsbAbstractAdapter(final IProperty<X> property, final String sopapiPropertyName, final BidiMap xoaToSopApiMapping) {
		super(property, sopapiPropertyName,
			new ComplexSopapiAdapter.Subsidiary[]{new ComplexSopapiAdapter.Subsidiary(INDEX, "scan2Usb")}, xoaToSopApiMapping);
	}

	@Override
	public void checkSupported(final Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		// A missing entry, or one of another type, skips the check, so the property counts as
		// supported.
		final Object subsidiaryObject = subsidiaryValues.get(INDEX);

		if (subsidiaryObject instanceof Scan2Usb) {
			final Enabled enabled = ((Scan2Usb) subsidiaryObject).getEnable();

			if (enabled == null ||
				Enabled.NOT_SUPPORTED.equals(enabled) ||
					Enabled.NOT_INSTALLED.equals(enabled)) {
				throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED
					.getMessageCode(),
					DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
					"ScanToUsb unsupported");
			}
		}
	}

	@Override
	public int computeIndex(final Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		int index = DEFAULT_INDEX;

		final Object subsidiaryObject = subsidiaryValues.get(INDEX);
		if (subsidiaryObject instanceof Scan2Usb) {
			final Integer seviceValue = ((Scan2Usb) subsidiaryObject).getScanDefaultIndex();

			if (seviceValue == null) {
				throw new DeviceManagementException(
					DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
					DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
					"Cannot compute index");
			}

			// the device reports a 1-based index
			index = seviceValue - 1;
			// A reported 3 gives 2, while a reported 0 gives -1 and is rejected here.
			if (index < 0) {
				throw new DeviceManagementException(
					DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
					DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
					"Cannot compute index");
			}
		}

		return index;
	}
}
