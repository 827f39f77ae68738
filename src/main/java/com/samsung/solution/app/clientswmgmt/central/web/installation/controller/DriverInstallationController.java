/*
 * Serves the driver installation wizard: it looks up one managed device through the listing
 * manager, turns it into a DeviceDTO, and lists the driver files that fit that device and a chosen
 * operating system and bit type. Listing requests go from DriverWizardListingProperties through
 * prepareParamsForListingDrivers, which packs them into a string map, to getDriverFile, which
 * parses the map back into Hibernate criteria and queries the driver installer and the file
 * listing service. Each result is copied into a DriverFileDetail and returned with its total
 * count. getDefaultDriver narrows the full list by vendor and model, ignoring case, and then picks
 * one file. Listing errors are logged and become empty or null results, not exceptions.
 */
package com.samsung.solution.app.clientswmgmt.central.web.installation.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IDriverInstaller;
import com.samsung.solution.app.clientswmgmt.central.web.controller.ControllerHelper;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.DeviceDTO;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.DriverFileDetail;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.DriverWizardData;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.DriverWizardListingProperties;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.RequestObject;

import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;

/**
 * Class for managing backend operations for Driver Installation.
 */
public class DriverInstallationController {
    /**
     * Replaces any selected OS name that contains XP_TOKEN, so every XP variant is searched under
     * this single name.
     */
    private static final String WINDOWS_XP = "Windows XP";
    /**
     * Matched ignoring case, so "Windows XP Professional" and "windows xp" both become WINDOWS_XP.
     */
    private static final String XP_TOKEN = "XP";
    /**
     * Used in two ways: as the substring looked for in the model name, and as the manufacturer
     * filled in when the device reports none.
     */
    private static final String SAMSUNG_VENDOR_ID = "Samsung";

    /** listing manager service **/
    private final IListingManagerService listingManagerService;
    /** IFileManager instance **/
    private final IFileManager<IDriverFileInfo> driverFileManager;
    /** IDriverInstaller instance **/
    private final IDriverInstaller driverInstaller;

    /**
     * Receives every ListingException and property-copy failure, because those errors are caught
     * here and never passed on to callers.
     */
    private final LogService logService;

    /**
     * Constructs DriverInstallationController instance with all external services
     *
     * @param driverFileManager
     *            IFileManager instance
     * @param driverInstaller
     *            IDriverInstaller instance
     * @param listingManagerService
     *            listing manager service
     * @param logService
     *            logService
     */
    public DriverInstallationController(IFileManager<IDriverFileInfo> driverFileManager, IDriverInstaller driverInstaller,
            IListingManagerService listingManagerService, LogService logService) {
        this.driverFileManager = driverFileManager;
        this.driverInstaller = driverInstaller;
        this.listingManagerService = listingManagerService;
        this.logService = logService;
    }

    /**
     * Gets information for a device
     *
     *
     * @param deviceDbId
     *            id of the device
     * @return the device details
     */
    public DeviceDTO getDeviceDetails(long deviceDbId) {
        // Callers must handle a null result, which comes back when no device matches the id or the
        // lookup fails.
        return getDeviceDetail(deviceDbId);
    }

    /**
     * Looks up the device with the given id.
     *
     * @param deviceId
     *            id of device
     * @return deviceDTO details of device, or null if not found
     */
    private DeviceDTO getDeviceDetail(long deviceId) {
        DeviceDTO deviceDTO = null;
        try {
            // Devices are read through the generic listing service registered under the IDevice
            // class name.
            IListingService<IDevice> deviceListingService = listingManagerService.getService(IDevice.class.getName());
            List<Object> criteria = new ArrayList<>();
            // Only the resource id is restricted, so at most one device is expected to match.
            criteria.add(deviceListingService.getRestrictionFactory().eq(IResource.IResourcePropertyIds.ResourceId.getId(),
                    deviceId));
            IQueryFilter queryFilter
                    = deviceListingService.instanceQueryFilter(Integer.MIN_VALUE, 1, null, criteria);
            List<IDevice> devices = deviceListingService.getListing(queryFilter);
            // An empty or null listing leaves deviceDTO null, and that null is what the caller
            // receives.
            if (devices != null && devices.size() != 0) {
                IDevice device = devices.get(0);
                deviceDTO = createDTO(device);
            }
        } catch (ListingException e) {
            // Both failures are logged and the method returns null, so a listing error cannot be
            // told apart from an unknown device id.
            logService.log(LogService.LOG_ERROR, "error", e);
        } catch (UnknownHostException e) {
            logService.log(LogService.LOG_ERROR, "error", e);
        }
        return deviceDTO;
    }

