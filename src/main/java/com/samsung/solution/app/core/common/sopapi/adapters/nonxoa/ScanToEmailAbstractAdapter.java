/*
 * Base for the scan-to-email adapters. Its constructor registers one subsidiary with the parent,
 * keyed by INDEX and named "scan2Email", and both overrides read the Scan2Email value stored under
 * that key in subsidiaryValues. checkSupported rejects an enable state that is null, NOT_SUPPORTED
 * or NOT_INSTALLED. computeIndex turns the one-based scanDefaultIndex into a zero-based index.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Scan2Email;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;

import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;

/**
 * Base adapters class that enables access to parameters defined in the subtribe, and mapped to each SCAN app
 * parameters. 
 * @param <X> XOA parameter type
 * @param <S> SOP parameter type
 */
public abstract class ScanToEmailAbstractAdapter<X extends Enum<?>,S extends Enum<?>>
	extends ScanToAbstractAdapter<X, S>
{
	/**
	 * Key shared by the constructor's Subsidiary and the lookups in both overrides; changing it in
	 * only one place would leave those lookups without a value.
	 */
	private static final String INDEX = "ScanToEmailDefaultAdapterIndex";
	/**
	 * Zero-based index returned when the map holds no Scan2Email value.
	 */
	private static final int DEFAULT_INDEX = 2;

	public ScanToEmailAbstractAdapter (IProperty< X > property, String sopapiPropertyName, BidiMap xoaToSopApiMapping){
		super(property,
		      sopapiPropertyName,
		      new ComplexSopapiAdapter.Subsidiary[]{
		           new ComplexSopapiAdapter.Subsidiary(INDEX,"scan2Email")
		      },
		      xoaToSopApiMapping);
	}
	
	
	@Override
	public void checkSupported(Map<String, Object> subsidiaryValues)
			throws DeviceManagementException {
		
		Object subsidiary = subsidiaryValues.get(INDEX);
		// A missing entry, a null or a value of another type skips the check, so the property is
		// treated as supported.
		if(subsidiary instanceof Scan2Email) {
			final Scan2Email subsidiaryProperties = ((Scan2Email)subsidiary);
			Enabled enable = subsidiaryProperties.getEnable();
			if (enable == null || Enabled.NOT_SUPPORTED.equals(enable) || Enabled.NOT_INSTALLED.equals(enable)) {
				throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "ScanToEmail unsupported");
			}
		}
	}
	

	@Override
	public int computeIndex(Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		int index = DEFAULT_INDEX;
		
		Object subsidiary = subsidiaryValues.get(INDEX);
		if(subsidiary instanceof Scan2Email) {
			final Scan2Email subsidiaryProperties = ((Scan2Email)subsidiary);
			Integer indexInt = subsidiaryProperties.getScanDefaultIndex();
			if (indexInt == null) {
				 throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Cannot compute index");
			}
			
			// Example: a scanDefaultIndex of 3 gives 2 and 1 gives 0, while 0 or less gives a
			// negative index, which is rejected below.
			index = indexInt-1; //index is start from 0 in the sopApi;
			if(index<0)
				throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Cannot compute index");
		}
		return index;
	}
	

}
