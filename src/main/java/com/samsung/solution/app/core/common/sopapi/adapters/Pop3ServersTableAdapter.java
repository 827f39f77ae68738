/*
 * Converts POP3 server table rows between the XOA Pop3Server record and the sopapi Pop3Server
 * bean, copying index, URI, port, login name and password in each direction. A null row yields
 * null, and a row of the wrong class throws IncorrectReturnedValueException with the attribute
 * name in its message.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.Pop3Server;
import net.xoaframework.ext.types.IProperty;

/**
 * The XOA type is imported under the simple name Pop3Server, so the sopapi type is always written
 * with its full package name.
 */
public class Pop3ServersTableAdapter extends TableSopapiAdapter<Pop3Server, com.samsung.dpd.sopapi.attributes.Pop3Server> {

	public Pop3ServersTableAdapter(IProperty<List<Pop3Server>> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected Pop3Server getUntithruPropertyTableItem(Object tableItem) throws IncorrectReturnedValueException {
		if (tableItem != null) {
			if (tableItem instanceof com.samsung.dpd.sopapi.attributes.Pop3Server) {
				com.samsung.dpd.sopapi.attributes.Pop3Server pop3ServerTableItem = (com.samsung.dpd.sopapi.attributes.Pop3Server) tableItem;
				Integer index = pop3ServerTableItem.getIndex();
				String uri = pop3ServerTableItem.getUri();
				Integer port = pop3ServerTableItem.getPort();
				String loginName = pop3ServerTableItem.getLoginName();
				String loginPassword = pop3ServerTableItem.getLoginPassword();

				// The XOA constructor receives the five values by position, so their order must
				// stay index, URI, port, login name, password.
				return new Pop3Server(index, uri, port, loginName, loginPassword);
			} else {
				throw new IncorrectReturnedValueException(
						"The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
			}
		}
		return null;
	}

	@Override
	protected com.samsung.dpd.sopapi.attributes.Pop3Server getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
		if (tableItem != null) {
			if (tableItem instanceof Pop3Server) {
				Pop3Server pop3ServerTableItem = (Pop3Server) tableItem;
				Integer index = pop3ServerTableItem.getIndex();
				String uri = pop3ServerTableItem.getUri();
				Integer port = pop3ServerTableItem.getPort();
				String loginName = pop3ServerTableItem.getLoginName();
				String loginPassword = pop3ServerTableItem.getLoginPassword();
				// The sopapi bean is created empty and then filled by setters, one for each copied
				// field.
				com.samsung.dpd.sopapi.attributes.Pop3Server pop3Server = new com.samsung.dpd.sopapi.attributes.Pop3Server();
				pop3Server.setIndex(index);
				pop3Server.setLoginName(loginName);
				pop3Server.setLoginPassword(loginPassword);
				pop3Server.setPort(port);
				pop3Server.setUri(uri);
				return pop3Server;
			} else {
				throw new IncorrectReturnedValueException(
						"The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
			}
		}
		return null;
	}

}