    /**
     * @param device
     *            information on the device
     * @return DTO with the imformation
     * @throws UnknownHostException
     *             if host is unkonwn
     */
    private static DeviceDTO createDTO(IDevice device) throws UnknownHostException {
        // Connection settings supply a fallback IP address and the site id, since the device
        // properties may not contain them.
        Collection<IConnectionSetting> collection = device.getAllConnectionSettings();
        String ipAddr = null;
        String siteId = null;
        if (collection != null) {
            // If several settings of the same kind exist, the last one in iteration order wins.
            for (IConnectionSetting connectionSetting : collection) {
                if (connectionSetting instanceof ISnmpV1ConnectionSetting) {
                    ipAddr = ((ISnmpV1ConnectionSetting) connectionSetting).getHostId();
                } else if (connectionSetting instanceof IXoaSiteConnectionSetting) {
                    siteId = connectionSetting.getHostId();
                }
            }
        }
        DeviceDTO deviceDTO = new DeviceDTO();
        IDeviceProperties.DeviceStatusEnum deviceStatusEnum = device.getPropertyValue(IDeviceProperties.Status);
        // A device with no status gets an empty string rather than null.
        String status = deviceStatusEnum == null ? "" : deviceStatusEnum.toString();
        deviceDTO.setStatus(status);
        deviceDTO.setId(device.getResourceId());
        deviceDTO.setHostName(device.getPropertyValue(IDeviceProperties.HostName));
        String deviceIp = device.getPropertyValue(IDeviceProperties.IpAddress);
        // The reported IpAddress property takes priority. The SNMP v1 host id is used only when
        // that property is null or empty, and it may itself be null.
        if (deviceIp != null && deviceIp.length() > 0) {
            deviceDTO.setIpAddress(deviceIp);
        } else {
            deviceDTO.setIpAddress(ipAddr);
        }
        deviceDTO.setManufacturer(device.getPropertyValue(IDeviceProperties.Manufacturer));
        deviceDTO.setMacAddress(device.getPropertyValue(IDeviceProperties.MacAddress));
        deviceDTO.setModelName(device.getPropertyValue(IDeviceProperties.ModelName));
        deviceDTO.setSerialNumber(device.getPropertyValue(IDeviceProperties.SerialNumber));
        deviceDTO.setSiteId(siteId);
        // The fax flag is always false here; nothing on the device is read to set it.
        deviceDTO.setFaxEnabled(false);
        return deviceDTO;

    }

    /**
     * Gets Operating System List.
     *
     * @return String[] List of supported Operating Systems.
     */
    public String[] getSupportedOperatingSystem() {
        // Delegates to the file manager, so the wizard offers the OS names that the file manager
        // reports.
        return driverFileManager.getSupportedOperatingSystem();
    }

    /**
     * Gets Operating System Bit Types List.
     *
     * @return String[] List of supported Operating System Bit Types.
     */
    public String[] getOperatingSystemBitTypes() {
        // Delegates to the file manager for the bit-type choices offered in the wizard.
        return driverFileManager.getOperatingSystemBitTypes();
    }

    /**
     * Gets detailed list of driver files for the listing properties.
     *
     * @param driverWizardListingProperties
     *            Driver Listing properties.
     * @return driverFileDetailsList List of details for driver file.
     */
    public DriverWizardData<DriverFileDetail> getDriverFileList(
            DriverWizardListingProperties driverWizardListingProperties) {
        DriverWizardData<DriverFileDetail> wizardData = null;
        // deviceDTO may be null. In that case the listing below yields null and the wizard gets an
        // empty list, with the null device attached.
        DeviceDTO deviceDTO = getDeviceDetails(driverWizardListingProperties.getDeviceDbId());
        // vendor and model name are not matched here
        ListWithTotal<DriverFileDetail> driverFileDetails
                = prepareParamsForListingDrivers(driverWizardListingProperties, deviceDTO, false);

        // A null listing is replaced by an empty list with total 0, so callers always get a list.
        if (driverFileDetails == null) {
            driverFileDetails = new ListWithTotal<>(new ArrayList<DriverFileDetail>(), 0);
        }
        wizardData = new DriverWizardData<>();
        // The page number and page size come from the caller's properties unchanged, so this
        // returns one page together with the full total.
        wizardData.setList(driverFileDetails.getList());
        wizardData.setTotal(driverFileDetails.getTotal());
        wizardData.setDeviceDTO(deviceDTO);

        return wizardData;

    }

