/*
 * Adapts the quality setting of the USB scan default with a four-entry identity table over
 * Quality, which the USB base adapter uses for conversion in both directions.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault.Quality;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToUsbDefaultQualityAdapter extends ScanToUsbAbstractAdapter<Quality, Quality>{

	/**
	 * Shared by all instances built through the two-argument constructor. The three-argument one
	 * bypasses it for a caller-supplied table.
	 */
	static final private BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

	static{
		XOA_TO_SOP_MAPPING.put(Quality.NOT_SUPPORTED, Quality.NOT_SUPPORTED);
		XOA_TO_SOP_MAPPING.put(Quality.BEST, Quality.BEST);
		XOA_TO_SOP_MAPPING.put(Quality.NORMAL, Quality.NORMAL);
		XOA_TO_SOP_MAPPING.put(Quality.DRAFT, Quality.DRAFT);
	}

	public ScanToUsbDefaultQualityAdapter(final IProperty<Quality> hostProperty, final String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
	}
	
	public ScanToUsbDefaultQualityAdapter(final IProperty<Quality> property, final String sopapiPropertyName, final BidiMap xoaToSopApiMapping)
	{
		super(property, sopapiPropertyName, xoaToSopApiMapping);
	}
}
