/*
 * Builds and runs the embedded ActiveMQ broker for this instance, plus the connection factory
 * local code uses to reach it. The constructor generates a random key for this instance's
 * "Central-" identity and registers it with the central-manager authenticator before configuring
 * and starting the broker, then hands that id and key to JMSConnectionFactoryService with a VM
 * URL. Broker setup adds VM, placeholder HTTP and TCP connectors, a queue bridge to a CrossMd or
 * Standalone instance where one is listed, and plugins for authorization and expiry rewriting.
 * OSGi instance events can stop and rebuild the broker when the CrossMd address changes, and
 * Spring's destroy shuts both parts down.
 */
package com.samsung.solution.xoah.spireq.central.business.jms.broker;

import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.CachedSiteManagerStateBasedDestinationChecker;
import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.JMSConnectionFactoryService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.IBrokerConfiguration;

import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.utils.impl.PortUtils;
import net.xoaframework.solutionplatform.xoacommunication.IJMSConnectionFactoryService;
import net.xoaframework.solutionplatform.xoacommunication.ILargeDataHandlingClient;
import net.xoaframework.solutionplatform.xoacommunication.ISiteManagerAuthenticator;

import org.apache.activemq.broker.Broker;
import org.apache.activemq.broker.BrokerPlugin;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.SslBrokerService;
import org.apache.activemq.broker.TransportConnector;
import org.apache.activemq.broker.region.policy.IndividualDeadLetterStrategy;
import org.apache.activemq.broker.region.policy.PolicyEntry;
import org.apache.activemq.broker.region.policy.PolicyMap;
import org.apache.activemq.broker.region.policy.RoundRobinDispatchPolicy;
import org.apache.activemq.network.DiscoveryNetworkConnector;
import org.apache.activemq.usage.SystemUsage;
import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventHandler;
import org.springframework.beans.factory.DisposableBean;

public class BrokerConfiguration implements IBrokerConfiguration, DisposableBean, EventHandler {
	private static final String CROSS_MD_QUEUES = "CrossMDQueues";

	private static final String CROSS_MD_TOPICS = "CrossMDTopics";

	/**
	 * In-JVM client URL; create=false makes the client attach to the broker started here instead
	 * of creating one, and a prefetch of 1 hands messages to consumers one at a time.
	 */
	private static final String DEFAULT_CM_URL = "vm://%s?create=false&jms.prefetchPolicy.all=1";

	/**
	 * Binds on the IPv6 wildcard address at the port chosen in setupTcpConnector;
	 * connectionTimeout is 600000 ms (10 minutes) and soTimeout 60000 ms (60 seconds).
	 */
	private static final String TCP_BIND_ADDRESS_TEMPLATE = "tcp://[::]:%s?connectionTimeout=600000&soTimeout=60000";
	private static final String VM_BIND_ADDRESS = "vm://%s?copyMessageOnSend=false";
	public static final String CROSS_MD_URI_TEMPLATE = "static:(tcp://%s:%s)";

	/**
	 * Range scanned for a free port when the instance's stored JMS port is 0.
	 */
	private static final int MIN_JMS_TCP_PORT = 61616;
	private static final int MAX_JMS_TCP_PORT = 65535;

	private AuthorizationBrokerPlugin authorizationBrokerPlugin;

	/**
	 * Static and volatile so code without a reference to this object can read the current HTTP
	 * connector; it is null until setupHttpConnector succeeds and is reset to null on shutdown.
	 */
	private static volatile TransportConnector httpTransportConnector;

	private static final class ExpirationRemovalBrokerPlugin implements BrokerPlugin {
		@Override
		public Broker installPlugin(Broker broker) throws Exception {
			return new ExpirationRemovalBrokerFilter(broker);
		}
	}

	/**
	 * Wraps the broker in AuthorizationFilter so connections and consumers pass its credential and
	 * selector checks.
	 */
	private static final class AuthorizationBrokerPlugin implements BrokerPlugin {
		private final ISiteManagerAuthenticator siteManagerAuthenticator;
		private final ICentralManagerAuthenticator centralManagerAuthenticator;
		private AuthorizationFilter authorizationFilter;

