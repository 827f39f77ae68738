/*
 * Converts trap server table rows in both directions between the device-side TrapServer attribute
 * and the framework TrapServer property. Index, address, community name and port are copied
 * unchanged, and only the server-enabled flag is translated, through EnabledEnumAdapter. Both
 * methods return null for a null row. For an object of any other class they raise
 * IncorrectReturnedValueException naming the attribute.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Enabled;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.TrapServer;
import net.xoaframework.ext.types.IProperty;

public class TrapServersTableAdapter extends TableSopapiAdapter<TrapServer, com.samsung.dpd.sopapi.attributes.TrapServer>{

	public TrapServersTableAdapter(IProperty<List<TrapServer>> hostProperty, String sopapiAttributeName)
	{
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected TrapServer getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException
	{
		if(tableItem == null){
			return null;
		}
		else if (tableItem instanceof com.samsung.dpd.sopapi.attributes.TrapServer){
			com.samsung.dpd.sopapi.attributes.TrapServer trapServer = (com.samsung.dpd.sopapi.attributes.TrapServer)tableItem;
			
			// Index and port are boxed Integers, so a missing value is passed on as null rather
			// than becoming zero.
			Integer index = trapServer.getIndex();
			EnabledEnum enableServer = EnabledEnumAdapter.convertToEnabledEnum(trapServer.getEnableServer());
			String address = trapServer.getAddress();
			String communityName = trapServer.getCommunityName();		
			Integer port = trapServer.getPort();
			
			// Constructor order is index, enabled flag, address, community name, port; address and
			// community name are both Strings and could be swapped without a compile error.
			return new TrapServer(index, enableServer, address, communityName, port);
		}else{
			throw new IncorrectReturnedValueException("The returned value doesn't contain TrapServer objects (" + getSopapiAttributeName() +")");
		}
	}

	@Override
	protected com.samsung.dpd.sopapi.attributes.TrapServer getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException
	{
		if(tableItem == null){
			return null;
		}
		else if (tableItem instanceof TrapServer){
			TrapServer trapServerTableItem = (TrapServer)tableItem;
			com.samsung.dpd.sopapi.attributes.TrapServer trapServer = new com.samsung.dpd.sopapi.attributes.TrapServer();
			
			Integer index = trapServerTableItem.getIndex();
			// convertToEnabled is the write-side counterpart of the convertToEnabledEnum call in
			// the read method.
			Enabled enableServer = EnabledEnumAdapter.convertToEnabled(trapServerTableItem.getEnableServer());
			String address = trapServerTableItem.getAddress();
			String communityName = trapServerTableItem.getCommunityName();		
			Integer port = trapServerTableItem.getPort();

			// Setter order is irrelevant; all five fields read above are written onto the fresh
			// device object.
			trapServer.setAddress(address);
			trapServer.setCommunityName(communityName);
			trapServer.setEnableServer(enableServer);
			trapServer.setIndex(index);
			trapServer.setPort(port);

			return trapServer;
		}else{
			throw new IncorrectReturnedValueException("The returned value doesn't contain TrapServer objects (" + getSopapiAttributeName() +")");
		}
	}

}
