/*
 * Maps the scan-to-email darkness default between XOA and SOP using the same ScanDefault.Darkness
 * enum on both sides: NOT_SUPPORTED, five LIGHT_PLUS steps, NORMAL and five DARK_PLUS steps,
 * twelve constants in all, each mapped to itself.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToEmailDefaultDarknessAdapter 
extends ScanToEmailAbstractAdapter<ScanDefault.Darkness, ScanDefault.Darkness>
{
	/**
	 * Shared by every instance built with the two-argument constructor. TreeBidiMap orders entries
	 * by the enums' natural order and keeps values unique, so adding a pair whose value is already
	 * present would drop the earlier pair.
	 */
	private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();
	
	static {
		XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.NOT_SUPPORTED, ScanDefault.Darkness.NOT_SUPPORTED);
		XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.LIGHT_PLUS_1, ScanDefault.Darkness.LIGHT_PLUS_1);
		XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.LIGHT_PLUS_2, ScanDefault.Darkness.LIGHT_PLUS_2);
		XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.LIGHT_PLUS_3, ScanDefault.Darkness.LIGHT_PLUS_3);
		XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.LIGHT_PLUS_4, ScanDefault.Darkness.LIGHT_PLUS_4);
		XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.LIGHT_PLUS_5, ScanDefault.Darkness.LIGHT_PLUS_5);
		XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.NORMAL, ScanDefault.Darkness.NORMAL);
		XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.DARK_PLUS_1, ScanDefault.Darkness.DARK_PLUS_1);
		XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.DARK_PLUS_2, ScanDefault.Darkness.DARK_PLUS_2);
		XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.DARK_PLUS_3, ScanDefault.Darkness.DARK_PLUS_3);
		XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.DARK_PLUS_4, ScanDefault.Darkness.DARK_PLUS_4);
		XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.DARK_PLUS_5, ScanDefault.Darkness.DARK_PLUS_5);
	}
	
	public ScanToEmailDefaultDarknessAdapter (IProperty< ScanDefault.Darkness > property, String sopapiAttributeName){
		super(property,
			  sopapiAttributeName,
		      XOA_TO_SOP_MAPPING);
	}
	
	/**
	 * Uses the caller's table in place of XOA_TO_SOP_MAPPING; the shared static table is not
	 * touched.
	 */
	public ScanToEmailDefaultDarknessAdapter (IProperty< ScanDefault.Darkness > property, String sopapiAttributeName,BidiMap xoa2sopMapping)
	{
		super(property,
			  sopapiAttributeName,
		      xoa2sopMapping);
	}

}
