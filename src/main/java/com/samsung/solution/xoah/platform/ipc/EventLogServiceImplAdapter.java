/*
 * Wraps an event log service proxy and forwards each call to it, catching
 * ServiceProxyDestroyedException so that callers never see it. On that exception each method
 * raises the shared destroyed-proxy flag in IpcConstants, which IpcLogServiceImpl reads, and then
 * falls back. Id falls back to this adapter's class name, provider id to a fixed string, and
 * service class name to the interface name. Algorithm and created entries come back as null, and
 * addEvent drops the event.
 */
package com.samsung.solution.xoah.platform.ipc;

import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;

import org.eclipse.gemini.blueprint.service.importer.ServiceProxyDestroyedException;

public class EventLogServiceImplAdapter implements IEventLogService {

	/**
	 * Set once in the constructor and never replaced, so after the proxy is destroyed every later
	 * call hits the same exception and falls back again.
	 */
	private IEventLogService eventLogService;

	public EventLogServiceImplAdapter(IEventLogService service) {
		eventLogService = service;
	}

	public String getId() {
		String id = null;
		try {
			id = eventLogService.getId();
		} catch (ServiceProxyDestroyedException e) {
			IpcConstants.setServiceProxyDestroyed();
			// Uses this adapter's class name rather than the wrapped service's id, so callers
			// still get a non-null id.
			id = EventLogServiceImplAdapter.class.getName();
		}
		return id;
	}

	public String getProviderId() {
		String providerId = null;
		try {
			providerId = eventLogService.getProviderId();
		} catch (ServiceProxyDestroyedException e) {
			IpcConstants.setServiceProxyDestroyed();
			providerId = "Samsung.UniThru";
		}
		return providerId;
	}

	public String getAlgorithm() {
		String algorithm = null;
		try {
			algorithm = eventLogService.getAlgorithm();
		} catch (ServiceProxyDestroyedException e) {
			// No fallback value here, so a destroyed proxy yields null.
			IpcConstants.setServiceProxyDestroyed();
		}
		return algorithm;
	}

	public String getServiceClassName() {
		String serviceClassName = null;
		try {
			serviceClassName = eventLogService.getServiceClassName();
		} catch (ServiceProxyDestroyedException e) {
			IpcConstants.setServiceProxyDestroyed();
			serviceClassName = IEventLogService.class.getName();
		}
		return serviceClassName;
	}

	@Override
	public IEventLogEntry instance(Long managedDomainResourceId, String event, String source, EventTypeEnum eventTypeEnum, String description, String category, String userId) {
		IEventLogEntry eventLogEntry = null;
		try {
			eventLogEntry = eventLogService.instance(managedDomainResourceId, event, source, eventTypeEnum, description, category, userId);
		} catch (ServiceProxyDestroyedException e) {
			// A destroyed proxy leaves the entry null, so callers must check it before filling it
			// in or passing it to addEvent.
			IpcConstants.setServiceProxyDestroyed();
		}
		return eventLogEntry;
	}

	@Override
	public IEventLogEntry instance(String event, String source, EventTypeEnum eventTypeEnum, String description, String category, String userId) {
		IEventLogEntry eventLogEntry = null;
		try {
			eventLogEntry = eventLogService.instance(event, source, eventTypeEnum, description, category, userId);
		} catch (ServiceProxyDestroyedException e) {
			IpcConstants.setServiceProxyDestroyed();
		}
		return eventLogEntry;
	}

	@Override
	public void addEvent(String logId, IEventLogEntry eventLogEntry) throws LogException {
		try {
			eventLogService.addEvent(logId, eventLogEntry);
		} catch (ServiceProxyDestroyedException e) {
			// Only the destroyed-proxy case is swallowed, and the event is lost; a LogException
			// from a live service still reaches the caller.
			IpcConstants.setServiceProxyDestroyed();
		}
	}

}
