/*
 * Stand-in for the OSGi EventAdmin service that the host platform provided (not available here): delivers each
 * event to the EventHandler services registered in the framework whose event.topics (and event.filter) match.
 */
package net.xoaframework.host;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;

public class HostEventAdmin implements EventAdmin {

	private static final Logger logger = Logger.getLogger(HostEventAdmin.class);

	private final BundleContext context;

	/** One thread, so posted events arrive in the order they were posted. */
	private final ExecutorService delivery = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "EventAdmin");
			thread.setDaemon(true);
			return thread;
		}
	});

	public HostEventAdmin(BundleContext context) {
		this.context = context;
	}

	public void postEvent(final Event event) {
		delivery.execute(new Runnable() {
			public void run() {
				sendEvent(event);
			}
		});
	}

	/**
	 * Neither this method nor postEvent checks TopicPermission PUBLISH, unlike OSGi EventAdmin,
	 * which throws SecurityException where permissions are supported.
	 */
	public void sendEvent(Event event) {
		ServiceReference<?>[] references;
		try {
			references = context.getAllServiceReferences(EventHandler.class.getName(), null);
		} catch (InvalidSyntaxException e) {
			throw new IllegalStateException(e);
		}
		if (references == null) {
			return;
		}
		for (ServiceReference<?> reference : references) {
			if (!subscribes(reference, event)) {
				continue;
			}
			EventHandler handler = (EventHandler) context.getService(reference);
			if (handler == null) {
				continue;
			}
			try {
				handler.handleEvent(event);
			} catch (Throwable t) {
				logger.error("Event handler failed on " + event.getTopic(), t);
			} finally {
				context.ungetService(reference);
			}
		}
	}

	private boolean subscribes(ServiceReference<?> reference, Event event) {
		Object topics = reference.getProperty(EventConstants.EVENT_TOPIC);
		// A Collection value of event.topics becomes one pattern here, taken from its toString.
		// The OSGi specification types the property as String+, so each element of a Collection is
		// its own pattern.
		String[] patterns = topics instanceof String[] ? (String[]) topics : topics == null ? new String[0] : new String[] {topics.toString()};
		boolean topicMatches = false;
		for (String pattern : patterns) {
			topicMatches |= topicMatches(pattern, event.getTopic());
		}
		Object filter = reference.getProperty(EventConstants.EVENT_FILTER);
		try {
			return topicMatches && (filter == null || event.matches(context.createFilter(filter.toString())));
		} catch (InvalidSyntaxException e) {
			logger.warn("Invalid event filter " + filter, e);
			return false;
		}
	}

	/** "*" matches every topic, "a/b/*" every topic below a/b, anything else only itself. */
	static boolean topicMatches(String pattern, String topic) {
		return pattern.equals("*") || pattern.equals(topic)
				|| (pattern.endsWith("/*") && topic.startsWith(pattern.substring(0, pattern.length() - 1)));
	}
}
