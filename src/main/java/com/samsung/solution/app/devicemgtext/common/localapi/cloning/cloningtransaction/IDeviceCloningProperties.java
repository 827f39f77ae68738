/*
 * Defines three shared property keys, each identified by its name string and typed for a feature
 * array or raw bytes; interface fields are implicitly public static final.
 */
package com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

public interface IDeviceCloningProperties {
	final IProperty<CloningFeature[]> CLONING_FEATURES = new PropertyImpl<CloningFeature[]>("DeviceCloningFeatures");
	final IProperty<byte[]> CLONING_DATA = new PropertyImpl<byte[]>("DeviceCloningData");
	final IProperty<byte[]> RAW_ADDRESS_BOOK = new PropertyImpl<byte[]>("DeviceRawAddressBook"); 
}
