/*
 * Maps the scan-to-email original-type default between the XOA ScanDefault.OriginalTypeEnum and
 * the SOP ScanDefault.OriginalType. The SOP type is written with its full package because the XOA
 * ScanDefault is imported. Six pairs convert names such as TextAndPhoto to TEXT_AND_PHOTO.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import net.xoaframework.devicemanagement.properties.types.ScanDefault;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToEmailDefaultOriginalTypeAdapter 
	extends ScanToEmailAbstractAdapter<ScanDefault.OriginalTypeEnum,com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType>
{
	/**
	 * Shared by every instance, since the only constructor passes this table; TreeBidiMap keeps
	 * keys and values unique, so the table can be read in both directions.
	 */
	private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();
	
	static {
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Color, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.COLOR);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Gray, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.GRAY);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.LineArt, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.LINE_ART);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Text, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.TEXT);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Photo, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.PHOTO);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.TextAndPhoto, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.TEXT_AND_PHOTO);
	}
	
	public ScanToEmailDefaultOriginalTypeAdapter (IProperty< ScanDefault.OriginalTypeEnum > property, String sopapiAttributeName){
		super(property,
			  sopapiAttributeName,
		      XOA_TO_SOP_MAPPING);
	}

}