    /**
     * Gets the ids of all driver files matching the listing properties.
     *
     * @param driverWizardListingProperties
     *            Driver Listing properties.
     * @return list of driver file ids.
     */
    public List<Long> listAllDriverFilesIdsForInstallation(DriverWizardListingProperties driverWizardListingProperties) {
        List<Long> list = new ArrayList<>();
        DeviceDTO deviceDTO = getDeviceDetails(driverWizardListingProperties.getDeviceDbId());
        // These setters change the caller's properties object, which then asks for page 0 with an
        // unbounded page size, so every match comes back at once.
        driverWizardListingProperties.setPageNumber(0);
        driverWizardListingProperties.setPageSize(Integer.MAX_VALUE);
        // vendor and model name are not matched here
        ListWithTotal<DriverFileDetail> driverFileDetails
                = prepareParamsForListingDrivers(driverWizardListingProperties, deviceDTO, false);
        // A null listing, for example from an unknown device, gives an empty id list.
        if (null != driverFileDetails) {
            for (DriverFileDetail detail : driverFileDetails.getList()) {
                // Only the database ids are kept; the order follows whatever ordering the
                // properties ask for.
                list.add(detail.getDbId());
            }
        }
        return list;

    }


    /**
     * Gets default OS driver.
     *
     * @param driverWizardListingProperties
     *            Driver Listing properties.
     * @return DriverWizardData driver wizard data
     */
    public DriverWizardData<DriverFileDetail> getDefaultDriver(DriverWizardListingProperties driverWizardListingProperties) {
        DriverWizardData<DriverFileDetail> wizardData = null;
        List<DriverFileDetail> returnList = new ArrayList<>(1);

        DeviceDTO deviceDTO = getDeviceDetails(driverWizardListingProperties.getDeviceDbId());
        // All matches are fetched at once, because the vendor and model filtering below runs in
        // memory over the full list and not in the query.
        driverWizardListingProperties.setPageNumber(0);
        driverWizardListingProperties.setPageSize(Integer.MAX_VALUE);
        // vendor and model name are not matched in the query; they are filtered below
        ListWithTotal<DriverFileDetail> driverFileDetailsWithTotal
                = prepareParamsForListingDrivers(driverWizardListingProperties, deviceDTO, false);
        // A null result means deviceDTO was null, so this check also keeps the deviceDTO calls
        // below from running on a null device.
        if (null != driverFileDetailsWithTotal) {
            List<DriverFileDetail> driverFileDetails = filterIlikeDriverFileDetail(driverFileDetailsWithTotal.getList(),
                    deviceDTO.getManufacturer(), deviceDTO.getModelName());
            // Selection rule: when several files match, the first one flagged as default wins; if
            // none is flagged, the greatest file by DriverFileComparator is taken. A single match
            // is returned as it is, and no match gives an empty list.
            if (driverFileDetails.size() > 1) {
                for (DriverFileDetail driverFile : driverFileDetails) {
                    if (driverFile.getIsDefault()) {
                        returnList.add(driverFile);
                        break;
                    }
                }
                if (returnList.size() == 0) {
                    // Collections.max is safe here because this branch is only reached with more
                    // than one element.
                    DriverFileDetail driverFileWithMaxVersion = Collections.max(driverFileDetails, DriverFileComparator.getComparator());
                    returnList.add(driverFileWithMaxVersion);
                }
            } else if (driverFileDetails.size() == 1) {
                returnList.add(driverFileDetails.get(0));
            }
        }
        // Only the list is set on this result, so the total and the device stay unset.
        wizardData = new DriverWizardData<>();
        wizardData.setList(returnList);
        return wizardData;
    }

