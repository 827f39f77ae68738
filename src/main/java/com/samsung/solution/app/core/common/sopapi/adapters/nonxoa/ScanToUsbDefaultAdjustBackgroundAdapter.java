/*
 * Adapts the erase-background setting of the USB scan default by giving the USB base adapter a
 * fixed table in which each of six EraseBackground constants maps to itself.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToUsbDefaultAdjustBackgroundAdapter extends ScanToUsbAbstractAdapter<EraseBackground, EraseBackground>{

	/**
	 * Identity table shared by all instances. NOT_SUPPORTED is included as an ordinary entry, so
	 * it converts like any other value.
	 */
	static final private BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

	static{
		XOA_TO_SOP_MAPPING.put(EraseBackground.DISABLE, EraseBackground.DISABLE);
		XOA_TO_SOP_MAPPING.put(EraseBackground.NOT_SUPPORTED, EraseBackground.NOT_SUPPORTED);
		XOA_TO_SOP_MAPPING.put(EraseBackground.AUTO, EraseBackground.AUTO);
		XOA_TO_SOP_MAPPING.put(EraseBackground.LEVEL_1, EraseBackground.LEVEL_1);
		XOA_TO_SOP_MAPPING.put(EraseBackground.LEVEL_2, EraseBackground.LEVEL_2);
		XOA_TO_SOP_MAPPING.put(EraseBackground.LEVEL_3, EraseBackground.LEVEL_3);
	}

	public ScanToUsbDefaultAdjustBackgroundAdapter(final IProperty<EraseBackground> hostProperty, final String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
	}
	
	/**
	 * Lets a caller supply a different table in place of the shared one that the other constructor
	 * uses.
	 */
	public ScanToUsbDefaultAdjustBackgroundAdapter(final IProperty<EraseBackground> property, final String sopapiPropertyName, final BidiMap xoaToSopApiMapping)
	{
		super(property, sopapiPropertyName, xoaToSopApiMapping);
	}
}
