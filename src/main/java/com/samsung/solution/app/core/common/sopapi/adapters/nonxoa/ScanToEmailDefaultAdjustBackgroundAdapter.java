/*
 * Maps the scan-to-email erase-background default between XOA and SOP, where both sides use the
 * same ScanDefault.EraseBackground enum, so each of the six listed constants maps to itself.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToEmailDefaultAdjustBackgroundAdapter 
	extends ScanToEmailAbstractAdapter<ScanDefault.EraseBackground, ScanDefault.EraseBackground>
{
	/**
	 * The static block fills this before any instance exists, and every instance made with the
	 * two-argument constructor shares it; a BidiMap keeps keys and values one-to-one, so lookups
	 * work in either direction.
	 */
	private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();
	
	static {
		XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.DISABLE, ScanDefault.EraseBackground.DISABLE);
		XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.NOT_SUPPORTED, ScanDefault.EraseBackground.NOT_SUPPORTED);
		XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.AUTO, ScanDefault.EraseBackground.AUTO);
		XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.LEVEL_1, ScanDefault.EraseBackground.LEVEL_1);
		XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.LEVEL_2, ScanDefault.EraseBackground.LEVEL_2);
		XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.LEVEL_3, ScanDefault.EraseBackground.LEVEL_3);
		
	}
	
	public ScanToEmailDefaultAdjustBackgroundAdapter (IProperty< ScanDefault.EraseBackground > property, String sopapiAttributeName){
		super(property,
			  sopapiAttributeName,
		      XOA_TO_SOP_MAPPING);
	}
	
	/**
	 * Uses a caller-supplied table instead of the shared one.
	 */
	public ScanToEmailDefaultAdjustBackgroundAdapter(IProperty< ScanDefault.EraseBackground > property, String sopapiAttributeName,BidiMap xoa2sopMapping)
	{
		super(property,
			  sopapiAttributeName,
		      xoa2sopMapping);
	}
}
