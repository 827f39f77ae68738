package com.samsung.solution.xoah.platform.ipc.joblet.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import net.xoaframework.app.XOAAppException;
import net.xoaframework.app.XOAAppException.EXOAAppExceptionCode;
import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.solutionplatform.ipc.xml.ResourceProcessorXml;
import net.xoaframework.spi.app.resourceprocessor.IResourceProcessor;
import net.xoaframework.spi.app.resourceprocessor.IResourceProcessorFactorySpiService;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * This class handles ResourceProcessor entries in applications
 */
public class JobletResourceProcessor implements Joblet {

	/** Logging */
	private static final Logger logger = Logger
			.getLogger(JobletResourceProcessor.class);
	
	/** Application reference */
	private IApplication application;
	
	/** ResourceProcessorXML instance reference */
	private ResourceProcessorXml resourceProcessorXml;

	/** ResourceProcessor instance */
	private IResourceProcessor resourceProcessor;

	/** Path to resource to process */
	private String resourcePath;
	
	/** inputStream for resource being processed. */
	private InputStream inputStream;

	/**
	 * Constructor
	 * 
	 * @param resourcePath
	 * @param application
	 * @param resourceProcessorXml
	 */
	public JobletResourceProcessor(String resourcePath,
			IApplication application, ResourceProcessorXml resourceProcessorXml) {

		this.resourcePath = resourcePath;
		this.application = application;
		this.resourceProcessorXml = resourceProcessorXml;
		            
		// The stream is opened in the constructor and stays open until commit or rollback closes it.
		inputStream = getInputStream();
		
		if(inputStream != null)
		{
			// With no file the processor stays null, and both execute and rollback then throw.
			resourceProcessor = getResourceProcessor(inputStream);
		}
	}

	/**
	 * Method from {@link Joblet} interface
	 * <p>As this joblet does not process any resources a null value is returned in this case
	 */
	public <T> T getProcessedResource() {
		return null;
	}

	/**
	 * Method from {@link Joblet} interface
	 */
	public void execute() throws XOAAppException {

		boolean retVal = false;
		if (resourceProcessor != null) {
			// A false result and a missing processor are treated the same, both raising
			// MISSING_RESOURCE.
			retVal = resourceProcessor.process(application.getState());
		}
		if (!retVal) {
			throw new XOAAppException(
					"JobletResourceProcessor(execute):  ResourceProcessor providerId: "
							+ resourceProcessorXml.getProviderId()
							+ " serviceId: "
							+ resourceProcessorXml.getServiceId()
							+ " failed for resource: "
							+ resourceProcessorXml.getResource(),
					EXOAAppExceptionCode.MISSING_RESOURCE, null);
		}
	}

	/**
	 * Method from {@link Joblet} interface
	 */
	public void commit() {
		
		if (resourceProcessor != null) {
			resourceProcessor.commit();
		}
		
		IOUtils.closeQuietly(inputStream);
	}

	/**
	 * Method from {@link Joblet} interface
	 */
	public void rollback() throws XOAAppException {
		boolean retVal = false;
		if (resourceProcessor != null) {
			retVal = resourceProcessor.rollback();
		}
		IOUtils.closeQuietly(inputStream);
		if (!retVal) {
			throw new XOAAppException(
					"JobletResourceProcessor(rollback):  ResourceProcessor providerId: "
							+ resourceProcessorXml.getProviderId()
							+ " serviceId: "
							+ resourceProcessorXml.getServiceId()
							+ " failed for resource: "
							+ resourceProcessorXml.getResource(),
					EXOAAppExceptionCode.MISSING_RESOURCE, null);
		}
	}
	
	/**
	 * Method for retrieving the inputstream for the resourceprocessor resource (by passing resourcepath) 
	 * 
	 * @return the input stream, or null if the file is not found
	 */
	private InputStream getInputStream() {
		InputStream localInputStream = null;
		File resourceFile = new File(resourcePath);
		try {
			localInputStream = new FileInputStream(resourceFile);
		} catch (FileNotFoundException e) {
			logger.error(e.getMessage(), e);
		}
		return localInputStream;
	}
	
