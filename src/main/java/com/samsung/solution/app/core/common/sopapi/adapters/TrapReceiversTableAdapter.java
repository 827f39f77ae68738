/*
 * Converts trap receiver table rows in both directions between the device-side TrapReceiver
 * attribute and the framework TrapReceiver property. Address and community are copied unchanged,
 * and the status enum is mapped by a switch in each direction. A null row converts to null, and an
 * object of any other class raises IncorrectReturnedValueException carrying the attribute name.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.TrapReceiver;
import net.xoaframework.ext.types.IProperty;

public class TrapReceiversTableAdapter extends TableSopapiAdapter<TrapReceiver, com.samsung.dpd.sopapi.attributes.TrapReceiver>{

	public TrapReceiversTableAdapter(IProperty<List<TrapReceiver>> devicetrapreceiverstable, String sopapiAttributeName)
	{
		super(devicetrapreceiverstable,sopapiAttributeName);
	}

	@Override
	protected TrapReceiver getUntithruPropertyTableItem(Object tableItem) throws IncorrectReturnedValueException
	{
		if(tableItem == null){
			return null;
		}
		else if (tableItem instanceof com.samsung.dpd.sopapi.attributes.TrapReceiver){
			com.samsung.dpd.sopapi.attributes.TrapReceiver trapReceiver = (com.samsung.dpd.sopapi.attributes.TrapReceiver)tableItem;
			String address = trapReceiver.getAddress();
			String community = trapReceiver.getCommunity();
			TrapReceiver.StatusEnum statusEnum = null;
			com.samsung.dpd.sopapi.attributes.TrapReceiver.Status status = trapReceiver.getStatus(); 
			if(status != null) {
				// Only INVALID and VALID are mapped; a null status or any other constant leaves
				// statusEnum null, so the framework row carries no status.
				switch(status) {
					case INVALID:
						statusEnum = TrapReceiver.StatusEnum.Invalid;
						break;
					case VALID:
						statusEnum = TrapReceiver.StatusEnum.Valid;
						break;
				default:
					break;
				}
			}
			// Arguments follow the constructor order address, community, status.
			return new TrapReceiver(address, community, statusEnum);
		}else{
			throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() +")");
		}
	}

	@Override
	protected com.samsung.dpd.sopapi.attributes.TrapReceiver getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException
	{
		if(tableItem == null){
			return null;
		}
		else if (tableItem instanceof TrapReceiver){
			TrapReceiver trapReceiverTableItem = (TrapReceiver)tableItem;
			// A new device object is created for each row, so no values from a previously
			// converted row carry over.
			com.samsung.dpd.sopapi.attributes.TrapReceiver trapReceiver = new com.samsung.dpd.sopapi.attributes.TrapReceiver();
			
			String address = trapReceiverTableItem.getAddress();
			String community = trapReceiverTableItem.getCommunity();
			com.samsung.dpd.sopapi.attributes.TrapReceiver.Status statusP = null;
			
			TrapReceiver.StatusEnum status = trapReceiverTableItem.getStatus();
			if(status != null) {
				// Reverse of the read switch: Invalid becomes INVALID, Valid becomes VALID, and
				// anything else is written as a null status.
				switch(status) {
					case Invalid:
						statusP = com.samsung.dpd.sopapi.attributes.TrapReceiver.Status.INVALID;
						break;
					case Valid:
						statusP = com.samsung.dpd.sopapi.attributes.TrapReceiver.Status.VALID;
						break;
				default:
					break;
				}
			}
			// Only these three fields are set; any other field of the new device object keeps what
			// its constructor gave it.
			trapReceiver.setAddress(address);
			trapReceiver.setCommunity(community);
			trapReceiver.setStatus(statusP);

			return trapReceiver;
		}else{
			throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() +")");
		}
	}

}
