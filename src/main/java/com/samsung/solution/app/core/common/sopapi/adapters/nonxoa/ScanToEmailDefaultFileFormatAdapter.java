/*
 * Maps the scan-to-email file-format default from IDeviceConfigurationParameters.FileFormatEnum on
 * the XOA side to ScanDefault.FileFormat on the SOP side. The two enums name their constants
 * differently, so the static block pairs them explicitly, for example Pdf with PDF and
 * MultiPageTiff with MULTI_PAGE_TIFF.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToEmailDefaultFileFormatAdapter 
	extends ScanToEmailAbstractAdapter<IDeviceConfigurationParameters.FileFormatEnum,ScanDefault.FileFormat>
{
	/**
	 * Holds seven pairs, shared by every instance, since the only constructor passes this table.
	 */
	private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();
	
	static {
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.MultiPageTiff, ScanDefault.FileFormat.MULTI_PAGE_TIFF);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.SinglePageTiff, ScanDefault.FileFormat.SINGLE_PAGE_TIFF);
		// Pdf, MultiPagePdf and SinglePagePdf are three separate pairs, so each keeps its own SOP
		// value.
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Pdf, ScanDefault.FileFormat.PDF);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.MultiPagePdf, ScanDefault.FileFormat.MULTI_PAGE_PDF);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.SinglePagePdf, ScanDefault.FileFormat.SINGLE_PAGE_PDF);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Jpeg, ScanDefault.FileFormat.JPEG);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Xps, ScanDefault.FileFormat.XPS);
	}
	
	public ScanToEmailDefaultFileFormatAdapter (IProperty< IDeviceConfigurationParameters.FileFormatEnum > property, String sopapiAttributeName){
		super(property,
			  sopapiAttributeName,
		      XOA_TO_SOP_MAPPING);
	}
}