    /**
     * Keeps the DriverFileDetail entries whose vendor id and supported model are contained in the
     * device's vendor id and model name, ignoring case.
     *
     * @param driverFileDetails driver file details to filter.
     * @param vendorId device vendor.
     * @param modelName device model name.
     * @return list of DriverFileDetail filterd
     */
    private List<DriverFileDetail> filterIlikeDriverFileDetail(List<DriverFileDetail> driverFileDetails, String vendorId,
            String modelName) {
        // Lowercasing once here lets every driver value be compared ignoring case without
        // lowercasing the device strings again on each pass through the loop.
        String vendorIdLower = vendorId == null ? null : vendorId.toLowerCase();
        String modelNameLower = modelName == null ? null : modelName.toLowerCase();
        List<DriverFileDetail> filterDriverFileDetails = new ArrayList<>(driverFileDetails.size());
        for (DriverFileDetail fileDetail : driverFileDetails) {
            String vendorIdDriver = fileDetail.getVendorId();
            String modelNameDriver = fileDetail.getSupportedModel();
            boolean add;
            // The device's vendor is tested with vendorId while the model is tested with its
            // lowercase copy; isNotBlank gives the same answer for both forms.
            if (StringUtils.isNotBlank(vendorId) && StringUtils.isNotBlank(modelNameLower)) {
                // Both parts must match when both are known. For example, device "Samsung" and
                // "Samsung M2070 Series" keep a driver with vendor "samsung" and model "M2070".
                add = (checkIlike(vendorIdDriver, vendorIdLower) && checkIlike(modelNameDriver, modelNameLower));
            } else if (StringUtils.isNotBlank(vendorId)) {
                add = checkIlike(vendorIdDriver, vendorIdLower);
            } else if (StringUtils.isNotBlank(modelNameLower)) {
                add = checkIlike(modelNameDriver, modelNameLower);
            } else {
                // A device with no vendor and no model keeps every file.
                add = true;
            }
            if (add) {
                filterDriverFileDetails.add(fileDetail);
            }
        }
        return filterDriverFileDetails;
    }

    /**
     * Check if the model or name are containe in the text.
     *
     * @param valueDriver driver model or name
     * @param valueLower  text in lowercase.
     * @return true if the text contain the value else false.
     */
    private static boolean checkIlike(String valueDriver, String valueLower) {
        // The device string must contain the driver value, not the reverse. A blank driver value
        // never matches, so such files are dropped whenever that field is being checked.
        return StringUtils.isNotBlank(valueDriver) && valueLower.contains(valueDriver.toLowerCase());
    }

    /**
     * Prepares the list of parameters from data for listing drivers.
     *
     * @param driverWizardListingProperties
     *            Driver Listing properties.
     * @param deviceDTO
     *            device details.
     * @param strictModel List model use strict.
     * @return driverFileDetails List of driver file details.
     */
    private ListWithTotal<DriverFileDetail> prepareParamsForListingDrivers(
            DriverWizardListingProperties driverWizardListingProperties, DeviceDTO deviceDTO, boolean strictModel) {

        ListWithTotal<DriverFileDetail> driverFileDetails = null;
        // With no device, no query is run and null is returned, which each caller treats as "no
        // drivers".
        if (deviceDTO != null) {
            String modelName = deviceDTO.getModelName();
            String manufacturer = deviceDTO.getManufacturer();
            // For example, a blank manufacturer with model "SAMSUNG ML-2160" is queried as
            // manufacturer "Samsung".
            if (StringUtils.isBlank(manufacturer) && StringUtils.containsIgnoreCase(modelName, SAMSUNG_VENDOR_ID)) {
                manufacturer = SAMSUNG_VENDOR_ID;
            }
            String selectedOS = driverWizardListingProperties.getOperatingSystem();
            // If XP found in selectedOS (multiple variants of Windows XP), update with WINDOWS_XP
            if (selectedOS != null && StringUtils.containsIgnoreCase(selectedOS, XP_TOKEN)) {
                selectedOS = WINDOWS_XP;
            }
            // ObjectUtils.toString turns a null bit value into an empty string rather than "null".
            String osBit = ObjectUtils.toString(driverWizardListingProperties.getOsBit());
            RequestObject requestObject = new RequestObject();
            requestObject.setOperationName(RequestObject.OperationNameEnum.GetDriverFileList);
            // Every value is carried as a string; getDriverFile parses the numbers and booleans
            // back, so these keys must match the ones it reads.
            Map<String, String> requestMap = new HashMap<String, String>();
            requestMap.put("modelName", modelName);
            requestMap.put("manufacturer", manufacturer);
            requestMap.put("is64BitSupported", Boolean.toString(driverWizardListingProperties.isIs64BitSupported()));
            requestMap.put("is32BitSupported", Boolean.toString(driverWizardListingProperties.isIs32BitSupported()));
            requestMap.put("selectedOS", selectedOS);
            requestMap.put("osBit", osBit);
            requestMap.put("pageNumber", Integer.toString(driverWizardListingProperties.getPageNumber()));
            requestMap.put("pageSize", Integer.toString(driverWizardListingProperties.getPageSize()));
            requestMap.put("orderColumn", driverWizardListingProperties.getOrderColumn());
            requestMap.put("descending", Boolean.toString(driverWizardListingProperties.isDescending()));
            requestMap.put("managedDomainId", Long.toString(driverWizardListingProperties.getManagedDomainId()));

            List<DriverFileDetail> details = new ArrayList<>();
            // getDriverFile never returns null; on a listing error it gives an empty list with
            // total 0.
            ListWithTotal<IDriverFileInfo> files = getDriverFile(requestMap, strictModel);
            List<IDriverFileInfo> driverList = files.getList();
            for (IDriverFileInfo driverFileInfo : driverList) {
                DriverFileDetail detail = new DriverFileDetail();
                try {
                    // Copies the bean properties that have the same names on both types into the
                    // detail.
                    PropertyUtils.copyProperties(detail, driverFileInfo);
                } catch (IllegalAccessException e) {
                    // A failed copy is only logged. The partly filled detail is still added, so
                    // the list always has one entry per file listed.
                    logService.log(LogService.LOG_ERROR, "error", e);
                } catch (InvocationTargetException e) {
                    logService.log(LogService.LOG_ERROR, "error", e);
                } catch (NoSuchMethodException e) {
                    logService.log(LogService.LOG_ERROR, "error", e);
                }
                details.add(detail);

            }
            // The total comes from the listing service, so it can exceed the size of this page.
            driverFileDetails = new ListWithTotal<>(details, files.getTotal());
        }
        return driverFileDetails;
    }

