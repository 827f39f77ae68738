/*
 * Converts between the configuration ColorModeEnum and the SOP API ColorMode for the SMB scan
 * default, passing a fixed four-entry bidirectional table to the SMB base adapter.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault.ColorMode;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToSmbDefaultScanColorAdapter extends ScanToSmbAbstractAdapter<IDeviceConfigurationParameters.ColorModeEnum, ColorMode>{

	/**
	 * Read in both directions: ColorModeEnum.Gray finds ColorMode.GRAY, and GRAY finds Gray again.
	 * A constant left out of the table has no counterpart.
	 */
	static final private BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

	static{
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.ColorModeEnum.Color, ColorMode.COLOR);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.ColorModeEnum.Gray, ColorMode.GRAY);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.ColorModeEnum.Auto, ColorMode.AUTO);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.ColorModeEnum.Mono, ColorMode.MONO);
	}

	public ScanToSmbDefaultScanColorAdapter(final IProperty<IDeviceConfigurationParameters.ColorModeEnum> hostProperty, final String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
	}
}
