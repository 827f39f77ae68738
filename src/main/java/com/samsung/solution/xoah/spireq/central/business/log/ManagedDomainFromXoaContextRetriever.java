package com.samsung.solution.xoah.spireq.central.business.log;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.manageddomain.IManagedDomain;

/**
 * Managed domain as part of XoaContext.
 * 
 */
public class ManagedDomainFromXoaContextRetriever {

	/**
	 * Static, so the service passed to the latest constructor call is used by every static lookup;
	 * calling the lookup before any instance is constructed throws NullPointerException.
	 */
	private static IXoaContextHolderService xoaContextHolderService;
	
	public ManagedDomainFromXoaContextRetriever(IXoaContextHolderService xoaContextHolderService){
		ManagedDomainFromXoaContextRetriever.xoaContextHolderService = xoaContextHolderService;
	}
	
	/**
	 * Get Managed Domain Id from XoaContext.
	 * @return the managed domain id if it exists in the XoaContext, else -1.
	 */
	public static long getManagedDomainIdFromXoaContext() {
		// -1 marks an entry logged with no managed domain in context; cleanup also removes entries
		// carrying this id.
		long managedDomainId = -1;
		IXoaContext xoaContext = xoaContextHolderService.getXoaContext();
		if (xoaContext != null) {
			IManagedDomain managedDomain = xoaContext.getManagedDomain();
			if (managedDomain != null) {
				managedDomainId = managedDomain.getResourceId();
			}
		}
		return managedDomainId;
	}
		
}
