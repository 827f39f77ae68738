/*
 * Translates service-accounting table rows in both directions between the device-side SvcService
 * attribute type and the framework SvcService property type. Both conversion methods follow the
 * same shape. A null row yields null, a row of the wrong class raises
 * IncorrectReturnedValueException naming the attribute, and a matching row is rebuilt field by
 * field. The index passes through unchanged and the two accounting flags go through
 * EnabledEnumAdapter. The service type is mapped by a switch that pairs the 21 listed constants of
 * the two enums one to one.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Enabled;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.SvcService;
import net.xoaframework.ext.types.IProperty;

/**
 * The constructor hands the host list property and the attribute name to the superclass;
 * getSopapiAttributeName, used in both error messages, comes from there.
 */
public class SvcServicesTableAdapter extends TableSopapiAdapter<SvcService, com.samsung.dpd.sopapi.attributes.SvcService>{

	public SvcServicesTableAdapter(IProperty<List<SvcService>> hostProperty, String sopapiAttributeName)
	{
		super(hostProperty, sopapiAttributeName);
	}

	/**
	 * Converts one device-side row into a framework row; the parameter is typed Object, so the
	 * class check happens at run time here rather than at compile time.
	 */
	@Override
	protected SvcService getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException
	{
		if(tableItem == null){
			return null;
		}
		else if (tableItem instanceof com.samsung.dpd.sopapi.attributes.SvcService){
			com.samsung.dpd.sopapi.attributes.SvcService svcService = (com.samsung.dpd.sopapi.attributes.SvcService)tableItem;
			// Stays null when the device row has no type, so the framework row is then built with
			// a null type.
			SvcService.TypeEnum typeP = null;
			com.samsung.dpd.sopapi.attributes.SvcService.Type type = svcService.getType(); 
			if(type != null) {
				// Each device constant maps to its counterpart, e.g. FAX_TO_EMAIL becomes
				// TypeEnum.FaxToEmail. getSopApiPropertyTableItem holds the reverse switch, so a
				// constant added to one switch must also be added to the other for a
				// read-then-write round trip to keep the type.
				switch(type) {
					case COPY:
						typeP = SvcService.TypeEnum.Copy;
						break;
					case OTHER:
						typeP = SvcService.TypeEnum.Other;
						break;
					case UNKNOWN:
						typeP = SvcService.TypeEnum.Unknown;
						break;
					case SYSTEM_TOTALS:
						typeP = SvcService.TypeEnum.SystemTotals;
						break;
					case EMAIL_IN:
						typeP = SvcService.TypeEnum.EmailIn;
						break;
					case EMAIL_OUT:
						typeP = SvcService.TypeEnum.EmailOut;
						break;
					case FAX_IN:
						typeP = SvcService.TypeEnum.FaxIn;
						break;
					case FAX_OUT:
						typeP = SvcService.TypeEnum.FaxOut;
						break;
					case NETWORK_FAX_IN:
						typeP = SvcService.TypeEnum.NetworkFaxIn;
						break;
					case NETWORK_FAX_OUT:
						typeP = SvcService.TypeEnum.NetworkFaxOut;
						break;
					case PRINT:
						typeP = SvcService.TypeEnum.Print;
						break;
					case SCAN:
						typeP = SvcService.TypeEnum.Scan;
						break;
					case TRANSFORM:
						typeP = SvcService.TypeEnum.Transform;
						break;
					case FAX_TO_EMAIL:
						typeP = SvcService.TypeEnum.FaxToEmail;
						break;
					case FAX_TO_FTP:
						typeP = SvcService.TypeEnum.FaxToFtp;
						break;
					case SCAN_TO_NETWORK:
						typeP = SvcService.TypeEnum.ScanToNetwork;
						break;
					case SCAN_TO_EMAIL:
						typeP = SvcService.TypeEnum.ScanToEmail;
						break;
					case SCAN_TO_FILE:
						typeP = SvcService.TypeEnum.ScanToFile;
						break;
					case SCAN_TO_FTP:
						typeP = SvcService.TypeEnum.ScanToFtp;
						break;
					case SCAN_TO_SMB:
						typeP = SvcService.TypeEnum.ScanToSmb;
						break;
					case SCAN_TO_USB:
						typeP = SvcService.TypeEnum.ScanToUsb;
						break;
					// A device constant outside the 21 listed ones produces a null type rather
					// than an error.
					default:
						typeP = null;
				}
			}
			
			Integer index = svcService.getIndex();
			// The two flags are converted independently; the framework row keeps service
			// accounting and job accounting as separate values.
			EnabledEnum enableServiceAccounting = EnabledEnumAdapter.convertToEnabledEnum(svcService.getEnableServiceAccounting());
			EnabledEnum enableJobAccounting = EnabledEnumAdapter.convertToEnabledEnum(svcService.getEnableJobAccounting());
			
			
			
			// Constructor argument order is index, type, service accounting, job accounting; the
			// two flag arguments are both EnabledEnum, so swapping them would still compile.
			return new SvcService(index, typeP, enableServiceAccounting, enableJobAccounting);
		}else{
			// Any non-null object of another class is rejected with an exception instead of being
			// skipped or mapped to null.
			throw new IncorrectReturnedValueException("The returned value doesn't contain SvcService objects (" + getSopapiAttributeName() +")");
		}
	}