		public AuthorizationBrokerPlugin(ISiteManagerAuthenticator siteManagerAuthenticator,
										 ICentralManagerAuthenticator centralManagerAuthenticator) {
			this.siteManagerAuthenticator = siteManagerAuthenticator;
			this.centralManagerAuthenticator = centralManagerAuthenticator;
		}

		@Override
		public Broker installPlugin(Broker broker) throws Exception {
			authorizationFilter = new AuthorizationFilter(broker, siteManagerAuthenticator,
														  centralManagerAuthenticator);
			return authorizationFilter;
		}
	}
		
	private static final Logger logger = Logger.getLogger(BrokerConfiguration.class);

	private BrokerService brokerService;

	private final JMSConnectionFactoryService connectionFactoryService;

	private final InstanceSettingsService instanceSettingsService;

	private final IListingManagerService listingManagerService;

	private final String brokerName;
	private final ISiteManagerAuthenticator siteManagerAuthenticator;
	private final ICentralManagerAuthenticator centralManagerAuthenticator;
	/**
	 * Random per construction and held only in memory, so this instance's central identity gets a
	 * new secret each time this object is built.
	 */
	private final String centralManagerKey;
	/**
	 * Address of the CrossMd bridge last set up; null until setupConnectionToCrossMd runs.
	 */
	private String crossMdUri;

	public BrokerConfiguration(ISiteManagerAuthenticator siteManagerAuthenticator,
							   ICentralManagerAuthenticator centralManagerAuthenticator,
							   EventAdmin eventAdmin,
							   InstanceSettingsService instanceSettingsService,
							   IListingManagerService listingManagerService,
							   ILargeDataHandlingClient largeDataHandlingClient) throws Exception {
		this.siteManagerAuthenticator = siteManagerAuthenticator;
		this.centralManagerAuthenticator = centralManagerAuthenticator;
		this.instanceSettingsService = instanceSettingsService;
		this.listingManagerService = listingManagerService;
		// The VM connector, the HTTP connector URI and the client VM URL all embed this name, so
		// the client finds this broker inside the same JVM.
		this.brokerName = "Broker" + instanceSettingsService.getInstance().getInstanceId();
		Instance instance = instanceSettingsService.getInstance();
		String centralManagerHostId = "Central-" + instance.getInstanceId();
		SecureRandom random = new SecureRandom();
		centralManagerKey = Long.toString(random.nextLong());
		// Registered before configureBrokerService starts the broker, because AuthorizationFilter
		// checks "Central-" logins, including the factory's own with this id and key, through this
		// authenticator.
		centralManagerAuthenticator.setThisInstanceKey(centralManagerHostId, centralManagerKey);
		configureBrokerService();
					
		connectionFactoryService = new JMSConnectionFactoryService(
				String.format(DEFAULT_CM_URL, brokerName),
				centralManagerHostId, centralManagerKey, largeDataHandlingClient, eventAdmin,
				new CachedSiteManagerStateBasedDestinationChecker(listingManagerService), null);
		String builtInSiteManagerName = instance.getBuiltInSiteManagerName();
		connectionFactoryService.setBuiltInSiteManagerName(builtInSiteManagerName);
		connectionFactoryService.setCentralManagerHostId(centralManagerHostId);
	}

