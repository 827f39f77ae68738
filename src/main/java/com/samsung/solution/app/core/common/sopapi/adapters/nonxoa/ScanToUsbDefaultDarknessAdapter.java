/*
 * Adapts the darkness setting of the USB scan default for the USB base adapter. It uses a
 * twelve-entry table in which each Darkness constant maps to itself, from LIGHT_PLUS_5 through
 * NORMAL to DARK_PLUS_5, plus NOT_SUPPORTED.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToUsbDefaultDarknessAdapter extends ScanToUsbAbstractAdapter<Darkness, Darkness>{

	/**
	 * Built once in the static block and shared by every instance made with the two-argument
	 * constructor. A Darkness constant absent from it has no counterpart in either direction.
	 */
	static final private BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

	static{
		XOA_TO_SOP_MAPPING.put(Darkness.NOT_SUPPORTED, Darkness.NOT_SUPPORTED);
		XOA_TO_SOP_MAPPING.put(Darkness.LIGHT_PLUS_1, Darkness.LIGHT_PLUS_1);
		XOA_TO_SOP_MAPPING.put(Darkness.LIGHT_PLUS_2, Darkness.LIGHT_PLUS_2);
		XOA_TO_SOP_MAPPING.put(Darkness.LIGHT_PLUS_3, Darkness.LIGHT_PLUS_3);
		XOA_TO_SOP_MAPPING.put(Darkness.LIGHT_PLUS_4, Darkness.LIGHT_PLUS_4);
		XOA_TO_SOP_MAPPING.put(Darkness.LIGHT_PLUS_5, Darkness.LIGHT_PLUS_5);
		XOA_TO_SOP_MAPPING.put(Darkness.NORMAL, Darkness.NORMAL);
		XOA_TO_SOP_MAPPING.put(Darkness.DARK_PLUS_1, Darkness.DARK_PLUS_1);
		XOA_TO_SOP_MAPPING.put(Darkness.DARK_PLUS_2, Darkness.DARK_PLUS_2);
		XOA_TO_SOP_MAPPING.put(Darkness.DARK_PLUS_3, Darkness.DARK_PLUS_3);
		XOA_TO_SOP_MAPPING.put(Darkness.DARK_PLUS_4, Darkness.DARK_PLUS_4);
		XOA_TO_SOP_MAPPING.put(Darkness.DARK_PLUS_5, Darkness.DARK_PLUS_5);
	}

	public ScanToUsbDefaultDarknessAdapter(final IProperty<Darkness> hostProperty, final String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
	}
	
	/**
	 * Takes a caller's table instead, so that instance leaves the shared one unused.
	 */
	public ScanToUsbDefaultDarknessAdapter(final IProperty<Darkness> property, final String sopapiPropertyName, final BidiMap xoaToSopApiMapping)
	{
		super(property, sopapiPropertyName, xoaToSopApiMapping);
	}
}
