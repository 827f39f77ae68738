/*
 * Maps the scan-to-email edge-erase default between XOA and SOP, both typed as
 * ScanDefault.EnableEdgeErase. The static block pairs ten constants with themselves: DISABLE,
 * NOT_SUPPORTED, AUTO, three ENHANCE levels and four ERASE levels.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToEmailDefaultEnableEdgeEraseAdapter 
	extends ScanToEmailAbstractAdapter<ScanDefault.EnableEdgeErase, ScanDefault.EnableEdgeErase>
{
	/**
	 * Built during class initialisation, so it is complete before the first constructor call. All
	 * instances made with the two-argument constructor share it, so any change to it would affect
	 * each of them.
	 */
	private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();
	
	static {
		XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.DISABLE, ScanDefault.EnableEdgeErase.DISABLE);
		XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.NOT_SUPPORTED, ScanDefault.EnableEdgeErase.NOT_SUPPORTED);
		XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.AUTO, ScanDefault.EnableEdgeErase.AUTO);
		XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.ENHANCE_1, ScanDefault.EnableEdgeErase.ENHANCE_1);
		XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.ENHANCE_2, ScanDefault.EnableEdgeErase.ENHANCE_2);
		XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.ENHANCE_3, ScanDefault.EnableEdgeErase.ENHANCE_3);
		// ERASE levels run from 1 to 4 while ENHANCE levels stop at 3; a constant added to the
		// enum has no pair here until a matching put is added.
		XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.ERASE_1, ScanDefault.EnableEdgeErase.ERASE_1);
		XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.ERASE_2, ScanDefault.EnableEdgeErase.ERASE_2);
		XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.ERASE_3, ScanDefault.EnableEdgeErase.ERASE_3);
		XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.ERASE_4, ScanDefault.EnableEdgeErase.ERASE_4);
	}
	
	public ScanToEmailDefaultEnableEdgeEraseAdapter (IProperty< ScanDefault.EnableEdgeErase > property, String sopapiAttributeName){
		super(property,
			  sopapiAttributeName,
		      XOA_TO_SOP_MAPPING);
	}

	/**
	 * Uses a caller-supplied table instead of the shared one.
	 */
	public ScanToEmailDefaultEnableEdgeEraseAdapter(IProperty< ScanDefault.EnableEdgeErase > property, String sopapiAttributeName,BidiMap xoa2sopMapping){
		super(property,
			  sopapiAttributeName,
		      xoa2sopMapping);
	}
}
