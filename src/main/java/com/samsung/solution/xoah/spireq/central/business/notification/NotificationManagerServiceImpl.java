/*
 * Acts as a lookup point for notification services. Every query goes through the provider manager
 * SPI: one service by provider and service id, or the list gathered from all providers.
 * getServiceByAlgorithm runs a JXPath filter over that full list and returns the first service
 * whose algorithm property equals the argument. The identity getters return fixed strings, and
 * initialized only writes a debug log line.
 */
package com.samsung.solution.xoah.spireq.central.business.notification;

import java.util.Collections;
import java.util.List;

import net.xoaframework.notification.INotificationManagerService;
import net.xoaframework.notification.INotificationService;
import net.xoaframework.spi.provider.IProviderManagerSpiService;

import org.apache.commons.jxpath.JXPathContext;
import org.osgi.service.log.LogService;

public class NotificationManagerServiceImpl implements INotificationManagerService  {	
	private LogService logService;
	private IProviderManagerSpiService providerManagerSpiService;
	

		
	public NotificationManagerServiceImpl(LogService logService, IProviderManagerSpiService providerManagerSpiService) {
		this.logService = logService;
		this.providerManagerSpiService = providerManagerSpiService;
	}
	
	public String getAlgorithm() {
		return "com.samsung.solution.xoah.spireq.central.business";
	}

	public String getId() {
		return NotificationManagerServiceImpl.class.getName();
	}		

	public String getProviderId() {
		return "Samsung.UniThru";
	}

	public String getServiceClassName() {
		return INotificationManagerService.class.getName();
	}	
	
	public INotificationService getServiceByAlgorithm(String algorithm) {
		INotificationService notificationService = null;
		List<INotificationService> notificationServices = Collections.emptyList();
		JXPathContext jxPathContext = JXPathContext.newContext(getServices());
		// algorithm is bound as a variable so it cannot alter the expression
		jxPathContext.getVariables().declareVariable("algorithm", algorithm);
		// The dot stands for each element of the collection. The predicate keeps those whose
		// algorithm property, read through its getter, equals the bound variable.
		String filter = ".[algorithm=$algorithm]"; 
		notificationServices = jxPathContext.selectNodes(filter);
		
		// With several matches, only the first is returned, in the order the provider manager
		// listed them. With none, the method returns null.
		if( notificationServices != null && notificationServices.size() > 0){
			notificationService = notificationServices.get(0);
		}			
		
		return notificationService;
	}

	@Override
	public INotificationService getService(
			String providerId, String serviceId) {
		// The provider manager hands back an untyped service looked up by the interface name, so
		// the cast assumes whatever is registered under that name implements INotificationService.
		return (INotificationService)providerManagerSpiService.getXoaService(
				INotificationService.class.getName(), 
				providerId, 
				serviceId);	
	}
	
	public List<INotificationService> getServices() {
		return providerManagerSpiService.getXoaServiceFromAllProviders(
				INotificationService.class.getName());
	}	
	
	public void initialized() {	
		logService.log(LogService.LOG_DEBUG,"NotificationManagerServiceImpl(initialized) INotificationManagerService");
	}	

}
