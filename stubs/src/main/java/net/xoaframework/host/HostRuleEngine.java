/*
 * Stand-in for the platform's rule engine (the host platform is not available): fires the stored rules on the
 * events they listen to. An event handler for every topic; on each event it reads the rules (the IRule listing
 * service), rebuilds each rule's events through the rule factory services (IRuleFactorySpiService, found by the
 * resource and foreign resource class names of the stored component), and for a rule with an event of the posted
 * topic whose filters the event matches, evaluates the rule's conditions and, when all hold, runs its actions, each
 * rebuilt by its own factory. A rule of a managed domain only fires on the resources of that domain. The conditions
 * and actions run on behalf of the user who last changed the rule (IRule.getUserId, looked up in the user listing).
 */
package net.xoaframework.host;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.rbta.IAction;
import net.xoaframework.rbta.ICondition;
import net.xoaframework.rbta.IEvent;
import net.xoaframework.rbta.IRule;
import net.xoaframework.rbta.RuleOpaqueData;
import net.xoaframework.spi.rbta.IActionSpi;
import net.xoaframework.spi.rbta.IConditionSpi;
import net.xoaframework.spi.rbta.IEventSpi;
import net.xoaframework.spi.rbta.IRuleFactorySpiService;
import net.xoaframework.spi.types.IDeserializerSpi;
import net.xoaframework.spi.types.IExecutionContextSpi;

import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

public class HostRuleEngine implements EventHandler {

	private static final Logger logger = Logger.getLogger(HostRuleEngine.class);

	/** Key of the event property carrying the resource an event is about. */
	private static final String EVENT_RESOURCE_KEY = "EventResourceKey";

	private final BundleContext context;

	public HostRuleEngine(BundleContext context) {
		this.context = context;
	}

	public void handleEvent(Event event) {
		for (IRule rule : rules()) {
			try {
				if (rule.isRuleValid() && sameDomain(rule, event) && listens(rule, event)) {
					fire(rule, event);
				}
			} catch (Exception e) {
				logger.error("Rule " + rule.getResourceId() + " (" + rule.getName() + ") failed on " + event.getTopic(), e);
			}
		}
	}

	/** @return the stored rules, none while no part lists rules */
	@SuppressWarnings("unchecked")
	private List<IRule> rules() {
		IListingManagerService listingManager = service(IListingManagerService.class);
		if (listingManager == null) {
			return Collections.emptyList();
		}
		IListingService<IRule> listing = listingManager.getService(IRule.class.getName());
		if (listing == null) {
			return Collections.emptyList();
		}
		List<IRule> rules = listing.getListing();
		return rules == null ? Collections.<IRule>emptyList() : rules;
	}

	/** A rule of a domain fires only on resources of that domain (resources that tell their domain). */
	private static boolean sameDomain(IRule rule, Event event) {
		Object resource = event.getProperty(EVENT_RESOURCE_KEY);
		Long eventDomain = resource instanceof IResource ? ((IResource) resource).getManagedDomainResourceId() : null;
		return rule.getManagedDomainResourceId() == null || eventDomain == null
				|| rule.getManagedDomainResourceId().equals(eventDomain);
	}

	/** @return true when one of the rule's events has the event's topic and its filters match the event */
	private boolean listens(IRule rule, Event event) throws Exception {
		for (IEvent stored : rule.getEventTopics()) {
			IRuleFactorySpiService factory = factory(stored.getOpaqueData());
			IDeserializerSpi<IEventSpi> deserializer = factory == null ? null : factory.getEventDeserializer(rule);
			if (deserializer == null) {
				continue;
			}
			IEventSpi spi = deserializer.deserialize(stored.getOpaqueData().getData());
			if (spi != null && spi.getTopic() != null && HostEventAdmin.topicMatches(spi.getTopic(), event.getTopic())
					&& filtersMatch(spi.getFilters(), event)) {
				return true;
			}
		}
		return false;
	}

