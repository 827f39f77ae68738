/*
 * Serves the /deviceDriver POST endpoint, which either returns a generated driver package stream
 * or records a client's installation report as a scheduled task. SUCCESS and INFO decide which: if
 * either is missing it is a download, and if both are present it is a report. getDriverFile packs
 * the query values into a DriverInstallationTaskProperties and turns it into bytes through
 * serializeProperties. On a download, the file manager and installer build the package. On a
 * report, the XOA context holder gets a context whose managed domain is resolved by
 * getManagedDomainById, and then the scheduler receives the bytes. Caught failures are logged and
 * leave the returned stream null.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller.rest;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IDriverInstaller;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IInstallationParams;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskProperties;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskSchedulerService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * The service to provide the device driver package, or to record a driver
 * installation reported by the client.
 * 
 * 
 */
@Path("/deviceDriver")
public class DriverInstallationService {
	/**
	 * Receives the serialized task bytes when a client reports an installation result.
	 */
	private final IInstallationTaskSchedulerService installationTaskSchedulerService;
	/**
	 * Resolves driver file metadata by database id for the download branch.
	 */
	private final IFileManager<IDriverFileInfo> driverFileManager;
	private final IDriverInstaller driverInstaller;
	/**
	 * Given a new context on the report branch immediately before the task is created.
	 */
	private final IXoaContextHolderSpiService xoaContextHolderSpiService;
	/**
	 * Supplies the managed-domain listing used to turn a domain id into an IManagedDomain.
	 */
	private final IListingManagerService listingManagerService;
	private final LogService logService;
	/*********************************************************************************/
	/** PUBLIC ***********************************************************************/
	/*********************************************************************************/

	/**
	 * Constructor.
	 * 
	 * @param installationTaskSchedulerService
	 *            The installation task scheduler service ({@link IInstallationTaskSchedulerService}).
	 * 
	 * @param driverFileManager
	 *            The driver file manager service ({@link IFileManager}).
	 * 
	 * @param driverInstaller
	 *            The printer driver installer service ({@link IDriverInstaller}).
	 * 
	 * @param listingManagerService
	 *            The listing manager service ({@link IListingManagerService}).
	 * 
	 * @param xoaContextHolderSpiService
	 *            The xoa context service ({@link IXoaContextHolderSpiService}).
	 *      
	 * @param logService
	 *            The log service ({@link LogService}).
	 */
	public DriverInstallationService(IInstallationTaskSchedulerService installationTaskSchedulerService,
			IFileManager<IDriverFileInfo> driverFileManager, IDriverInstaller driverInstaller,
			IListingManagerService listingManagerService, IXoaContextHolderSpiService xoaContextHolderSpiService,
			LogService logService){
		this.installationTaskSchedulerService = installationTaskSchedulerService;
		this.driverFileManager = driverFileManager;
		this.driverInstaller = driverInstaller;
		this.listingManagerService = listingManagerService;
		this.xoaContextHolderSpiService = xoaContextHolderSpiService;
		this.logService = logService;
	}