    /** Get Driver details.
     * @param requestParamsMap
     *            The MAp of request parameters.
     * @param strictModel List model use strict.
     * @return List of driver file details.
     */
    private ListWithTotal<IDriverFileInfo> getDriverFile(Map<String, String> requestParamsMap, boolean strictModel) {
        List<IDriverFileInfo> driverfileList = null;
        long total = 0;
        try {
            IListingService<IDriverFileInfo> listingService = driverFileManager.getListingService();
            List<Object> criteriaList = new ArrayList<>();
            String os = requestParamsMap.get("selectedOS");
            String osBit = requestParamsMap.get("osBit");
            // By default, files must have exactly the requested bit type.
            Criterion osBitCrit = Restrictions.eq("operatingSystemBitType", osBit);
            boolean is64BitSupported = Boolean.parseBoolean(requestParamsMap.get("is64BitSupported"));
            boolean is32BitSupported = Boolean.parseBoolean(requestParamsMap.get("is32BitSupported"));
            // An osBit of 0 switches to matching by the supported flags instead. Files marked with
            // "all" in the bit type are also accepted; with neither flag set, the equality to "0"
            // above remains.
            if (Integer.parseInt(osBit) == 0) {
                if (is32BitSupported && is64BitSupported) {
                    // With both flags set, the bit type may be 32, 64 or contain "all" in any
                    // letter case.
                    osBitCrit = Restrictions.or(Restrictions.in("operatingSystemBitType", Arrays.asList("32", "64")),
                            Restrictions.ilike("operatingSystemBitType", "%all%"));
                } else {
                    // These two branches are only reached when at most one flag is set, so at most
                    // one of them runs.
                    if (is32BitSupported) {
                        osBitCrit = Restrictions.or(Restrictions.eq("operatingSystemBitType", "32"),
                                Restrictions.ilike("operatingSystemBitType", "%all%"));
                    }
                    if (is64BitSupported) {
                        osBitCrit = Restrictions.or(Restrictions.eq("operatingSystemBitType", "64"),
                                Restrictions.ilike("operatingSystemBitType", "%all%"));
                    }

                }
            }
            // The OS name is matched as a substring ignoring case, and files whose supported OS
            // mentions "all" always match. For example, "Windows XP" matches "Windows XP, Windows
            // 7".
            Criterion osCrit = Restrictions.or(Restrictions.ilike("supportedOperatingSystem", "%" + os + "%"),
                    Restrictions.ilike("supportedOperatingSystem", "%all%"));
            // The OS and bit-type criteria must both hold for a file to match.
            Criterion osCriterion = Restrictions.and(osCrit, osBitCrit);
            if (strictModel) {
                String vendorId = requestParamsMap.get("manufacturer");
                String modelName = requestParamsMap.get("modelName");
                Criterion filterCriteria;
                // The model name takes precedence, and its first word is matched against the
                // vendor. The manufacturer is used in its place only when the model name is blank.
                if (StringUtils.isNotBlank(modelName)) {
                    filterCriteria = getVendorModelCriterion(modelName);
                } else if (StringUtils.isNotBlank(vendorId)) {
                    filterCriteria = getVendorModelCriterion(vendorId);
                } else {
                    filterCriteria = Restrictions.or(Restrictions.ilike("vendorId", "%" + vendorId + "%", MatchMode.ANYWHERE),
                            Restrictions.ilike("supportedModel", "%" + modelName + "%", MatchMode.ANYWHERE)
                    );
                }
                criteriaList.add(Restrictions.and(osCriterion, filterCriteria));
            } else {
                criteriaList.add(osCriterion);
            }
            // The page values were written as decimal strings by prepareParamsForListingDrivers,
            // so they parse back to the caller's numbers.
            int pageNo = Integer.parseInt(requestParamsMap.get("pageNumber"));
            int pageSize = Integer.parseInt(requestParamsMap.get("pageSize"));
            String orderColumn = requestParamsMap.get("orderColumn");
            List<ListingOrder> orderList = null;
            // Descending is the default if the map holds no "descending" value; ordering is added
            // only when a column is named.
            boolean isDescending = true;
            if (orderColumn != null) {
                orderList = new Vector<>();
                String strDescending = requestParamsMap.get("descending");
                if (strDescending != null) {
                    isDescending = Boolean.parseBoolean(strDescending);
                }
                // The second argument receives the negated descending flag, so "descending" true
                // passes false.
                orderList.add(new ListingOrder(orderColumn, !isDescending));
            }
            // The managed domain id is handed to ControllerHelper.add together with the criteria
            // list; this must run before the query filter is built from that list.
            ControllerHelper.add(criteriaList, Long.parseLong(requestParamsMap.get("managedDomainId")));
            IQueryFilter queryFilter = listingService.instanceQueryFilter(pageNo, pageSize, orderList, criteriaList);
            // The page is read through the driver installer, while the count comes from the file
            // listing service, both using the same filter.
            driverfileList = driverInstaller.getDriverList(queryFilter);
            total = listingService.getTotal(queryFilter);
        } catch (ListingException e) {
            // If the count fails after the list was read, the list is still returned, with total
            // 0.
            logService.log(LogService.LOG_ERROR, "error", e);
        }
        ListWithTotal<IDriverFileInfo> listWithTotal;
        if (driverfileList != null) {
            listWithTotal = new ListWithTotal<>(driverfileList, total);
        } else {
            // A failed listing becomes an empty list with total 0, so callers can iterate without
            // a null check.
            listWithTotal = new ListWithTotal<IDriverFileInfo>(new ArrayList<IDriverFileInfo>(), 0);
        }
        return listWithTotal;

    }