	/**
	 * Get the ResourceProcessorFactroy, which is used for to create the 
	 * ResourceProcessor.
	 * @param stream InputStream for application resource used for the ResourceProcessor.
	 * @return ResourceProcessor instance.
	 */
	private IResourceProcessor getResourceProcessor(InputStream stream)
	{
		IResourceProcessor localResourceProcessor = null;
		// 3000 retries with a 100 ms sleep each gives a wait of about 300 seconds before giving
		// up.
		IResourceProcessorFactorySpiService resourceProcessorFactoryService = getXoaService(3000, IResourceProcessorFactorySpiService.class
							.getName(), resourceProcessorXml.getProviderId(),
					resourceProcessorXml.getServiceId());
		if (resourceProcessorFactoryService != null)
		{
			// The factory receives the open stream, so it must not be closed before commit.
			localResourceProcessor = resourceProcessorFactoryService.instance(application, resourceProcessorXml.getResource(), stream);
		}
		
		return localResourceProcessor;
	}

	/**
	 * Helper method for getting the requested service implementation. 
	 * If a service is not yet found because the service is not yet registered, this method will wait
	 * for the service. If service is not registered after 'maxRetryCount' number of the times, null will be retuned.
	 * @param <T> Service interface.
	 * @param maxRetryCount number of the times that this code will wait for the service to be available.
	 * @param serviceClassName Service interface name.
	 * @param providerId provider id.
	 * @param serviceId service id.
	 * @return the requested service implementation or <code>null</code> if service is not registered.
	 */
	@SuppressWarnings("unchecked")
	private <T extends IServiceType> T getXoaService(int maxRetryCount, String serviceClassName, String providerId, String serviceId)
	{
		// Example: providerId "p" and serviceId "s" give the filter
		// (&(xoa.providerId=p)(xoa.serviceId=s)).
		String filter = new StringBuilder()
			.append("(&(").append("xoa.providerId").append("=").append(providerId).append(")(")
			.append("xoa.serviceId").append("=").append(serviceId).append("))")
			.toString();
		T xoaService = null;
		
		int retryCount = 0;
		boolean quit = false;
		while (quit == false && xoaService == null)
		{
			ServiceReference[] serviceReferences = getServiceReferences(IpcConstants.getBundleContext(), serviceClassName, filter);
			// Exactly one matching reference is required; zero or several matches count as not
			// found and are retried.
			if(serviceReferences != null && serviceReferences.length == 1)
			{
				xoaService = (T) IpcConstants.getBundleContext().getService(serviceReferences[0]);
			}
			
			// The lookup runs maxRetryCount + 1 times, the last one without a following sleep.
			if(retryCount >= maxRetryCount)
			{
				quit = true;
			}
			else
			{
				try
				{
					//wait a little bit for the service to be registered
					retryCount++;
					Thread.sleep(100);
				} catch (InterruptedException e)
				{
					// An interrupt is logged, the interrupted status is restored and the wait ends.
					logger.error(e.getMessage(), e);
					Thread.currentThread().interrupt();
					quit = true;
				}
			}

		}
		return xoaService;
	}

	/**
	 * Helper method for getting service references for specified serviceClassName and filter.
	 * @param bundleContext
	 * @param serviceClassName
	 * @param filter
	 * @return the matching service references, or null
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static ServiceReference[] getServiceReferences(
			BundleContext bundleContext, String serviceClassName, String filter) {
		ServiceReference[] serviceReferences = null;
		try {
			serviceReferences = bundleContext.getServiceReferences(
					serviceClassName, filter);
		} catch (Exception e) {
			// A lookup error, such as an invalid filter, is logged and reported as null, which the
			// caller treats as not yet registered.
			logger.error(e.getMessage(), e);
		}
		return serviceReferences;
	}
}
