package com.samsung.solution.app.clientswmgmt.central.web.controller.rest;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskProperties;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskSchedulerService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.spi.context.IXoaContextHolderSpiService;

import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

/**
 * Service receiving application installation information from clients and
 * scheduling an installation task for it.
 * 
 */
@Path("/pcAgent")
public class ApplicationInstallationService {
	private final IInstallationTaskSchedulerService installationTaskSchedulerService;
	private final IXoaContextHolderSpiService xoaContextHolderSpiService;
	private final IListingManagerService listingManagerService;
	private final LogService logService;

	/*********************************************************************************/
	/** PUBLIC ***********************************************************************/
	/*********************************************************************************/

	/**
	 * Constructor.
	 * 
	 * @param installationTaskSchedulerService The installation task scheduler service
	 *                                         ({@link IInstallationTaskSchedulerService}).
	 * 
	 * @param xoaContextHolderSpiService The xoa context service ({@link IXoaContextHolderSpiService}).
	 * 
	 * @param listingManagerService The listing manager service.
	 *                              ({@link IListingManagerService}).
	 * 
	 * @param logService The log service ({@link LogService}).
	 */
	public ApplicationInstallationService(IInstallationTaskSchedulerService installationTaskSchedulerService,
			IXoaContextHolderSpiService xoaContextHolderSpiService, IListingManagerService listingManagerService,
			LogService logService){
		this.installationTaskSchedulerService = installationTaskSchedulerService;
		this.xoaContextHolderSpiService = xoaContextHolderSpiService;
		this.listingManagerService = listingManagerService;
		this.logService = logService;
	}

	/**
	 * HTTP GET Method
	 */
	@GET
	public String get(){
		// Returns a fixed reply and does nothing else, so a GET only shows that the endpoint
		// answers.
		return "Yes";
	}
	
	/**
	 * HTTP post method, called by the client to report an application installation.
	 * 
	 * @param userId the user Id of client machine
	 * 
	 * @param fileName the name of the application file.
	 * 
	 * @param ipAddr the IP Address of client machine
	 * 
	 * @param time the time of installation
	 * 
	 * @param managedDomainId the Id of the managed domain for which the application
	 *                        is installed.
	 * 
	 * @param installStatus the installation status
	 * 
	 * @param installInfo the installation information
	 *            
	 * @return always null.
	 *            
	 */
	@POST
	@Produces({"application/octet-stream"})
	public InputStream getApplicationFile(@QueryParam("USER_ID") String userId, @QueryParam("FILE_NAME") String fileName,
			@QueryParam("IP_CLIENT") String ipAddr, @QueryParam("TIME") String time,
			@QueryParam("MANAGEDDOMAIN_ID") String managedDomainId, @QueryParam("SUCCESS") String installStatus,
			@QueryParam("INFO") String installInfo){
		// Never reassigned, so every POST returns a null body even though the method declares an
		// octet-stream response.
		InputStream inputStream = null;						   
		try{
			// A query parameter the client leaves out becomes a null value in the map. SUCCESS is
			// stored under the key STATUS, while the other keys keep their query names.
			Map<String, String> params = new HashMap<String, String>();
			params.put("FILE_NAME", fileName);
			params.put("USER_ID", userId);
			params.put("IP_CLIENT", ipAddr);
			params.put("TIME", time);
			params.put("STATUS", installStatus);
			params.put("INFO", installInfo);
			ApplicationInstallationTaskProperties taskProps = new ApplicationInstallationTaskProperties();
			taskProps.setParameter(params);
			// Holds null if serialization failed, and that null is still handed to the scheduler
			// below.
			byte[] parameters = serializeProperties(taskProps);
			// Throws NumberFormatException for a null, empty or non-numeric id such as "12a". The
			// catch below then skips both the context and the task.
			final Long managedDomainIdTemp = Long.valueOf(managedDomainId);
			// The domain is not looked up here. Each getManagedDomain call runs a new listing
			// query for the captured id. The context is set before the task is created.
			xoaContextHolderSpiService.setContext(new IXoaContext() {
				public IManagedDomain getManagedDomain() {
					return getManagedDomainById(managedDomainIdTemp);
				}
			});
			installationTaskSchedulerService.createInstallationTask(parameters);
		}catch (NumberFormatException e) {
			logService.log(LogService.LOG_ERROR, "ApplicationInstallationService.getApplicationFile()", e);
		}catch (InstallationManagerException e){
			logService.log(LogService.LOG_ERROR, "ApplicationInstallationService.getApplicationFile()", e);
		}
		// Failures are only logged, so the client gets the same null response whether or not a
		// task was scheduled.
		return inputStream;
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
			logService.log(LogService.LOG_ERROR,
					"ApplicationInstallationService.getManagedDomainById() interrupted", e);
			// Restores the interrupt flag that catching InterruptedException cleared, so callers
			// can still see the interruption.
			Thread.currentThread().interrupt();
		}
		return managedDomain;
	}

	/**
	 * Serializes as byte array the task properties.
	 * 
	 * @param applicationInstallationTaskProperties The task properties to serialize.
	 * 
	 * @return The serialized task as byte[].
	 */
	private byte[] serializeProperties(ApplicationInstallationTaskProperties applicationInstallationTaskProperties) {
		byte[] taskProps = null;
		ObjectOutputStream oos = null;
		ByteArrayOutputStream outputStream = null;
		try {
			// A null argument yields a null array without opening any stream.
			if(applicationInstallationTaskProperties != null){
				outputStream = new ByteArrayOutputStream();
				oos = new ObjectOutputStream(outputStream);
				oos.writeObject(applicationInstallationTaskProperties);
				taskProps = outputStream.toByteArray();
			}
		} catch (IOException e) {
			logService.log(LogService.LOG_ERROR, "ApplicationInstallationService.serializeProperties()", e);
		}finally{
			// closeQuietly ignores a null stream and swallows close errors. Closing oos also
			// closes the ByteArrayOutputStream, whose bytes were already copied.
			IOUtils.closeQuietly(oos);
		}
		return taskProps;
	}
}