    /**
     * Builds a criterion matching the first word against the vendor id and the rest against the
     * supported model or driver model id.
     */
    private static Criterion getVendorModelCriterion(String modelName) {
        // The name is split into at most two parts at the first space; for example, "Samsung M2070
        // Series" gives "Samsung" and "M2070 Series".
        String[] modelNameSubStrings = modelName.split(" ", 2);
        // The first word is matched anywhere in the vendor id, ignoring case.
        Criterion modelNameMatchesVendor = Restrictions.ilike("vendorId", "%" + modelNameSubStrings[0] + "%", MatchMode.ANYWHERE);
        Criterion filterCriteria;
        if (modelNameSubStrings.length >= 2) {
            // With a remainder, the vendor must match the first word, and either the supported
            // model or the driver model id must contain the rest; "M2070 Series" must appear
            // whole.
            filterCriteria = Restrictions.and(
                    Restrictions.or(Restrictions.ilike("supportedModel", "%" + modelNameSubStrings[1] + "%", MatchMode.ANYWHERE),
                            Restrictions.ilike("driverModelId", "%" + modelNameSubStrings[1] + "%", MatchMode.ANYWHERE)),
                    modelNameMatchesVendor);
        } else {
            // A name with no space is matched against the vendor id only.
            filterCriteria = modelNameMatchesVendor;
        }
        return filterCriteria;
    }

}