	/**
	 * HTTP post method for getting driver file specific to Os and Bitness
	 * family.
	 */
	@POST
	@Produces({"application/octet-stream"})
	public InputStream getDriverFile(@QueryParam("driverFileId") String driverFileId,
			@QueryParam("MANAGEDDOMAIN_ID") String managedDomainId,
			@QueryParam("SUCCESS") String installStatus,
			@QueryParam("INFO") String installInfo,
			@QueryParam("TIME") String time,
			@QueryParam("IP_CLIENT") String ipAddress,
			@QueryParam("USER_ID") String userId,
			@QueryParam("deviceId") String deviceId,
			@QueryParam("OS_BIT_TYPE") String osBitType){
		// Stays null unless the download branch succeeds, so a report, an empty driverFileId and
		// every caught exception return no body.
		InputStream inputStream = null;
		DriverInstallationTaskProperties taskProps = new DriverInstallationTaskProperties();
		Map<String, String> params = new HashMap<String, String>();
		// Round-tripping through Long normalizes the id text, e.g. "007" becomes "7". Null stays
		// null.
		params.put("DRIVER_ID", driverFileId == null ? null : Long.valueOf(driverFileId).toString());
		params.put("IP_CLIENT", ipAddress);
		params.put("DEVICE_ID", deviceId == null ? null : Long.valueOf(deviceId).toString());
		params.put("INSTALL_STATUS", installStatus);
		params.put("USER_ID", userId);
		params.put("INSTALL_TIME", time);
		params.put("INSTALL_INFO", installInfo);
		taskProps.setParameter(params);
		// Serialized up front for both branches, though only the report branch passes the bytes
		// on.
		byte[] parameters = serializeProperties(taskProps);
		try{
			if(driverFileId != null && driverFileId.length() != 0){
				long driverId = Long.parseLong(driverFileId);
				// MANAGEDDOMAIN_ID is needed on both branches: null or non-numeric text throws
				// NumberFormatException, which is caught below, so the call returns null. It is
				// final so the anonymous context can capture it.
				final long managedDomainIdTemp = Long.parseLong(managedDomainId);
				// A missing SUCCESS or INFO value means a download request, and both present means
				// an installation report.
				if(installStatus == null || installInfo == null){
					try{
						IDriverFileInfo driverFileInfo = driverFileManager.getFileInfoByDbId(driverId);
						Map<String, String> map = new HashMap<String, String>();
						// Asks the installer for a package rather than an installation, passing
						// OS_BIT_TYPE through as given, which may be null.
						map.put("OPERATION_TYPE", IInstallationParams.OperationType.CREATE_DRIVER_PACKAGE.name());
						map.put("OS_BIT_TYPE", osBitType);
						inputStream = driverInstaller.createInstallationPackage(map, driverFileInfo);
					}catch (InstallationManagerException e){
						logService.log(LogService.LOG_ERROR, "DriverInstallationService.retreiveDriverFile() - Exception : "
								+ e.getMessage());
					}
				}else{
					try{
						// The domain is not looked up here; each getManagedDomain call on this
						// context queries the listing service again via the captured id.
						xoaContextHolderSpiService.setContext(new IXoaContext() {
							public IManagedDomain getManagedDomain() {
								return getManagedDomainById(managedDomainIdTemp);
							}
						});
						// Runs after setContext, so the context is already in place while the task
						// is created.
						installationTaskSchedulerService.createInstallationTask(parameters);
					}catch (InstallationManagerException e){
						logService.log(LogService.LOG_ERROR, "DriverInstallationService.getDriverFile() - Exception : " + e.getMessage());
					}
				}
			}
		}catch (NumberFormatException e){
			logService.log(LogService.LOG_ERROR, "DriverInstallationService.getDriverFile() - Exception : " + e.getMessage());
		}
		return inputStream;
	}

	/*********************************************************************************/
	/** PRIVATE **********************************************************************/
	/*********************************************************************************/

	/**
	 * Returns the managed domain for the given managed domain id.
	 * 
	 * @param managedDomainId
	 *            The managed domain id.
	 * @return The managed domain ({@link IManagedDomain}).
	 */
	private IManagedDomain getManagedDomainById(Long managedDomainId){
		// Stays null when no domain matches or the lookup is interrupted.
		IManagedDomain managedDomain = null;
		try{
			// Either listing call can be interrupted, which is logged below and yields null.
			IListingService<IManagedDomain> listingService = listingManagerService.getService(
					IManagedDomain.class.getName(), 60000);
			List<IManagedDomain> managedDomains = listingService.getListingByProperty(
					IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), managedDomainId);
			// When several domains share the resource id, only the first in the returned list is
			// used.
			if(managedDomains != null && managedDomains.size() > 0){
				managedDomain = managedDomains.get(0);
			}
		}catch (InterruptedException e){
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
		}
		return managedDomain;
	}

	/**
	 * Serializes as byte array the task properties.
	 * 
	 * @param driverInstallationTaskProperties The task properties to serialize.
	 * 
	 * @return The serialized task as byte[].
	 */
	private byte[] serializeProperties(DriverInstallationTaskProperties driverInstallationTaskProperties) {
		// Null is returned both for null input and when serialization fails.
		byte[] taskProps = null;
		ObjectOutputStream oos = null;
		ByteArrayOutputStream outputStream = null;
		try {
			if(driverInstallationTaskProperties != null){
				outputStream = new ByteArrayOutputStream();
				oos = new ObjectOutputStream(outputStream);
				oos.writeObject(driverInstallationTaskProperties);
				// Uses standard Java object serialization. A non-serializable field raises
				// NotSerializableException, an IOException, which is logged so the method returns
				// null.
				taskProps = outputStream.toByteArray();
			}
		} catch (IOException e) {
			logService.log(LogService.LOG_ERROR, "DriverInstallationService cannot serialize properties", e);
		}finally{
			// closeQuietly ignores a null stream and swallows close errors. The byte array stream
			// holds no resources, so only the object stream is closed.
			IOUtils.closeQuietly(oos);
		}
		return taskProps;
	}
}
