/*
 * Converts between the configuration FileFormatEnum and the SOP API FileFormat for the USB scan
 * default, handing the USB base adapter a seven-pair bidirectional table.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault.FileFormat;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToUsbDefaultFileFormatAdapter extends ScanToUsbAbstractAdapter<IDeviceConfigurationParameters.FileFormatEnum, FileFormat>{

	/**
	 * Pdf, MultiPagePdf and SinglePagePdf each have their own target constant, which keeps the
	 * value side unique as TreeBidiMap requires. If two formats were mapped to one FileFormat,
	 * only the later pair would remain.
	 */
	static final private BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

	static{
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.MultiPageTiff, FileFormat.MULTI_PAGE_TIFF);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.SinglePageTiff, FileFormat.SINGLE_PAGE_TIFF);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Pdf, FileFormat.PDF);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.MultiPagePdf, FileFormat.MULTI_PAGE_PDF);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.SinglePagePdf, FileFormat.SINGLE_PAGE_PDF);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Jpeg, FileFormat.JPEG);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Xps, FileFormat.XPS);
	}

	/**
	 * The only constructor here, so every instance uses the shared table; no form takes a custom
	 * one.
	 */
	public ScanToUsbDefaultFileFormatAdapter(final IProperty<IDeviceConfigurationParameters.FileFormatEnum> hostProperty, final String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
	}
}
