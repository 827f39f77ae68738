/*
 * Makes message expiry relative to the broker's clock on send and removes it at dispatch. On send,
 * a message with an expiration keeps its time-to-live but gets the broker's current time as
 * timestamp; just before dispatch, any positive expiration is set to 0 so consumers receive it as
 * never expiring.
 */
package com.samsung.solution.xoah.spireq.central.business.jms.broker;

import org.apache.activemq.broker.Broker;
import org.apache.activemq.broker.BrokerFilter;
import org.apache.activemq.broker.ProducerBrokerExchange;
import org.apache.activemq.command.Message;
import org.apache.activemq.command.MessageDispatch;

final class ExpirationRemovalBrokerFilter extends BrokerFilter {
	public ExpirationRemovalBrokerFilter(Broker next) {
		super(next);
	}

	@Override
	public void preProcessDispatch(MessageDispatch messageDispatch) {
		next.preProcessDispatch(messageDispatch);
		final Message message = messageDispatch.getMessage();
		final long expirationTime = message.getExpiration();
		if (expirationTime > 0) {
			message.setExpiration(0);
		}		
	}
	
	@Override
	public void send(ProducerBrokerExchange producerExchange, Message messageSend) throws Exception {
		final long expirationTime = messageSend.getExpiration();
		if (expirationTime > 0) {
			final long timestamp = messageSend.getTimestamp();
			// Example: timestamp 1000 and expiration 31000 give a 30000 ms TTL; with the broker
			// clock at 50000 the message is restamped 50000 and expires at 80000.
			final long timeToLive = expirationTime - timestamp;
			final long currentTime = System.currentTimeMillis();
			messageSend.setTimestamp(currentTime);
			messageSend.setExpiration(currentTime + timeToLive);
		}
		next.send(producerExchange, messageSend);
	}	
}