	/**
	 * Creates a new SslBrokerService on each call, so handleEvent can rebuild after shutdown;
	 * policies, connectors and plugins are all set before start(), since they are configuration of
	 * the broker being started.
	 */
	private void configureBrokerService() throws Exception {
		brokerService = new SslBrokerService();
		brokerService.setBrokerName(brokerName);
		brokerService.setPersistent(false);
		brokerService.setUseJmx(true);
		IndividualDeadLetterStrategy deadLetterStrategy = new IndividualDeadLetterStrategy();					
		deadLetterStrategy.setUseQueueForQueueMessages(true);
		// Non-persistent and expired messages are also routed to a per-queue dead-letter queue,
		// which matters here because persistence is turned off above.
		deadLetterStrategy.setProcessNonPersistent(true);
		deadLetterStrategy.setProcessExpired(true);			
		PolicyMap policyMap = new PolicyMap();
		PolicyEntry policyEntry = new PolicyEntry();
		// ">" is the ActiveMQ wildcard for every queue, so this single entry applies to all
		// queues.
		policyEntry.setQueue(">");
		policyEntry.setDeadLetterStrategy(deadLetterStrategy);
		// For message distribution between consumers of single queue
		// when there are more than 1 there is Round robin think
		policyEntry.setDispatchPolicy(new RoundRobinDispatchPolicy());
		policyEntry.setProducerFlowControl(true);
		policyMap.setPolicyEntries(Arrays.asList(policyEntry));
		brokerService.setDestinationPolicy(policyMap);
		adjustSystemUsageLimits(brokerService);
		setupVmConnector();
		setupHttpConnector();
		setupTcpConnector();
		
		// connect to CrossMD network connector
		final Instance instance = instanceSettingsService.getInstance();
		// Only instances with neither the CrossMd nor the Standalone role open a bridge; when no
		// such instance is listed the broker starts without one.
		if (instance.getRole() != Instance.Role.CrossMd && instance.getRole() != Instance.Role.Standalone) {
			Instance crossMd = getCrossMdInstance();
			
			if (crossMd != null) {
				setupConnectionToCrossMd(instance.getInstanceId(), crossMd.getInstanceHostName(), crossMd.getJmsTcpPort());
			}
		}
		
		authorizationBrokerPlugin = new AuthorizationBrokerPlugin(siteManagerAuthenticator, centralManagerAuthenticator);
		
		// Both plugins wrap the broker before start(), and waitUntilStarted blocks until it runs,
		// so the constructor continues only with a started broker.
		brokerService.setPlugins(new BrokerPlugin[]{authorizationBrokerPlugin, new ExpirationRemovalBrokerPlugin()});		
		brokerService.start();
		brokerService.waitUntilStarted();
	}

	/*
	 * Set max temp file and disk store to 100g
	 */
	private static void adjustSystemUsageLimits(BrokerService brokerService) throws IOException {
		SystemUsage systemUsage = new SystemUsage();
		systemUsage.getMemoryUsage().setLimit(0); //0 means unlimited/direct usage set only by lookup policy
		// 100L * 1024^3 = 107,374,182,400 bytes; the L suffixes keep the product in long
		// arithmetic, since it would overflow an int.
		systemUsage.getTempUsage().setLimit(100L * 1024L * 1024L * 1024L); // 100GB
		systemUsage.getStoreUsage().setLimit(100L * 1024L * 1024L * 1024L); // 100GB
		brokerService.setSystemUsage(systemUsage);
	}

	/**
	 * Asks the listing for at most the first 100 instances with role CrossMd or Standalone and
	 * takes the first; a missing service, a listing error or no match give null, which the caller
	 * treats as no bridge.
	 */
	private Instance getCrossMdInstance() {
		IListingService<Instance> service = listingManagerService.getService(Instance.class.getName());
		if (service == null) {
			logger.error("Can't get listing service for Instance");
			return null;
		}
		IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
		List<Object> criteria = new ArrayList<>();
		try {
			criteria.add(restrictionFactory.or(
								restrictionFactory.eq(InstanceProperties.ROLE.getId(), Instance.Role.CrossMd),
								restrictionFactory.eq(InstanceProperties.ROLE.getId(), Instance.Role.Standalone)));
			IQueryFilter queryFilter = service.instanceQueryFilter(0, 100, Collections.emptyList(), criteria);
			List<Instance> instances = service.getListing(queryFilter);
			if (instances.size() > 0) {
				return instances.get(0);
			} else {
				return null;
			}
		} catch (ListingException e) {
			logger.error("Can't get criteria for Instance", e);
			return null;
		}
	}