	/**
	 * Reverse direction: builds a fresh device-side row from a framework row so it can be written
	 * back.
	 */
	@Override
	protected com.samsung.dpd.sopapi.attributes.SvcService getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException
	{
		if(tableItem == null){
			return null;
		}
		else if (tableItem instanceof SvcService){
			SvcService svcServiceTableItem = (SvcService)tableItem;
			com.samsung.dpd.sopapi.attributes.SvcService svcService = new com.samsung.dpd.sopapi.attributes.SvcService();
			// Left null when the framework row has no type, so setType later receives null.
			com.samsung.dpd.sopapi.attributes.SvcService.Type typeP = null; 
			
			SvcService.TypeEnum type = svcServiceTableItem.getType();
			if(type != null) {
				// Mirror of the read switch, e.g. TypeEnum.ScanToUsb becomes Type.SCAN_TO_USB; a
				// framework constant not listed falls to default and is written as a null type.
				switch(type) {
					case Copy:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.COPY;
						break;
					case Other:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.OTHER;
						break;
					case Unknown:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.UNKNOWN;
						break;
					case SystemTotals:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.SYSTEM_TOTALS;
						break;
					case EmailIn:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.EMAIL_IN;
						break;
					case EmailOut:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.EMAIL_OUT;
						break;
					case FaxIn:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.FAX_IN;
						break;
					case FaxOut:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.FAX_OUT;
						break;
					case NetworkFaxIn:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.NETWORK_FAX_IN;
						break;
					case NetworkFaxOut:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.NETWORK_FAX_OUT;
						break;
					case Print:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.PRINT;
						break;
					case Scan:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.SCAN;
						break;
					case Transform:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.TRANSFORM;
						break;
					case FaxToEmail:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.FAX_TO_EMAIL;
						break;
					case FaxToFtp:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.FAX_TO_FTP;
						break;
					case ScanToNetwork:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.SCAN_TO_NETWORK;
						break;
					case ScanToEmail:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.SCAN_TO_EMAIL;
						break;
					case ScanToFile:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.SCAN_TO_FILE;
						break;
					case ScanToFtp:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.SCAN_TO_FTP;
						break;
					case ScanToSmb:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.SCAN_TO_SMB;
						break;
					case ScanToUsb:
						typeP = com.samsung.dpd.sopapi.attributes.SvcService.Type.SCAN_TO_USB;
						break;
					default:
						typeP = null;
				} 
			}
			
			Integer index = svcServiceTableItem.getIndex();
			
			// The accounting flags pass through convertToEnabled, the write-side counterpart of
			// the convertToEnabledEnum calls used when reading.
			Enabled enableServiceAccounting = EnabledEnumAdapter.convertToEnabled(svcServiceTableItem.getEnableServiceAccounting());
			Enabled enableJobAccounting = EnabledEnumAdapter.convertToEnabled(svcServiceTableItem.getEnableJobAccounting());
			
			// The four setters do not depend on one another, so their order does not matter; every
			// converted row gets all four fields set, even when some are null.
			svcService.setEnableJobAccounting(enableJobAccounting);
			svcService.setEnableServiceAccounting(enableServiceAccounting);
			svcService.setIndex(index);
			svcService.setType(typeP);
			return svcService;
		}else{
			throw new IncorrectReturnedValueException("The returned value doesn't contain SvcService objects (" + getSopapiAttributeName() +")");
		}
	}

}
