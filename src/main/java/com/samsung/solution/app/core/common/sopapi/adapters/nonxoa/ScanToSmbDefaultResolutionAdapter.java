/*
 * Converts between the framework's ResolutionEnum and the SOP API Resolution for the SMB scan
 * default. It gives the SMB base adapter a bidirectional table of six dpi pairs.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution;

import net.xoaframework.devicemanagement.properties.types.ScanDefault.ResolutionEnum;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToSmbDefaultResolutionAdapter extends ScanToSmbAbstractAdapter<ResolutionEnum, Resolution>{

	/**
	 * Both sides must stay one-to-one, because TreeBidiMap drops an existing pair when a key or
	 * value is reused. Mapping two dpi constants to one Resolution would therefore lose the first
	 * pair.
	 */
	static final private BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

	static{
		XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix100, Resolution.ONE_HUNDRED_DPI);
		XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix200, Resolution.TWO_HUNDREDS_DPI);
		XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix300, Resolution.THREE_HUNDRED_DPI);
		XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix400, Resolution.FOUR_HUNDRED_DPI);
		XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix600, Resolution.SIX_HUNDRED_DPI);
		XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix1200, Resolution.TWELVE_HUNDRED_DPI);
	}

	public ScanToSmbDefaultResolutionAdapter(final IProperty<ResolutionEnum> hostProperty, final String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
	}
}