	/** Each filter names an event property and the value (as text) it must have. */
	private static boolean filtersMatch(Map<String, String> filters, Event event) {
		if (filters != null) {
			for (Map.Entry<String, String> filter : filters.entrySet()) {
				Object value = event.getProperty(filter.getKey());
				if (value == null || !String.valueOf(value).equals(filter.getValue())) {
					return false;
				}
			}
		}
		return true;
	}

	/** Runs the rule's actions in their order when all its conditions hold on the event, as the rule's user. */
	private void fire(IRule rule, Event event) throws Exception {
		SecurityContext previous = SecurityContextHolder.getContext();
		SecurityContext asOwner = SecurityContextHolder.createEmptyContext();
		asOwner.setAuthentication(owner(rule));
		SecurityContextHolder.setContext(asOwner);
		try {
			fireAsOwner(rule, event);
		} finally {
			SecurityContextHolder.setContext(previous);
		}
	}

	private void fireAsOwner(IRule rule, Event event) throws Exception {
		final Map<String, Object> values = new HashMap<String, Object>();
		values.put(Event.class.getName(), event);
		IExecutionContextSpi executionContext = new IExecutionContextSpi() {
			public Object getValue(String key) {
				return values.get(key);
			}
		};
		for (ICondition condition : rule.getConditions()) {
			IRuleFactorySpiService factory = factory(condition.getOpaqueData());
			IDeserializerSpi<IConditionSpi> deserializer = factory == null ? null : factory.getConditionDeserializer(rule);
			if (deserializer == null) {
				logger.warn("Rule " + rule.getName() + ": no factory for its condition " + condition.getOpaqueData());
				return;
			}
			if (!deserializer.deserialize(condition.getOpaqueData().getData()).evaluate(executionContext)) {
				return;
			}
		}
		logger.info("Rule " + rule.getResourceId() + " (" + rule.getName() + ") fires on " + event.getTopic());
		for (IAction action : rule.getActions()) {
			IRuleFactorySpiService factory = factory(action.getOpaqueData());
			IDeserializerSpi<IActionSpi> deserializer = factory == null ? null : factory.getActionDeserializer(rule);
			if (deserializer == null) {
				logger.warn("Rule " + rule.getName() + ": no factory for its action " + action.getOpaqueData());
				continue;
			}
			try {
				deserializer.deserialize(action.getOpaqueData().getData()).execute(executionContext);
			} catch (Exception e) {
				logger.error("Rule " + rule.getName() + ": action " + action.getOpaqueData() + " failed", e);
			}
		}
	}

	/**
	 * @return the login of the user who last changed the rule (the user of the rule's domain with that account), or
	 *         null when the user is not known
	 */
	private Authentication owner(IRule rule) {
		return HostTaskManager.asUser(service(IListingManagerService.class), rule.getUserId(), rule.getManagedDomainResourceId(),
				"Rule " + rule.getName());
	}

	/** @return the rule factory service of the stored component's class names, or null */
	private IRuleFactorySpiService factory(RuleOpaqueData data) throws InvalidSyntaxException {
		if (data == null) {
			return null;
		}
		ServiceReference<?>[] references = context.getAllServiceReferences(IRuleFactorySpiService.class.getName(), null);
		if (references == null) {
			return null;
		}
		for (ServiceReference<?> reference : references) {
			IRuleFactorySpiService factory = (IRuleFactorySpiService) context.getService(reference);
			if (factory == null) {
				continue;
			}
			context.ungetService(reference);
			if (equal(factory.getResourceClassName(), data.getResourceClassName())
					&& equal(factory.getForeignResourceClassName(), data.getForeignResourceClassName())) {
				return factory;
			}
		}
		return null;
	}

	private static boolean equal(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** @return the service registered under the type (a singleton of its part, used while its part runs), or null */
	@SuppressWarnings("unchecked")
	private <T> T service(Class<T> type) {
		ServiceReference<?> reference = context.getServiceReference(type.getName());
		if (reference == null) {
			return null;
		}
		T service = (T) context.getService(reference);
		context.ungetService(reference);
		return service;
	}
}
