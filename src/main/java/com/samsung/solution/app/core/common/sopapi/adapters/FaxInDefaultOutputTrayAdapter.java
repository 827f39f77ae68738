/*
 * Converts the fax default output tray between a tray name on the host side and a 1-based tray
 * position in the SOPAPI Fax bean. Both directions use the device's output tray list, fetched as
 * the subsidiary value "outputTrays". Reading turns a position into a name. Writing searches the
 * list for the name and stores that tray's position on the Fax object. Both directions share the
 * fixed address fax.inDefaultOutputTray.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.Unknown;
import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

import com.samsung.dpd.sopapi.attributes.Fax;
import com.samsung.dpd.sopapi.attributes.OutputTray;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class FaxInDefaultOutputTrayAdapter 
	extends ComplexSopapiAdapter<String, Integer> {

	private static final String SOPAPI_ATTRIB = "fax";
	private static final String SOPAPI_ATTRIB_BEAN_FIELD_NAME = "inDefaultOutputTray";
	private static final String OUTPUT_TRAYS = "outputTrays";
	
	@SuppressWarnings("unchecked")
	public FaxInDefaultOutputTrayAdapter(final IProperty<String> hostProperty) {
		super(hostProperty, SOPAPI_ATTRIB, SOPAPI_ATTRIB_BEAN_FIELD_NAME, new Subsidiary(OUTPUT_TRAYS, OUTPUT_TRAYS));
	}
	
	
	@Override
	protected String getXoaPropertyValue(final Collection<IConnectionSetting> device, 
										 final Integer converted, 
										 final Map<String, Object> subsidiaryValues)
			throws DeviceManagementException {

		// Null and -3 give null. A position outside 1..size, or a missing list, gives "". For
		// example, position 1 returns the name of the first tray in the list.
		if (converted == null || Integer.valueOf(-3).equals(converted)) {
			return null;
		}
		String result = "";
		@SuppressWarnings("unchecked")
		List<OutputTray> outputTrays = (List<OutputTray>) subsidiaryValues.get(OUTPUT_TRAYS);
		
		if (outputTrays != null) {
			if (converted > 0 && converted <= outputTrays.size()) {
				result = outputTrays.get(converted-1).getName();
			}
		}

		return result;
	}

	/**
	 * Looks up the requested tray name and stores its 1-based position; for example, "Tray2" at
	 * list index 1 is stored as 2. An empty name or "(AUTO)" skips the search, and 0 is stored. A
	 * null value throws before any other check. A host object that is not a Fax is returned
	 * untouched.
	 */
	public Object fillHostObjectWithNewSopApiValue(final Collection<IConnectionSetting> device, 
												   final Object hostObject, 
												   final Object unithruValue,
												   final Map<String, Object> subsidiaryValues) 
			throws DeviceManagementException {

		if (unithruValue == null) {
			throw new DeviceManagementException(null, UnsupportedProperty, "unithruValue is null");
		}
		if (hostObject instanceof Fax) {
			Fax fax = (Fax)hostObject;
			Integer result = Integer.valueOf(0);
			if (unithruValue instanceof String) {
				String unithruValueAsString = (String)unithruValue;

				if (unithruValueAsString.length() > 0 && !unithruValueAsString.equals("(AUTO)")) {
					List<OutputTray> outputTrays = (List<OutputTray>) subsidiaryValues.get(OUTPUT_TRAYS);

					// An absent or empty list leaves result at 0, which the check below then
					// reports as an unknown tray.
					if (outputTrays != null && !outputTrays.isEmpty()) {
						for (int i = 0; i < outputTrays.size(); i++) {
							OutputTray outputTray = outputTrays.get(i);
							if (unithruValueAsString.equals(outputTray.getName())) {
								// Adds one to the list index to match the 1-based numbering that
								// getXoaPropertyValue reads back. If two trays share a name, the
								// first match wins.
								result = i + 1;
								break;
							}
						}
					}
					// Zero here can only mean that no tray matched, because the empty-name and
					// "(AUTO)" cases never reach this check.
					if (result == 0) {
						throw new DeviceManagementException(null,
								Unknown,
								"Can't find requested output tray\"" + unithruValueAsString + "\" on device");
					}
				}
			}
			else {
				// Any value that is not a String ends here with UnsupportedProperty, and the Fax
				// object is left unchanged.
				throw new DeviceManagementException(null, UnsupportedProperty, "unithruValue is not a List");
			}
			fax.setInDefaultOutputTray(result);
		}
		return hostObject;
	}

	public String computeUniqueAddress(Object primaryValue, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		return SOPAPI_ATTRIB + "." + SOPAPI_ATTRIB_BEAN_FIELD_NAME;
	}
}
