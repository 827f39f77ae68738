/*
 * Transport server with no behaviour: start, stop and broker-info calls do nothing and it reports
 * no socket address. BrokerConfiguration registers it as the HTTP connector under a URI named
 * after the broker, so a connector exists without any socket being opened.
 */
package com.samsung.solution.xoah.spireq.central.business.jms.broker;

import java.net.InetSocketAddress;
import java.net.URI;

import org.apache.activemq.command.BrokerInfo;
import org.apache.activemq.transport.TransportServerSupport;
import org.apache.activemq.util.ServiceStopper;

public class SimpleHttpTransportServer extends TransportServerSupport {
	
	public SimpleHttpTransportServer(URI location) {
		super(location);
	}

	@Override
	protected void doStart() throws Exception {
	}

	@Override
	protected void doStop(ServiceStopper stopper) throws Exception {
	}

	@Override
	public final InetSocketAddress getSocketAddress() {
		return null;
	}

	@Override
	public void setBrokerInfo(BrokerInfo brokerInfo) {
	}
}