	private String makeCrossMdUri(String crossMdHost, int crossMdPort) {
		return String.format(CROSS_MD_URI_TEMPLATE, crossMdHost, crossMdPort);
	}
	
	private void setupConnectionToCrossMd(String instanceId, String crossMdHost, int crossMdPort) {
		// Bridges queues only; conduit subscriptions are off so each remote consumer is
		// represented separately, letting round-robin dispatch spread messages across consumers on
		// both brokers.
		DiscoveryNetworkConnector queuesNetworkConnector = createDiscoveryNetworkConnector(instanceId, CROSS_MD_QUEUES);
		queuesNetworkConnector.setConduitSubscriptions(false);
		
		// Stored before the connector is added, so handleEvent compares against this address even
		// if adding the bridge fails; failures below are only logged and the broker still starts.
		crossMdUri = makeCrossMdUri(crossMdHost, crossMdPort);
		URI discoveryURI = URI.create(crossMdUri);
		try {
			queuesNetworkConnector.setUri(discoveryURI);
		} catch (IOException e) {
			logger.error("Can't create network connectors.", e);
		}
		
		try {
			brokerService.addNetworkConnector(queuesNetworkConnector);
		} catch (Exception e) {
			logger.error("Can't create network connectors.", e);
		}
	}
	
	/**
	 * Logs into the remote broker as "Central-<instanceId>" with the instance id as password, the
	 * same pair CentralManagerAuthenticator builds from the instance listing. Duplex carries
	 * traffic both ways over one connection, dynamicOnly forwards only for active consumers, and
	 * TTL 3 limits how many broker hops a message can cross.
	 */
	private DiscoveryNetworkConnector createDiscoveryNetworkConnector(String instanceId, String name) {
		DiscoveryNetworkConnector networkConnector = new DiscoveryNetworkConnector();
		networkConnector.setName(name);
		networkConnector.setDuplex(true);
		networkConnector.setDynamicOnly(true);
		networkConnector.setPrefetchSize(1);
		networkConnector.setDecreaseNetworkConsumerPriority(true);
		networkConnector.setUserName("Central-" + instanceId);
		networkConnector.setPassword(instanceId);
		networkConnector.setNetworkTTL(3);
		return networkConnector;
	}

	public final IJMSConnectionFactoryService getCentralManagerConnectionContext() {
		return connectionFactoryService;
	}

	/**
	 * @return null if Http Transport Service not started
	 */
	public static TransportConnector getSimpleHttpTransportConnector() {
		return httpTransportConnector;
	}

	/**
	 * Turns on cluster-client updates before publishing a non-null connector; shutdown passes null
	 * to clear the static reference.
	 */
	private static void setSimpleHttpTransportConnector(TransportConnector httpTransportConnector) {
		if (httpTransportConnector != null) {
			httpTransportConnector.setUpdateClusterClients(true);
			httpTransportConnector.setUpdateClusterClientsOnRemove(true);
		}
		BrokerConfiguration.httpTransportConnector = httpTransportConnector;
	}

	private void setupVmConnector() {
		try {
			brokerService.addConnector(String.format(VM_BIND_ADDRESS, brokerName));
		} catch (Exception e) {
			logger.error("Cannot start vm connection", e);
		}
	}
	
	private void setupHttpConnector() {
		try {
			setSimpleHttpTransportConnector(brokerService.addConnector(new SimpleHttpTransportServer(new URI(String.format("http://%s", brokerName)))));
		} catch (Exception e) {
			logger.error("Cannot start http connection", e);
		}
	}

