package com.samsung.solution.app.clientswmgmt.central.web.controller.rest;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskSchedulerService;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.SiteManagerInstallationTaskProperties;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.spi.context.IXoaContextHolderSpiService;

import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

/**
 * Service responsible for receiving the information for installation of SM
 * from remote device and scheduling an installation task for it.
 * 
 */
@Path("/siteManager")
public class SiteManagerInstallationService { 
	
	/** The installation task scheduler service ({@link IInstallationTaskSchedulerService}). */
	private final IInstallationTaskSchedulerService installationTaskSchedulerService;
	
	/** The log service ({@link LogService}). */
	private final LogService logService;
	
	/** The xoa context service ({@link IXoaContextHolderSpiService}). */
	private final IXoaContextHolderSpiService xoaContextHolderSpiService;
	
	/** The listing manager service. ({@link IListingManagerService}). */
	private final IListingManagerService listingManagerService;
	
	/*********************************************************************************/
	/** PUBLIC ***********************************************************************/
	/*********************************************************************************/
	
	/**
	 * Constructor.
	 * 
	 * @param installationTaskSchedulerService 
	 * 				The installation task scheduler service ({@link IInstallationTaskSchedulerService}).
	 * @param listingManagerService 
	 * 				The listing manager service. ({@link IListingManagerService}).
	 * @param xoaContextHolderSpiService 
	 * 				The xoa context service ({@link IXoaContextHolderSpiService}).
	 * @param logService 
	 * 				The log service ({@link LogService}).
	 */
	public SiteManagerInstallationService(
			IInstallationTaskSchedulerService installationTaskSchedulerService,
			IListingManagerService listingManagerService,
			IXoaContextHolderSpiService xoaContextHolderSpiService,
			LogService logService){
		this.installationTaskSchedulerService = installationTaskSchedulerService;
		this.listingManagerService = listingManagerService;
		this.xoaContextHolderSpiService = xoaContextHolderSpiService;
		this.logService = logService;
	}
	
	/**
	 * This method will store the information received from remote device.
	 * 
	 * @param userId the logged in User Id of client machine
	 * 
	 * @param fileName the name of the installed file.
	 * 
	 * @param ipAddr the IP Address of client machine
	 * 
	 * @param time the time of installation
	 * 
	 * @param managedDomainId the Id of managed domain for which application
	 *                        needs to be installed.
	 * 
	 * @param installationStatus the installation status
	 * 
	 * @param installationRemarks installation remarks
	 */
	@POST
	public void getApplicationFile(@QueryParam("USER_ID") String userId, @QueryParam("FILE_NAME") String fileName,
			@QueryParam("IP_CLIENT") String ipAddr, @QueryParam("TIME") String time,
			@QueryParam("MANAGEDDOMAIN_ID") String managedDomainId,
			@QueryParam("installationStatus") String installationStatus, @QueryParam("installationRemarks") String installationRemarks){
		// As a void resource method this sends an empty response whatever the outcome. Failures
		// below are only logged.
		try{
			// These keys differ from the application endpoint: time, status and remarks go under
			// INSTALL_TIME, INSTALL_STATUS and INSTALLATION_REMARKS. Status and remarks come from
			// the installationStatus and installationRemarks query parameters. Missing parameters
			// become null values.
			Map<String, String> params = new HashMap<String, String>();
			params.put("FILE_NAME", fileName);
			params.put("USER_ID", userId);
			params.put("IP_CLIENT", ipAddr);
			params.put("INSTALL_TIME", time);
			params.put("INSTALL_STATUS", installationStatus);
			params.put("INSTALLATION_REMARKS", installationRemarks);
			SiteManagerInstallationTaskProperties taskProps = new SiteManagerInstallationTaskProperties();
			taskProps.setParameter(params);
			// Parsed before serializing, so a null, empty or non-numeric id such as "x1" stops the
			// request before serialization, context or task.
			final long managedDomainIdTemp = Long.parseLong(managedDomainId);
			// Null if serialization failed, and it is still passed to the scheduler.
			byte[] parameters = serializeProperties(taskProps);
			// The domain is resolved on each getManagedDomain call rather than here. The context
			// is set before the task is created.
			xoaContextHolderSpiService.setContext(new IXoaContext() {
				public IManagedDomain getManagedDomain() {
					return getManagedDomainById(managedDomainIdTemp);
				}
			});
			installationTaskSchedulerService.createInstallationTask(parameters);
		}catch (NumberFormatException e) {
			logService.log(LogService.LOG_ERROR, "SiteManagerInstallationService.getApplicationFile()", e);
		}catch (InstallationManagerException e){
			logService.log(LogService.LOG_ERROR, "SiteManagerInstallationService.getApplicationFile()", e);
		}
	}

	/*********************************************************************************/
	/** PRIVATE **********************************************************************/
	/*********************************************************************************/

	/**
	 * Returns the managed domain for the given managed domain id.
	 * 
	 * @param managedDomainId The managed domain id.
	 * @return The managed domain ({@link IManagedDomain}).
	 */
	private IManagedDomain getManagedDomainById(Long managedDomainId){
		// Null when no domain has this resource id or the wait is interrupted. With several
		// matches the first one is used.
		IManagedDomain managedDomain = null;
		try{
			IListingService<IManagedDomain> listingService = listingManagerService.getService(
					IManagedDomain.class.getName(), 60000);
			List<IManagedDomain> managedDomains = listingService.getListingByProperty(
					IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), managedDomainId);
			if(managedDomains != null && managedDomains.size() > 0){
				managedDomain = managedDomains.get(0);
			}
		}catch (InterruptedException e){
			// An interruption is logged at debug level only and null is returned, the same result
			// as an unknown id.
			logService.log(LogService.LOG_DEBUG, "Failed to get managed domain", e);
		}
		return managedDomain;
	}

	/**
	 * Serializes as byte array the task properties.
	 * 
	 * @param siteManagerInstallationTaskProperties The task properties to serialize.
	 * 
	 * @return The serialized task as byte[].
	 */
	private byte[] serializeProperties(SiteManagerInstallationTaskProperties siteManagerInstallationTaskProperties) {
		byte[] taskProps = null;
		ObjectOutputStream oos = null;
		ByteArrayOutputStream outputStream = null;
		try {
			// A null argument yields a null array without opening any stream.
			if(siteManagerInstallationTaskProperties != null){
				outputStream = new ByteArrayOutputStream();
				oos = new ObjectOutputStream(outputStream);
				oos.writeObject(siteManagerInstallationTaskProperties);
				taskProps = outputStream.toByteArray();
			}
		} catch (IOException e) {
			logService.log(LogService.LOG_ERROR, "SiteManagerInstallationService.serializeProperties()", e);
		}finally{
			// closeQuietly ignores a null stream and swallows close errors. Closing oos also
			// closes the ByteArrayOutputStream, whose bytes were already copied.
			IOUtils.closeQuietly(oos);
		}
		return taskProps;
	}
}
