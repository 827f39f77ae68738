/*
 * Adapts the edge-erase setting of the USB scan default for the USB base adapter. It uses a
 * ten-entry identity table over EnableEdgeErase covering disable, auto, three enhance levels, four
 * erase levels and NOT_SUPPORTED.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToUsbDefaultEnableEraseAdapter extends ScanToUsbAbstractAdapter<EnableEdgeErase, EnableEdgeErase> {

	/**
	 * Keys and values are the same constants, so the mapping is one-to-one by construction. Adding
	 * a pair whose key or value is already present would replace an existing pair.
	 */
	static final private BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

	static{
		XOA_TO_SOP_MAPPING.put(EnableEdgeErase.DISABLE, EnableEdgeErase.DISABLE);
		XOA_TO_SOP_MAPPING.put(EnableEdgeErase.NOT_SUPPORTED, EnableEdgeErase.NOT_SUPPORTED);
		XOA_TO_SOP_MAPPING.put(EnableEdgeErase.AUTO, EnableEdgeErase.AUTO);
		XOA_TO_SOP_MAPPING.put(EnableEdgeErase.ENHANCE_1, EnableEdgeErase.ENHANCE_1);
		XOA_TO_SOP_MAPPING.put(EnableEdgeErase.ENHANCE_2, EnableEdgeErase.ENHANCE_2);
		XOA_TO_SOP_MAPPING.put(EnableEdgeErase.ENHANCE_3, EnableEdgeErase.ENHANCE_3);
		XOA_TO_SOP_MAPPING.put(EnableEdgeErase.ERASE_1, EnableEdgeErase.ERASE_1);
		XOA_TO_SOP_MAPPING.put(EnableEdgeErase.ERASE_2, EnableEdgeErase.ERASE_2);
		XOA_TO_SOP_MAPPING.put(EnableEdgeErase.ERASE_3, EnableEdgeErase.ERASE_3);
		XOA_TO_SOP_MAPPING.put(EnableEdgeErase.ERASE_4, EnableEdgeErase.ERASE_4);
	}

	public ScanToUsbDefaultEnableEraseAdapter(final IProperty<EnableEdgeErase> hostProperty, final String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
	}
	
	/**
	 * Accepts a caller-supplied table in place of the shared one, which then goes unused by that
	 * instance.
	 */
	public ScanToUsbDefaultEnableEraseAdapter(final IProperty<EnableEdgeErase> property, final String sopapiPropertyName, final BidiMap xoaToSopApiMapping)
	{
		super(property, sopapiPropertyName, xoaToSopApiMapping);
	}
}
