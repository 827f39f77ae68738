/*
 * Converts between the framework's OriginalTypeEnum and the SOP API OriginalType for the USB scan
 * default, passing a six-pair bidirectional table to the USB base adapter.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType;

import net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalTypeEnum;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToUsbDefaultOriginalTypeAdapter extends ScanToUsbAbstractAdapter<OriginalTypeEnum, OriginalType> {

	/**
	 * Read both ways: TextAndPhoto gives TEXT_AND_PHOTO, and TEXT_AND_PHOTO gives TextAndPhoto
	 * back. TreeBidiMap rejects null, so neither side can hold a null entry.
	 */
	static final private BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

	static{
		XOA_TO_SOP_MAPPING.put(OriginalTypeEnum.Color, OriginalType.COLOR);
		XOA_TO_SOP_MAPPING.put(OriginalTypeEnum.Gray, OriginalType.GRAY);
		XOA_TO_SOP_MAPPING.put(OriginalTypeEnum.LineArt, OriginalType.LINE_ART);
		XOA_TO_SOP_MAPPING.put(OriginalTypeEnum.Text, OriginalType.TEXT);
		XOA_TO_SOP_MAPPING.put(OriginalTypeEnum.Photo, OriginalType.PHOTO);
		XOA_TO_SOP_MAPPING.put(OriginalTypeEnum.TextAndPhoto, OriginalType.TEXT_AND_PHOTO);
	}

	public ScanToUsbDefaultOriginalTypeAdapter(final IProperty<OriginalTypeEnum> hostProperty, final String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
	}
}
