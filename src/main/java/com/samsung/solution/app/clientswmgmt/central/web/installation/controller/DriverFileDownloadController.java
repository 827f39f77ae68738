/*
 * Serves a driver setup package configured for one device. The handler builds a REST URL to
 * /rest/deviceDriver carrying the managed domain id, the device id and the user id. It loads the
 * driver record by "driverId" and the device by "deviceId" through the listing service, and fills
 * the installer parameters; the destination port is the device IP, or the configured port monitor
 * for non-Samsung devices. The resulting package is streamed as DeviceSetup.exe. Every exception
 * inside the handler is logged and rethrown as a RuntimeException that carries only the message.
 */
package com.samsung.solution.app.clientswmgmt.central.web.installation.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IDriverInstaller;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IInstallationParams;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.DeviceDTO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Controller serving driver setup packages for /installDriver.do.
 */
@Controller
public class DriverFileDownloadController {

    /**
     * Matched case-insensitively as a substring of the manufacturer or, when that is empty, of the
     * model name.
     */
    private static final String SAMSUNG_VENDOR_ID = "Samsung";
    private final BundleContext bundleContext;
    private final IListingManagerService listingManagerService;
    private final IDriverFileManager driverFileManager;
    private final IDriverInstaller driverInstaller;
    private final IXoaContextHolderService xoaContextHolderService;
    private final LogService logService;

    /**
     * Constructor.
     * @param listingManagerService Listing Manager Service
     * @param driverFileManager Driver File Manager
     * @param driverInstaller Driver Installer
     * @param bundleContext BundleContext
     * @param xoaContextHolderService Xoa Context Holder Service
     * @param logService LogService
     */
    public DriverFileDownloadController(
            final IListingManagerService listingManagerService,
            final IDriverFileManager driverFileManager,
            final IDriverInstaller driverInstaller,
            final BundleContext bundleContext,
            final IXoaContextHolderService xoaContextHolderService,
            final LogService logService ) {

        this.listingManagerService = listingManagerService;
        this.driverFileManager = driverFileManager;
        this.driverInstaller = driverInstaller;
        this.bundleContext = bundleContext;
        this.xoaContextHolderService = xoaContextHolderService;
        this.logService = logService;
    }

