/*
 * ActiveMQ broker filter that checks credentials when a connection is added and limits what queue
 * consumers may receive. User names starting with "Central-" go to the central-manager
 * authenticator and all others to the site-manager authenticator; a rejection logs and throws
 * SecurityException, so the connection is not passed to the next broker. For non-central queue
 * consumers the selector must begin with a clause naming the user's own destination, and it is
 * then wrapped so that clause is always ANDed in.
 */
package com.samsung.solution.xoah.spireq.central.business.jms.broker;

import net.xoaframework.solutionplatform.xoacommunication.ISiteManagerAuthenticator;

import org.apache.activemq.broker.Broker;
import org.apache.activemq.broker.BrokerFilter;
import org.apache.activemq.broker.ConnectionContext;
import org.apache.activemq.broker.region.Subscription;
import org.apache.activemq.command.ConnectionInfo;
import org.apache.activemq.command.ConsumerInfo;
import org.apache.log4j.Logger;

class AuthorizationFilter extends BrokerFilter {
	private final ISiteManagerAuthenticator siteManagerAuthenticator;
	private final ICentralManagerAuthenticator centralManagerAuthenticator;
	private static final Logger logger = Logger.getLogger(AuthorizationFilter.class);

	public AuthorizationFilter(Broker next, ISiteManagerAuthenticator siteManagerAuthenticator,
							   ICentralManagerAuthenticator centralManagerAuthenticator) {
		super(next);
		this.siteManagerAuthenticator = siteManagerAuthenticator;
		this.centralManagerAuthenticator = centralManagerAuthenticator;
	}

	@Override
	public Subscription addConsumer(ConnectionContext context, ConsumerInfo info) throws Exception {
		String userName = context.getUserName();
		// Central-manager consumers and topic consumers skip the selector check and pass through
		// unchanged.
		if ((!isCentralManagerId(userName) && info.getDestination().isQueue()) ) {
			String correctSelector = "unithru_destination = '" + userName + "'";
			String providedSelector = info.getSelector();
			if (!providedSelector.startsWith(correctSelector)) {
				String message = "Consumer selector " + providedSelector + " does not match its clientId: " + userName;
				logger.error(message);
				throw new SecurityException(message);
			}
			// Example: user S1 with selector "unithru_destination = 'S1' OR x = 1" passes the
			// prefix test but becomes "unithru_destination = 'S1' AND (unithru_destination = 'S1'
			// OR x = 1)", so nothing appended after the prefix can widen the match beyond S1's
			// messages.
			info.setSelector(correctSelector + " AND (" + providedSelector + ")");
		}
		return super.addConsumer(context, info);
	}

	@Override
	public void addConnection(ConnectionContext context, ConnectionInfo info) throws Exception {
		String userName = info.getUserName();
		String key = info.getPassword();
		if (isCentralManagerId(userName)) {
			if (!centralManagerAuthenticator.authenticate(userName, key)) {
				String message = "Someone is trying to login as central: " + userName;
				logger.warn(message);
				throw new SecurityException(message);
			}
		} else {
			if (!siteManagerAuthenticator.authenticate(userName, key)) {
				String message = "Wrong credentials for client: " + userName;
				logger.warn(message);
				throw new SecurityException(message);
			}
		}
		logger.debug("New connection established with: " + context.getUserName());
		// Reached only after the authenticator accepted the credentials, so only accepted
		// connections are marked fault tolerant.
		context.setFaultTolerant(true);
		super.addConnection(context, info);
	}

	public boolean isCentralManagerId(String id) {
		// A plain prefix test; the same "Central-" prefix is what BrokerConfiguration and
		// CentralManagerAuthenticator put in front of instance ids.
		return id.startsWith("Central-");
	}
}