	private void setupTcpConnector() {
		try {
			// A stored port of 0 means pick a free one between 61616 and 65535; a configured port
			// that is taken throws MessageCodeIdException, which the catch below only logs,
			// leaving the broker without a TCP connector.
			int tcpPort = instanceSettingsService.getInstance().getJmsTcpPort();
			if (tcpPort == 0) {
				tcpPort = PortUtils.getFreePortFromRange(MIN_JMS_TCP_PORT, MAX_JMS_TCP_PORT);
			} else if (!PortUtils.isPortAvailable(instanceSettingsService.getInstance().getInstanceHostName(), tcpPort)) {
				throw new MessageCodeIdException("instancemgt.cant.change.port",
						new Serializable[] {tcpPort});
			}
			setupTcpConnector(tcpPort, true, false);		
		} catch (Exception e) {
			logger.error("Cannot start tcp connection", e);
		}
	}
	
	/**
	 * Connectors are matched by the name "tcp"; when replacing, an existing one with an identical
	 * URI is kept and nothing changes. Otherwise the new connector is added, and started if asked,
	 * before the old one is stopped and removed, so the old listener runs until the new one is in
	 * place. Initial setup passes startConnector false because brokerService.start() starts
	 * registered connectors; changeTcpPort passes true since the broker is already running.
	 */
	private void setupTcpConnector(int tcpPort, boolean replaceConnector, boolean startConnector) throws Exception {
		String bindAddress = String.format(TCP_BIND_ADDRESS_TEMPLATE, tcpPort);
		final URI uri = URI.create(bindAddress);
		TransportConnector old = null;
		boolean sameAsOld = false;
		if (replaceConnector) {
			old = brokerService.getConnectorByName("tcp");
			sameAsOld = old != null && old.getUri().equals(uri);
		}
		if (!sameAsOld) {
			TransportConnector tcpConnector = new TransportConnector();
			tcpConnector.setUri(uri);
			tcpConnector.setUpdateClusterClients(true);
			tcpConnector.setName("tcp");
			tcpConnector.setUpdateClusterClientsOnRemove(true);

			tcpConnector.setBrokerService(brokerService);
			brokerService.addConnector(tcpConnector);
			if (startConnector) {
				tcpConnector.start();
			}
			if (old != null) {
				old.stop();
				old.setBrokerService(null);
				brokerService.removeConnector(old);
			}
		}
	}
	
	/**
	 * Called by Spring when application closes.
	 */
	@Override
	public final void destroy() throws Exception {
		// The client side is closed before the broker it connects to is stopped.
		connectionFactoryService.destroy();
		shutdownBrokerService();
	}
	
	@Override
	public void handleEvent(Event event) {
		// Acts only on events carrying an Instance other than this one whose role is CrossMd; if
		// its host and port give a different URI than crossMdUri, the whole broker is stopped and
		// rebuilt so the bridge targets the new address. While no bridge exists crossMdUri is
		// null, so any such event triggers a rebuild.
		if (event.getProperty("EventResourceKey") instanceof Instance) {
			Instance instance = (Instance) event.getProperty("EventResourceKey");
			Instance thisInstance = instanceSettingsService.getInstance();
			if (!thisInstance.getInstanceId().equals(instance.getInstanceId())) {
				if (instance.getRole().equals(Instance.Role.CrossMd)) {
					String crossMdUriCandidate = makeCrossMdUri(instance.getInstanceHostName(), instance.getJmsTcpPort());
					if (!crossMdUriCandidate.equals(crossMdUri)) {
						try {
							shutdownBrokerService();
							configureBrokerService();
						} catch (Exception e) {
							logger.error("Cannot reconfigure broker", e);
						}
					}
				}
			}
		}
	}

	/**
	 * Blocks until the broker has fully stopped, then clears the static HTTP connector so readers
	 * get null instead of a connector of the stopped broker.
	 */
	private void shutdownBrokerService() throws Exception {
		brokerService.stop();
		brokerService.waitUntilStopped();
		setSimpleHttpTransportConnector(null);
	}
	
	@Override
	public void changeTcpPort(int portNum) throws Exception {
		// Replaces the TCP connector on the running broker and starts the new one immediately.
		setupTcpConnector(portNum, true, true);
	}
	
	public void changeHttpPort(int portNum, boolean isSSL) throws Exception {
	}

	public BrokerService getBrokerService() {
		return brokerService;
	}
}