    /**
     * Creates a setup package for the driver given by the "driverId" request
     * parameter, configured for the device given by "deviceId", and sends it
     * as a download.
     *
     * @param request Http request.
     * @param response Http response.
     */
    @RequestMapping(value = "/installDriver.do")
    public void getDriverFile(final HttpServletRequest request,
            final HttpServletResponse response) {
        InputStream inputStream = null;
        try {
            Dictionary<String, String> headers = bundleContext.getBundle().getHeaders();
            String contextPath = headers.get("Rest-ContextPath");
            StringBuffer restUrl = new StringBuffer("");

            restUrl.append(request.getScheme());
            restUrl.append("://");
            restUrl.append(request.getServerName());
            restUrl.append(":");
            restUrl.append(request.getServerPort());
            restUrl.append("/");
            restUrl.append(contextPath);
            restUrl.append("/rest/deviceDriver");
            restUrl.append('?');
			restUrl.append("MANAGEDDOMAIN_ID");
			restUrl.append('=');
			restUrl.append(getManagedDomainIdFromContext());
            restUrl.append('&');
            restUrl.append("deviceId=");

            // A missing or non-numeric driverId or deviceId makes Long.parseLong throw
            // NumberFormatException below; the outer catch turns it into a RuntimeException.
            String deviceId = request.getParameter("deviceId");
            String driverId = request.getParameter("driverId");

            restUrl.append(deviceId);
            restUrl.append('&');
			restUrl.append("USER_ID");
			restUrl.append("=");
			restUrl.append(SecurityUtils.getUserId());

            // The record is not null-checked here. A null result fails later at getDriverModelId
            // with a NullPointerException, which the outer catch converts.
            IDriverFileInfo driverFileInfo = driverFileManager
            .getFileInfoByDbId(Long.parseLong(driverId));
            Map<String, String> params = new HashMap<String, String>();

            String deviceManufacturarerDTO = null ;
            String deviceModelName = null ;
            String deviceIpAddress = null ;
            DeviceDTO deviceDTO = getDeviceDetail(Long.parseLong(deviceId));

            // When no device is found, OPERATION_TYPE, REST_URL, DEVICE_MODEL_NAME and IP_CLIENT
            // are omitted. DESTINATION_PORT (then null) and DRIVER_MODEL_NAME are still put below.
            if (null != deviceDTO) {
                params.put("OPERATION_TYPE",
                        IInstallationParams.OperationType.CREATE_HELPER.name());
                params.put("REST_URL",
                        restUrl.toString());
                params.put("DEVICE_MODEL_NAME",
                        deviceDTO.getModelName());
                params.put("IP_CLIENT",
                        deviceDTO.getIpAddress());

                deviceManufacturarerDTO = deviceDTO.getManufacturer();
                deviceModelName = deviceDTO.getModelName();
                deviceIpAddress = deviceDTO.getIpAddress();
            }

            /*
             * Use the port monitor as destination port only for non-Samsung
             * printers
             */
            if (deviceManufacturarerDTO != null && deviceManufacturarerDTO.length() != 0) {
                // A non-empty manufacturer decides the port: for example, "HP" swaps in the port
                // monitor, while "SAMSUNG Electronics" keeps the device IP.
                if (!StringUtils.containsIgnoreCase(deviceManufacturarerDTO,
                        SAMSUNG_VENDOR_ID)) {
                    deviceIpAddress = driverFileManager.getPortMonitor();
                }
            } else {
                // This branch is reached only when the manufacturer is null or empty; the model
                // name then decides the same way. For example, "Xerox X" uses the port monitor and
                // "Samsung M2020" keeps the IP. If both are empty, the IP stays.
                if (deviceModelName != null && deviceModelName.length() != 0) {
                    if (!StringUtils.containsIgnoreCase(deviceModelName,
                            SAMSUNG_VENDOR_ID)) {
                        deviceIpAddress = driverFileManager.getPortMonitor();
                    }
                }
            }

            params.put("DESTINATION_PORT",
                    deviceIpAddress);
            params.put("DRIVER_MODEL_NAME",
                    driverFileInfo.getDriverModelId());

            // An InstallationManagerException is logged and swallowed, leaving inputStream null.
            // It is then reported through the null check below with the generic message.
            try {
                inputStream = driverInstaller.createInstallationPackage(params,
                        driverFileInfo);
            } catch (InstallationManagerException e) {
                logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            }

            if (inputStream == null) {
                logService.log(LogService.LOG_ERROR,
                        "Unable to retreive setup file. Please contact your Administrator.");
                String errorMessage = "Unable to retreive setup file. Please contact your Administrator.";
                // This checked Exception is caught by this method's own catch clause, so the
                // failure is logged twice before being rethrown unchecked.
                throw new Exception(errorMessage);
            }
            sendSuccessResponse(request, response, inputStream);
        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR,
                    "Unable to retreive setup file. Please contact your Administrator.");
            // Only the message is carried over; the original exception is not attached as the
            // cause.
            throw new RuntimeException(e.getMessage());
        } finally {
        	// The stream is closed again here even after sendSuccessResponse has closed it, and
        	// IOException from close is ignored.
        	if (inputStream != null) {
	        	try {
					inputStream.close();
				} catch (IOException e) {
					//don't care, we are in finally block
				}
        	}
        }
    }


	/**
	 * Returns 0 when there is no context or no managed domain, or when reading the resource id
	 * throws any Exception, which is logged at error level.
	 */
	private Long getManagedDomainIdFromContext() {
		Long managedDomainId = 0L;
		IXoaContext context = xoaContextHolderService.getXoaContext();
		if (context != null && context.getManagedDomain() != null) {
			try {
				managedDomainId = context.getManagedDomain().getResourceId();
			} catch (Exception e) {
				logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			}
		}
		return managedDomainId;
	}

    /**
     * Queries the device listing for a ResourceId equal to the given id with a limit of 1, and
     * converts the first hit. It returns null when there is no match or when a ListingException or
     * UnknownHostException occurs; both are logged.
     */
    private DeviceDTO getDeviceDetail(final long devicId) {
        DeviceDTO deviceDTO = null;

        try {
            IListingService<IDevice> deviceListingService = listingManagerService
                    .getService(IDevice.class.getName());

            List<Object> criteria = new ArrayList<Object>();
            criteria.add(deviceListingService
                    .getRestrictionFactory()
                    .eq(IResource.IResourcePropertyIds.ResourceId.getId(),
                            Long.valueOf(devicId)));
            IQueryFilter queryFilter = deviceListingService
                    .instanceQueryFilter(Integer.MIN_VALUE, 1, null, criteria);

            List<IDevice> devices;
            devices = deviceListingService.getListing(queryFilter);
            if (devices != null && devices.size() != 0) {
                IDevice device = devices.get(0);
                deviceDTO = createDTO(device);
            }
        } catch (ListingException e) {
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);
        } catch (UnknownHostException e) {
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);
        }

        return deviceDTO;
    }

    /**
     * create device DTO with the input information
     * @param device device
     * @return deviceDTO
     * @throws UnknownHostException unknown host exception
     */
    private static DeviceDTO createDTO(final IDevice device)
    throws UnknownHostException {
        // Takes the host id from SNMPv1 connection settings; if there are several, the last one in
        // iteration order wins. The IpAddress property is preferred when non-empty, otherwise this
        // host id, which may be null. No manufacturer is set on the DTO here.
        Collection<IConnectionSetting> collection = device
                .getAllConnectionSettings();

        // Get the Device hostId || IP Address
        String ipAddr = null;
        if (collection != null) {
            for (IConnectionSetting connectionSetting : collection) {
                if (connectionSetting instanceof ISnmpV1ConnectionSetting) {
                    ipAddr = ((ISnmpV1ConnectionSetting) connectionSetting)
                    .getHostId();
                }
            }
        }

        DeviceDTO deviceDTO = new DeviceDTO();
        String deviceIp = device.getPropertyValue(IDeviceProperties.IpAddress);
        if (deviceIp != null && deviceIp.length() > 0) {
            deviceDTO.setIpAddress(deviceIp);
        } else {
            deviceDTO.setIpAddress(ipAddr);
        }

        deviceDTO.setModelName(device.getPropertyValue(IDeviceProperties.ModelName));

        return deviceDTO;
    }

    /**
     * Copies the package in 1024-byte chunks and flushes. The output stream is left open, while
     * the input stream is closed in finally. Headers are set before any bytes are written, and
     * nothing is copied if getOutputStream returns null.
     */
    private void sendSuccessResponse(final HttpServletRequest request,
            final HttpServletResponse response, final InputStream inputStream)
    throws Exception {
        OutputStream outputStream = null;
        try {
            outputStream = response.getOutputStream();
            response.setContentType("application/x-msdownload");
            response.setHeader("Content-Disposition",
                    "attachment; filename=DeviceSetup.exe");
            if (outputStream != null) {
                byte[] bytes = new byte[1024];
                int i = 0;
                while ((i = inputStream.read(bytes, 0, 1024)) != -1) {
                    outputStream.write(bytes, 0, i);
                }

                outputStream.flush();
            }
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }
}
