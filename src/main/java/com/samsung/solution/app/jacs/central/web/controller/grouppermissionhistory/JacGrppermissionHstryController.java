/*
 * Builds the group permission history views for background tasks. For a task track id it reads one
 * history entry per device from the group permission manager and turns each entry into a DTO. The
 * DTO gets localized status text, device properties (IP, MAC, model, serial) and the start and end
 * times of the completed task. Other methods filter, search, sort and page those rows, count found
 * and not-found devices per task instance, list a device's groups with their outcome, retry
 * devices and delete history tasks. The methods are tied together by formatted message-code text:
 * counting and status filtering compare rows against the same success and failed text that the
 * conversion writes into each DTO. Dates use a pattern read from the OSGi resource file
 * /META-INF/xoa/XOA and the locale in LocaleContextHolder.
 */
package com.samsung.solution.app.jacs.central.web.controller.grouppermissionhistory;

import com.samsung.solution.app.jacs.central.localapi.business.JacListingServiceUtils;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupOperation;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupOperationParameters;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissionHistory;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissionManager;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl.JacOperationParametersGroupIds;
import com.samsung.solution.app.jacs.central.web.dto.GroupPermissionCustomComparator;
import com.samsung.solution.app.jacs.central.web.dto.JACGroupDTO;
import com.samsung.solution.app.jacs.central.web.dto.JACGrpPermissionHistoryDTO;
import com.samsung.solution.app.jacs.central.web.dto.JACGrpPermissionHistoryModParams;
import com.samsung.solution.app.jacs.central.web.grouppermissionhistory.GroupDetailsCustomComparator;
import com.samsung.solution.app.jacs.central.web.grouppermissionhistory.GrpPDevicesTaskInstanceHistoryItem;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.transaction.annotation.Transactional;

/**
 * JacGrppermissionHstryController.
 */
public class JacGrppermissionHstryController {


    /**
     * Logger.
     */
    private static final Logger logger = Logger.getLogger(JacGrppermissionHstryController.class);

    /**
     * listing manager service.
     */
    private IListingManagerService listingManagerService;

    /**
     * jacg group permission manager.
     */
    private IJacGroupPermissionManager jacGroupPermissionManager;

    /**
     * taskDtoManager.
     */
    private ITaskHistoryManager taskDtoManager;

    /**
     * messageCodeManagerService.
     */
    private IMessageCodeManagerService messageCodeManagerService;


    /**
     * DATE_FORMAT_KEY.
     */
    private static final String DATE_FORMAT_KEY = "jacs.dateformat";

    /**
     * bundle.
     */
    private Bundle bundle;

    /**
     * Constructor.
     */
    public JacGrppermissionHstryController() {

    }

    /**
     * Constructor.
     *
     * @param listingService               listingService
     * @param jacGroupPermissionManager jacGroupPermissionManager
     * @param taskDtoManager               taskDtoManager
     * @param messageCodeManagerService    messageCodeManagerService
     * @param context                      bundle context
     */
    public JacGrppermissionHstryController(
            final IListingManagerService listingService,
            final IJacGroupPermissionManager jacGroupPermissionManager,
            final ITaskHistoryManager taskDtoManager,
            final IMessageCodeManagerService messageCodeManagerService,
            final BundleContext context) {

        // Stores the collaborators used by every later call. listingManagerService serves the
        // device, completed-task and user-group listings; the group permission manager supplies
        // history entries and performs deletes and retries.
        this.listingManagerService = listingService;
        this.jacGroupPermissionManager = jacGroupPermissionManager;
        this.taskDtoManager = taskDtoManager;
        this.messageCodeManagerService = messageCodeManagerService;
        // A null context leaves bundle null. The bundle is read only by getResourceString, when it
        // loads the resource file.
        if (context != null) {
            this.bundle = context.getBundle();
        }
    }


    /**
     * Get a list of task instances for a specified schedule
     *
     * @param scheduleId schedule id
     * @return collection of instances
     * @throws AbstractBaseException exception
     */
    public Collection<GrpPDevicesTaskInstanceHistoryItem> getTasksForSchedule(final Long scheduleId) throws AbstractBaseException {
        // Returns null, not an empty collection, when the task history manager yields null. A
        // non-null but empty collection gives an empty result.
        Collection<TaskInstanceHistoryItem> items = this.taskDtoManager.getTasksForSchedule(scheduleId);
        if (items != null) {
            Collection<GrpPDevicesTaskInstanceHistoryItem> result = new ArrayList<GrpPDevicesTaskInstanceHistoryItem>();
            // The failed text is formatted once and reused for every item.
            // getJACGroupPermissionHistoryList writes text formatted from this same message code
            // into each DTO's status, which is why the comparison below can match.
            IMessageCode failedMessageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.failed");
            String failedStatus = failedMessageCode.getMessageFormat().format(null);
            for (TaskInstanceHistoryItem item : items) {
                // Worked example: an instance with three device entries whose statuses are
                // success, failed and running (no task details) gives foundDevices 2 and
                // notFoundDevices 1, because the running text differs from the failed text.
                Integer foundDevices = 0;
                Integer notFoundDevices = 0;
                List<IJacGroupPermissionHistory> grpPermissionList =
                        this.jacGroupPermissionManager.getJacGroupPermissionForDevice(item.getId());
                // The item's id is the task track id for both the history lookup and the
                // conversion. The conversion also queries device details and completed-task info
                // for each entry.
                List<JACGrpPermissionHistoryDTO> jacGrpPermissionHistoryDTOList = JacGrppermissionHstryController.this.getJACGroupPermissionHistoryList(grpPermissionList, item.getId());
                if (null != jacGrpPermissionHistoryDTOList) {
                    for (JACGrpPermissionHistoryDTO jacGrpPermissionHistoryDTO : jacGrpPermissionHistoryDTOList) {
                        // Here, entries whose status equals the localized failed text (ignoring
                        // case) count as not found. Every other entry, including those with a null
                        // status, counts as found.
                        if (null != jacGrpPermissionHistoryDTO.getOperationStatus() &&
                                jacGrpPermissionHistoryDTO.getOperationStatus().equalsIgnoreCase(failedStatus)) {
                            notFoundDevices++;
                        } else {
                            foundDevices++;
                        }
                    }
                }

                // Every schedule item yields one result. An item with no history entries gets both
                // counts 0.
                result.add(new GrpPDevicesTaskInstanceHistoryItem(item, foundDevices, notFoundDevices));
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Get an individual task instance details
     *
     * @param instanceId instance id
     * @return task instance item with device counts
     * @throws AbstractBaseException exception
     */
    public GrpPDevicesTaskInstanceHistoryItem updateTaskInstance(final Long instanceId) throws AbstractBaseException {
        // Fetches one instance by id and recounts its device entries, so the caller gets fresh
        // found and not-found totals. Here the failed text is formatted again for each entry that
        // has a status, not once up front.
        TaskInstanceHistoryItem item = this.taskDtoManager.getTaskInstanceHistoryItem(instanceId);
        Integer foundDevices = 0;
        Integer notFoundDevices = 0;
        List<IJacGroupPermissionHistory> grpPermissionList =
                this.jacGroupPermissionManager.getJacGroupPermissionForDevice(item.getId());
        List<JACGrpPermissionHistoryDTO> jacGrpPermissionHistoryDTOList = JacGrppermissionHstryController.this.getJACGroupPermissionHistoryList(grpPermissionList, item.getId());
        if (null != jacGrpPermissionHistoryDTOList) {
            for (JACGrpPermissionHistoryDTO jacGrpPermissionHistoryDTO : jacGrpPermissionHistoryDTOList) {
                // As getTasksForSchedule counts: the localized failed text counts as not found,
                // any other status (or none) as found.
                if (null != jacGrpPermissionHistoryDTO.getOperationStatus()) {
                    if (jacGrpPermissionHistoryDTO.getOperationStatus().equalsIgnoreCase(this.messageCodeManagerService.instance(
                            MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.failed").getMessageFormat().format(null))) {
                        notFoundDevices++;
                    } else {
                        foundDevices++;
                    }
                } else {
                    foundDevices++;
                }
            }
        }
        return new GrpPDevicesTaskInstanceHistoryItem(item, foundDevices, notFoundDevices);
    }


    /**
     * get device details
     *
     * @param deviceId deviceId
     * @return IDevice device
     * @throws ListingException ListingException
     */
    @Transactional(readOnly = true)
    public IDevice getDeviceDetail(final Long deviceId)
            throws ListingException {

        // Looks up the device through the generic listing service keyed by the IDevice class name.
        // The restriction matches resourceId against the given core device id.
        IListingService<IDevice> listingService = this.listingManagerService.getService(IDevice.class
                .getName());

        List<Object> sqlList = null;
        Object sql = listingService.getRestrictionFactory().eq("resourceId",
                deviceId);
        sqlList = Arrays.asList(sql);


        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null,
                sqlList);
        List<IDevice> devices = listingService.getListing(queryFilter);

        // Only the first listed device is kept. An empty listing yields null, which callers check
        // before reading properties.
        IDevice device = null;

        for (IDevice iDevice : devices) {
            device = iDevice;
            break;
        }

        return device;
    }

    /**
     * function to convert date to formatted date.
     *
     * @param date date
     * @return formatted date
     */
    private String dateToFormattedDate(final Date date) {
        // Both the pattern lookup and the formatter use the current LocaleContextHolder locale. A
        // new SimpleDateFormat is built for each call rather than kept in a field.
        Locale locale = LocaleContextHolder.getLocale();
        SimpleDateFormat formatter = new SimpleDateFormat(
                getResourceString(DATE_FORMAT_KEY), locale);
        // Expects a non-null date. getJACGroupPermissionHistoryList passes the completed task's
        // start and end times here.
        return formatter.format(date);
    }

    /**
     * Looks up a localized resource string, falling back to the key itself.
     *
     * @param resourceKey resourceKey
     * @return sResults
     */
    public String getResourceString(final String resourceKey) {

        // Locl holds the caller's locale only while the fallback load runs, so that it can be
        // restored afterwards. It stays null when the first load succeeds.
        Locale Locl = null;
        String sResult = resourceKey;
        String sRsrcFileNm = "/META-INF/xoa/XOA";
        ResourceBundle rb = OsgiUtils.loadResourceBundle(this.bundle, sRsrcFileNm);
        // When no bundle loads, the LocaleContextHolder locale is switched to the JVM default for
        // the retry.
        if (rb == null) {
            Locl = LocaleContextHolder.getLocale();
            LocaleContextHolder.setLocale(Locale.getDefault());
            rb = OsgiUtils.loadResourceBundle(this.bundle, sRsrcFileNm);
        }
        // If neither load finds a bundle, or the key is missing, the key itself is returned. For
        // example, a missing date format entry makes this method return the text jacs.dateformat.
        if (rb != null) {
            try {
                sResult = rb.getString(resourceKey);
            } catch (MissingResourceException e) {
                logger.debug("Failed to get value for \"" + resourceKey + "\" resource key");
            }
        }
        // Restores the caller's locale after a fallback, whether or not the retry found a bundle
        // and whether or not the key was found.
        if (Locl != null) {
            LocaleContextHolder.setLocale(Locl);
        }
        return sResult;

    }

    /**
     * get Search Results.
     *
     * @param jacGrpPermissionHistoryModParams jacGrpPermissionHistoryModParams
     * @return result set
     * @throws Exception Exception
     */
    public ListWithTotal<JACGrpPermissionHistoryDTO> getGrpPermissionHistoryResults(final JACGrpPermissionHistoryModParams jacGrpPermissionHistoryModParams) throws Exception {
        // jacGrpPrmsnHistoryList starts empty so the null-history branch below can still wrap it.
        // tempGrpPrmsnHistorySizedList collects the rows of the requested page.
        List<JACGrpPermissionHistoryDTO> jacGrpPrmsnHistoryList = new ArrayList<JACGrpPermissionHistoryDTO>();
        List<JACGrpPermissionHistoryDTO> tempGrpPrmsnHistorySizedList = new ArrayList<JACGrpPermissionHistoryDTO>();

        ListWithTotal<JACGrpPermissionHistoryDTO> jacGrpPrmsnHistoryDTOList = null;
        // statusFlag and searchFlag record which filters ran. Later steps use them to decide
        // whether to work on the status list, the search list or the full list.
        Boolean statusFlag = false;
        Boolean searchFlag = false;

        // A null params object skips everything, and the method returns null.
        if (jacGrpPermissionHistoryModParams != null) {
            List<IJacGroupPermissionHistory> tempGrpPermissionhstryList = this.jacGroupPermissionManager.getJacGroupPermissionForDevice(jacGrpPermissionHistoryModParams.getTaskTrackId());

            if (tempGrpPermissionhstryList != null) {
                jacGrpPrmsnHistoryList = getJACGroupPermissionHistoryList(tempGrpPermissionhstryList, jacGrpPermissionHistoryModParams.getTaskTrackId());
                if (jacGrpPrmsnHistoryList != null) {
                    // The default result is the whole converted list. Each filter or sort below
                    // replaces it.
                    jacGrpPrmsnHistoryDTOList = new ListWithTotal<JACGrpPermissionHistoryDTO>(jacGrpPrmsnHistoryList, jacGrpPrmsnHistoryList.size());

                    List<JACGrpPermissionHistoryDTO> tempGrpPrmsnHistoryStatusList = new ArrayList<JACGrpPermissionHistoryDTO>();
                    List<JACGrpPermissionHistoryDTO> tempGrpPrmsnHistorySearchList = new ArrayList<JACGrpPermissionHistoryDTO>();


                    // A null status filter, or the value All in any case, keeps every row.
                    if (jacGrpPermissionHistoryModParams.getStatusFilter() != null) {
                        if (!"All".equalsIgnoreCase(jacGrpPermissionHistoryModParams.getStatusFilter())) {
                            String filter = jacGrpPermissionHistoryModParams.getStatusFilter();
                            IMessageCode messageCode = null;
                            // The filter value is mapped to localized status text so it can be
                            // compared with the text stored in each row. success maps to the
                            // success text; any other value, not only failed, maps to the failed
                            // text. Rows that are still running therefore never pass a status
                            // filter.
                            if (filter.equalsIgnoreCase("success")) {
                                messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.success");
                                filter = messageCode.getMessageFormat().format(null);
                            } else {
                                messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.failed");
                                filter = messageCode.getMessageFormat().format(null);
                            }


                            for (JACGrpPermissionHistoryDTO grpPermissionHistoryDTO : jacGrpPrmsnHistoryList) {
                                // Calling equalsIgnoreCase on the filter text means a row with a
                                // null status simply does not match.
                                if (filter.equalsIgnoreCase(grpPermissionHistoryDTO.getOperationStatus())) {
                                    tempGrpPrmsnHistoryStatusList.add(grpPermissionHistoryDTO);
                                }
                            }

                            statusFlag = true;
                            jacGrpPrmsnHistoryDTOList = new ListWithTotal<JACGrpPermissionHistoryDTO>(tempGrpPrmsnHistoryStatusList, tempGrpPrmsnHistoryStatusList.size());
                        }
                    }

                    // A null or empty search string skips searching. Matching is a
                    // case-insensitive substring test on status text, IP address or model name;
                    // MAC address and serial number are not searched.
                    if (null != jacGrpPermissionHistoryModParams.getSearchFilter() && jacGrpPermissionHistoryModParams.getSearchFilter().length() != 0) {
                        String search = jacGrpPermissionHistoryModParams.getSearchFilter();

                        // The search narrows the status-filtered rows when a status filter ran,
                        // and the full list otherwise. For example, status filter failed plus
                        // search 10.0 keeps only failed rows whose IP or model contains 10.0.
                        if (statusFlag) {
                            jacGrpPrmsnHistoryList = tempGrpPrmsnHistoryStatusList;
                        }

                        for (JACGrpPermissionHistoryDTO grpPermissionHistoryDTO : jacGrpPrmsnHistoryList) {
                            // && binds tighter than ||, so each null check guards only its own
                            // field, and any one of the three matching fields is enough.
                            if (null != grpPermissionHistoryDTO.getOperationStatus() &&
                                    grpPermissionHistoryDTO.getOperationStatus().toLowerCase().contains(search.toLowerCase()) ||
                                    null != grpPermissionHistoryDTO.getIpAddress() && grpPermissionHistoryDTO.getIpAddress().toLowerCase().contains(search.toLowerCase()) ||
                                    null != grpPermissionHistoryDTO.getModelName() && grpPermissionHistoryDTO.getModelName().toLowerCase().contains(search.toLowerCase())) {
                                tempGrpPrmsnHistorySearchList.add(grpPermissionHistoryDTO);
                            }
                        }

                        searchFlag = true;
                        jacGrpPrmsnHistoryDTOList = new ListWithTotal<JACGrpPermissionHistoryDTO>(tempGrpPrmsnHistorySearchList, tempGrpPrmsnHistorySearchList.size());
                    }

                    // Sorting works on the most narrowed list: the search results if a search ran,
                    // else the status results if a status filter ran, else the full converted
                    // list, which is then sorted in place.
                    if (jacGrpPermissionHistoryModParams.getSortFieldName() != null) {

                        String sortField = jacGrpPermissionHistoryModParams.getSortFieldName();

                        if (statusFlag || searchFlag) {
                            if (searchFlag) {
                                jacGrpPrmsnHistoryList = tempGrpPrmsnHistorySearchList;
                            } else {
                                jacGrpPrmsnHistoryList = tempGrpPrmsnHistoryStatusList;
                            }

                        }

                        // Descending order is produced afterwards by copying the comparator-sorted
                        // list in reverse.
                        Collections.sort(jacGrpPrmsnHistoryList, new GroupPermissionCustomComparator(sortField));

                        if (jacGrpPermissionHistoryModParams.isSortFieldDescending()) {
                            List<JACGrpPermissionHistoryDTO> tempGrpPrmsnHistorySortList = new ArrayList<JACGrpPermissionHistoryDTO>();

                            // Example: sorted rows A, B, C are copied as C, B, A. The result is
                            // rebuilt on each pass, so after the last pass it wraps the full
                            // reversed list.
                            for (int i = jacGrpPrmsnHistoryList.size() - 1; i >= 0; i--) {
                                tempGrpPrmsnHistorySortList.add(jacGrpPrmsnHistoryList.get(i));
                                jacGrpPrmsnHistoryDTOList = new ListWithTotal<JACGrpPermissionHistoryDTO>(tempGrpPrmsnHistorySortList, tempGrpPrmsnHistorySortList.size());
                            }

                        } else {
                            jacGrpPrmsnHistoryDTOList = new ListWithTotal<JACGrpPermissionHistoryDTO>(jacGrpPrmsnHistoryList, jacGrpPrmsnHistoryList.size());
                        }
                    }
                }

            } else {
                // A null history from the manager yields an empty result with total 0.
                jacGrpPrmsnHistoryDTOList = new ListWithTotal<JACGrpPermissionHistoryDTO>(jacGrpPrmsnHistoryList, jacGrpPrmsnHistoryList.size());
            }

            List<JACGrpPermissionHistoryDTO> tempGrpPrmsnHistoryList = null;
            int size = 0;
            // Paging copies the rows from start up to, but not including, size. With start 0, size
            // is the smaller of pageSize and the row count. Otherwise size is start plus pageSize,
            // capped at the row count. Example: 25 rows, start 20, pageSize 10 gives size 30,
            // capped to 25, so rows 20 to 24 are returned.
            if (jacGrpPrmsnHistoryDTOList != null) {
                tempGrpPrmsnHistoryList = jacGrpPrmsnHistoryDTOList.getList();
                if (jacGrpPermissionHistoryModParams.getPageSize() > tempGrpPrmsnHistoryList.size()) {
                    size = tempGrpPrmsnHistoryList.size();
                } else {
                    size = jacGrpPermissionHistoryModParams.getPageSize();
                }
                if (jacGrpPermissionHistoryModParams.getStart() != 0) {
                    size = jacGrpPermissionHistoryModParams.getStart() + jacGrpPermissionHistoryModParams.getPageSize();
                    if (size > tempGrpPrmsnHistoryList.size()) {
                        size = tempGrpPrmsnHistoryList.size();
                    }
                }

                for (int i = jacGrpPermissionHistoryModParams.getStart(); i < size; i++) {
                    tempGrpPrmsnHistorySizedList.add(tempGrpPrmsnHistoryList.get(i));
                }

            }
            // The total passed here is the size of the filtered list, not the size of this page.
            // Callers see at most pageSize entries and the total of all filtered entries.
            jacGrpPrmsnHistoryDTOList = new ListWithTotal<JACGrpPermissionHistoryDTO>(tempGrpPrmsnHistorySizedList,
                    tempGrpPrmsnHistoryList != null ? tempGrpPrmsnHistoryList.size() : 0);
        }
        return jacGrpPrmsnHistoryDTOList;
    }

    /**
     * Function for getting JACGrpPermissionHistoryDTO list from IJacGroupPermissionHistory list.
     *
     * @param jacGrpPermissionHistoryList jacGrpPermissionHistoryList
     * @param taskTrackId                 taskTrackId
     * @return List<JACGrpPermissionHistoryDTO>
     * @throws JacException JacException
     */
    public List<JACGrpPermissionHistoryDTO> getJACGroupPermissionHistoryList(
            final List<IJacGroupPermissionHistory> jacGrpPermissionHistoryList, final Long taskTrackId) throws JacException {
        List<JACGrpPermissionHistoryDTO> jacGrpPrmsnHistoryList = new ArrayList<JACGrpPermissionHistoryDTO>();

        try {
            // Each history entry (one per device) becomes one DTO. The taskTrackId argument is
            // copied into every DTO and is also used to look up timing.
            for (IJacGroupPermissionHistory groupPermissionHistory : jacGrpPermissionHistoryList) {
                JACGrpPermissionHistoryDTO grpPermissionHistoryDTO = new JACGrpPermissionHistoryDTO();

                grpPermissionHistoryDTO.setTaskId(taskTrackId);
                grpPermissionHistoryDTO.setCommandType(groupPermissionHistory.getCommandType());
                grpPermissionHistoryDTO.setJacDeviceId(groupPermissionHistory.getJacDeviceId());
                grpPermissionHistoryDTO.setGroups(groupPermissionHistory.getGroups());

                // An entry without task details is treated as still running. It gets only the
                // running text: no id, operation status flag, error code or group count is set.
                if (null != groupPermissionHistory.getTaskdetails()) {
                    grpPermissionHistoryDTO.setId(groupPermissionHistory.getTaskdetails().getOperationId());
                }

                if (null != groupPermissionHistory.getTaskdetails()) {
                    IMessageCode messageCode = null;
                    // Only a status equal to SUCCESS, ignoring case, counts as success. Any other
                    // status, such as FAILED, gets the failed text and a false flag.
                    if (groupPermissionHistory.getTaskdetails().getStatus().equalsIgnoreCase("SUCCESS")) {
                        messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.success");
                        grpPermissionHistoryDTO.setOperationStatusBoolean(true);
                    } else {
                        messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.failed");
                        grpPermissionHistoryDTO.setOperationStatusBoolean(false);
                    }
                    // The stored status is the formatted message text, not the raw status. Later
                    // comparisons in this class therefore format the same message codes instead of
                    // testing for SUCCESS or FAILED.
                    grpPermissionHistoryDTO.setOperationStatus(messageCode.getMessageFormat().format(null));
                    grpPermissionHistoryDTO.setJacDeviceOperationId(groupPermissionHistory.getTaskdetails().getOperationId());
                    grpPermissionHistoryDTO.setErrorCode(groupPermissionHistory.getTaskdetails().getErrorCode());
                    grpPermissionHistoryDTO.setDescription(groupPermissionHistory.getTaskdetails().getDescription());
                    // The group count is the number of group entries recorded on the history
                    // entry.
                    grpPermissionHistoryDTO.setTotalPrmtdGroups(groupPermissionHistory.getGroups().size());
                } else {
                    IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.running");
                    grpPermissionHistoryDTO.setOperationStatus(messageCode.getMessageFormat().format(null));
                }

                //getting IP address, model name and MAC address
                Long coreDeviceId = JacListingServiceUtils.getCoreDeviceIdByJacDeviceId(this.listingManagerService, groupPermissionHistory.getJacDeviceId());
                // The JAC device id is first mapped to the core device id, which getDeviceDetail
                // matches against resourceId. When no device matches, the address, model and
                // serial fields stay unset.
                IDevice device = getDeviceDetail(coreDeviceId);
                if (device != null) {
                    grpPermissionHistoryDTO.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
                    grpPermissionHistoryDTO.setMacAddress(device.getPropertyValue(IDeviceProperties.MacAddress));
                    grpPermissionHistoryDTO.setModelName(device.getPropertyValue(IDeviceProperties.ModelName));
                    grpPermissionHistoryDTO.setSerialNumber(device.getPropertyValue(IDeviceProperties.SerialNumber));
                }

                // Timing comes from the completed-task record whose task resource id equals
                // taskTrackId. The query is the same for every entry, so all DTOs from one call
                // get the same start and end time.
                IListingService<ICompletedTaskInfo> completedTasksListingService = this.listingManagerService.getService(ICompletedTaskInfo.class.getName());

                List<Object> criterion = new ArrayList<Object>();

                criterion.add(completedTasksListingService.getRestrictionFactory().eq(ICompletedTaskInfo.
                        ICompletedTaskInfoPropertyIds.TaskResourceId.getId(), taskTrackId));

                IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, 1000, null, criterion);
                // Only the criteria and order of the query filter are passed to the iterator, and
                // only its first record is read.
                Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
                ICompletedTaskInfo taskInfo = null;

                if (iterator.hasNext()) {
                    taskInfo = iterator.next();
                }
                // When no completed record exists yet, start and end time remain unset.
                if (taskInfo != null) {
                    grpPermissionHistoryDTO.setStartTime(dateToFormattedDate(taskInfo.getStartTime()));
                    grpPermissionHistoryDTO.setEndTime(dateToFormattedDate(taskInfo.getEndTime()));
                }
                //adding all
                jacGrpPrmsnHistoryList.add(grpPermissionHistoryDTO);
            }
        } catch (ListingException e) {
            // A listing failure stops the loop and is logged. The rows built so far are returned
            // instead of the exception propagating.
            logger.error(e.getMessage(), e);
        }

        return jacGrpPrmsnHistoryList;
    }

    /**
     * Function for removing a device task from group permission device history.
     *
     * @param taskTrackId taskTrackId
     * @throws JacException JacException
     */
    public void deleteGroupPermissionHistoryTask(final Long taskTrackId) throws JacException {
        this.jacGroupPermissionManager.deleteDevicesHistoryTaskSchedule(taskTrackId);
    }

    /**
     * Function for removing a list of device tasks from group permission device history.
     *
     * @param taskTrackIds taskTrackIds
     * @throws JacException JacException
     */
    public void deleteGroupPermissionHistoryTasks(final List<? extends Number> taskTrackIds) throws JacException {
        // Ids arrive as any Number and are converted with longValue. They are deleted one at a
        // time in list order, so an exception on one id stops the ids after it.
        for (Number taskTrackId : taskTrackIds) {
            this.jacGroupPermissionManager.deleteDevicesHistoryTaskSchedule(taskTrackId.longValue());
        }
    }

    /**
     * Function for getting Group List for Group Permision History.
     *
     * @param jacGrpPermissionHistoryModParams jacGrpPermissionHistoryModParams
     * @return ListWithTotal<JACGroupDTO>
     * @throws JacException JacException
     */
    public ListWithTotal<JACGroupDTO> getGroupPermissionListForDeviceList(final JACGrpPermissionHistoryModParams jacGrpPermissionHistoryModParams) throws JacException {

        // The result is never null: each branch wraps the list built here. That list stays empty
        // when the task has no history or the device has no entry in it.
        List<JACGroupDTO> grpPermissionDtldListForDevice = new ArrayList<JACGroupDTO>();
        ListWithTotal<JACGroupDTO> grpPermissionDtldListForDeviceDTO = null;
        List<?> grpPermissionListForDevice = null;
        List<IJacGroupPermissionHistory> grpPermissionList = this.jacGroupPermissionManager.getJacGroupPermissionForDevice(jacGrpPermissionHistoryModParams.getTaskTrackId());
        IJacGroupDeviceOperationTaskdetails deviceOperationTaskdetails = null;
        String commandType = "";
        if (null != grpPermissionList) {
            // Every entry is scanned without stopping. If several entries share the device id, the
            // last one supplies the groups, command type and task details.
            for (IJacGroupPermissionHistory groupPermissionHistory : grpPermissionList) {

                if (groupPermissionHistory.getJacDeviceId().equals(jacGrpPermissionHistoryModParams.getJacDeviceId())) {
                    grpPermissionListForDevice = groupPermissionHistory.getGroups();
                    commandType = groupPermissionHistory.getCommandType();
                    deviceOperationTaskdetails = groupPermissionHistory.getTaskdetails();
                }
            }

            if (null != grpPermissionListForDevice) {
                for (Iterator<?> grpListItr = grpPermissionListForDevice.iterator(); grpListItr.hasNext(); ) {
                    // Each element of the untyped groups list is cast to
                    // JacOperationParametersGroupIds to read its group id.
                    JacOperationParametersGroupIds jacOperationParametersGroupIds = (JacOperationParametersGroupIds) grpListItr.next();
                    long groupId = jacOperationParametersGroupIds.getGroupId();

                    // The group name is read from the user group listing by resource id. The
                    // listing service is fetched again for every group.
                    IListingService<IUserGroup> userGroupListingService = this.listingManagerService.getService(IUserGroup.class.getName());
                    IUserGroup userGroup = userGroupListingService.getResourceById(IUserGroup.IUserGroupPropertyIds.ResourceId.getId(), groupId);

                    JACGroupDTO jacGroupDTO = new JACGroupDTO();

                    jacGroupDTO.setGroupName(userGroup.getName());

                    // Without task details (a running operation) the DTO gets only the group name.
                    // Its id, status and command type stay unset, so listAllGroupIds records a
                    // null id for it.
                    if (deviceOperationTaskdetails != null) {
                        IMessageCode messageCode = null;
                        // Any status other than SUCCESS, ignoring case, is a failure. Description
                        // and error code then both receive the same formatted text: the message
                        // for the stored error code when there is one, else the generic failed
                        // text.
                        if (!deviceOperationTaskdetails.getStatus().equalsIgnoreCase("SUCCESS")) {
                            messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.failed");
                            jacGroupDTO.setStatus(messageCode.getMessageFormat().format(null));

                            if (deviceOperationTaskdetails.getErrorCode() != null) {
                                messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, deviceOperationTaskdetails.getErrorCode());
                            }

                            // Reached when a message-code lookup above returned null; a default
                            // device-failure message is used instead.
                            if (messageCode == null) {
                                messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal,
                                        "app.jacs.site.business.jacstate.errormessage.device.failed.default");
                            }

                            jacGroupDTO.setGroupDescription(messageCode.getMessageFormat().format(null));
                            jacGroupDTO.setGroupErrorCode(messageCode.getMessageFormat().format(null));

                        } else {
                            // On success, the raw description and error code from the task details
                            // are shown instead of message text.
                            messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.success");
                            jacGroupDTO.setStatus(messageCode.getMessageFormat().format(null));
                            jacGroupDTO.setGroupDescription(deviceOperationTaskdetails.getDescription());
                            jacGroupDTO.setGroupErrorCode(deviceOperationTaskdetails.getErrorCode());
                        }
                        jacGroupDTO.setCommandType(commandType);
                        jacGroupDTO.setId(groupId);
                    }
                    grpPermissionDtldListForDevice.add(jacGroupDTO);
                }

                if (jacGrpPermissionHistoryModParams.getSortFieldName() != null) {
                    List<JACGroupDTO> tempGrpPermissionListForDevice = null;
                    String sortField = jacGrpPermissionHistoryModParams.getSortFieldName();
                    // Sorting covers the full group list. As for device rows, descending order is
                    // a reversed copy of the comparator's order.
                    Collections.sort(grpPermissionDtldListForDevice, new GroupDetailsCustomComparator(sortField));

                    if (jacGrpPermissionHistoryModParams.isSortFieldDescending()) {
                        tempGrpPermissionListForDevice = new ArrayList<JACGroupDTO>();
                        if (grpPermissionDtldListForDevice != null) {
                            for (int i = grpPermissionDtldListForDevice.size() - 1; i >= 0; i--) {
                                tempGrpPermissionListForDevice.add(grpPermissionDtldListForDevice.get(i));
                            }
                            grpPermissionDtldListForDevice = tempGrpPermissionListForDevice;
                        }
                    }
                }
                // The total equals the list size; this method does no paging.
                grpPermissionDtldListForDeviceDTO = new ListWithTotal<JACGroupDTO>(grpPermissionDtldListForDevice, grpPermissionDtldListForDevice.size());
            } else {
                grpPermissionDtldListForDeviceDTO = new ListWithTotal<JACGroupDTO>(grpPermissionDtldListForDevice, grpPermissionDtldListForDevice.size());
            }

        } else {
            grpPermissionDtldListForDeviceDTO = new ListWithTotal<JACGroupDTO>(grpPermissionDtldListForDevice, grpPermissionDtldListForDevice.size());
        }
        return grpPermissionDtldListForDeviceDTO;
    }

    /**
     * Function for retry failed results in group permission BG task.
     *
     * @param taskId taskId
     * @throws AbstractBaseException AbstractBaseException
     */
    public void retryFailedResults(final Long taskId) throws AbstractBaseException {

        // Retries only finished entries whose status is null or FAILED, ignoring case. Entries
        // without task details (still running) and successful ones are left out.
        List<Long> failedResults = new ArrayList<Long>();
        List<IJacGroupPermissionHistory> grpPermissionList = this.jacGroupPermissionManager.getJacGroupPermissionForDevice(taskId);

        if (null != grpPermissionList) {
            for (IJacGroupPermissionHistory groupPermissionHistory : grpPermissionList) {
                if (null != groupPermissionHistory.getTaskdetails() && (null == groupPermissionHistory.getTaskdetails().getStatus()
                        || groupPermissionHistory.getTaskdetails().getStatus().equalsIgnoreCase("FAILED"))) {
                    failedResults.add(groupPermissionHistory.getJacDeviceId());
                }
            }
            // Called whenever the history list is non-null, even when no device failed and
            // failedResults is empty.
            this.jacGroupPermissionManager.retryFailedResults(taskId, failedResults);
        }
    }

    /**
     * retrySelectedResults.
     *
     * @param taskId     taskId
     * @param selections selections
     * @throws AbstractBaseException AbstractBaseException
     */
    public void retrySelectedResults(final Long taskId, final Collection<? extends Number> selections) throws AbstractBaseException {

        List<Long> failedResults = new ArrayList<Long>();
        List<IJacGroupPermissionHistory> grpPermissionList = new ArrayList<IJacGroupPermissionHistory>();

        // A null selections collection does nothing.
        if (selections != null) {
            List<IJacGroupPermissionHistory> tempGrpPermissionList = this.jacGroupPermissionManager.getJacGroupPermissionForDevice(taskId);

            // Selections are matched to entries by JAC device id, compared as long values. A
            // selection repeated n times adds its entry n times, and selections with no matching
            // entry are ignored.
            for (Number selection : selections) {
                for (IJacGroupPermissionHistory jacGroupPermissionHistory : tempGrpPermissionList) {
                    if (jacGroupPermissionHistory.getJacDeviceId().longValue() == selection.longValue()) {
                        grpPermissionList.add(jacGroupPermissionHistory);
                    }
                }
            }

            // Unlike retryFailedResults, any entry with task details is retried, whether it
            // succeeded or failed; only running entries are skipped.
            for (IJacGroupPermissionHistory groupPermissionHistory : grpPermissionList) {
                if (null != groupPermissionHistory.getTaskdetails()) {
                    failedResults.add(groupPermissionHistory.getJacDeviceId());
                }
            }
            // The manager is called only when at least one selected entry qualifies.
            if (failedResults.size() > 0) {

                this.jacGroupPermissionManager.retryFailedResults(taskId, failedResults);
            }
        }
    }

    /**
     * Function for getting the ids of all listed device history entries.
     *
     * @param grpPrmsnHistoryModParams grpPrmsnHistoryModParams
     * @return List<Long>
     * @throws Exception Exception
     */
    public List<Long> listAllDeviceIds(final JACGrpPermissionHistoryModParams grpPrmsnHistoryModParams) throws Exception {
        List<Long> listIds = new ArrayList<Long>();

        // The ids come from the same filtered, sorted and paged result the list view gets, so only
        // the requested page is covered. Null params give an empty list.
        ListWithTotal<JACGrpPermissionHistoryDTO> listWithTotal = getGrpPermissionHistoryResults(grpPrmsnHistoryModParams);

        if (listWithTotal != null) {
            for (JACGrpPermissionHistoryDTO jacGrpPermissionHistoryDTO : listWithTotal.getList()) {
                if (null != jacGrpPermissionHistoryDTO) {
                    // getId holds the operation id taken from the task details, so entries that
                    // are still running contribute null.
                    listIds.add(jacGrpPermissionHistoryDTO.getId());
                }
            }
        }

        return listIds;
    }

    /**
     * Function for get list of all group id's for device.
     *
     * @param grpPrmsnHistoryModParams grpPrmsnHistoryModParams
     * @return List<Long>
     * @throws JacException JacException
     */
    public List<Long> listAllGroupIds(final JACGrpPermissionHistoryModParams grpPrmsnHistoryModParams) throws JacException {
        List<Long> listIds = new ArrayList<Long>();

        // Group ids come from the same per-device group list. Groups built without task details
        // add a null id.
        ListWithTotal<JACGroupDTO> grpPermissionList = getGroupPermissionListForDeviceList(grpPrmsnHistoryModParams);

        if (null != grpPermissionList) {
            for (JACGroupDTO jacGroupDTO : grpPermissionList.getList()) {
                if (null != jacGroupDTO) {
                    listIds.add(jacGroupDTO.getId());
                }
            }
        }
        return listIds;
    }

    /**
     * Function for get Group history for a particular device for a particular task.
     *
     * @param taskId   taskId
     * @param deviceId deviceId
     * @return JACGrpPermissionHistoryDTO
     * @throws JacException     JacException
     * @throws ListingException ListingException
     */
    public JACGrpPermissionHistoryDTO getJacGroupHistoryForTaskElement(final Long taskId, final Long deviceId) throws JacException, ListingException {
        // Looks up the single operation for this task and JAC device. When none exists, an empty
        // DTO is returned.
        IJacGroupOperation iJacGroupOperation = this.jacGroupPermissionManager.getDeviceGroupOperationDetails(taskId, deviceId);
        JACGrpPermissionHistoryDTO grpPermissionHistoryDTO = new JACGrpPermissionHistoryDTO();
        if (iJacGroupOperation != null) {
            // The command type comes from the operation's parameters, looked up by parameters id.
            IJacGroupOperationParameters jacGroupOperationParameters = this.jacGroupPermissionManager.getJacDeviceOperationParamentes(iJacGroupOperation.getParametersId());
            if (jacGroupOperationParameters != null) {
                grpPermissionHistoryDTO.setCommandType(jacGroupOperationParameters.getCommandType());
            }

            IJacGroupDeviceOperationTaskdetails iJacGroupDeviceOperationTaskdetails = this.jacGroupPermissionManager.getGroupOperationTaskDetails(iJacGroupOperation.getId());

            // As in getJACGroupPermissionHistoryList, the JAC device id is mapped to the core
            // device id before device properties are read.
            Long coreDeviceId = JacListingServiceUtils.getCoreDeviceIdByJacDeviceId(this.listingManagerService, deviceId);
            IDevice device = getDeviceDetail(coreDeviceId);
            if (device != null) {
                grpPermissionHistoryDTO.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
                grpPermissionHistoryDTO.setMacAddress(device.getPropertyValue(IDeviceProperties.MacAddress));
                grpPermissionHistoryDTO.setModelName(device.getPropertyValue(IDeviceProperties.ModelName));
                grpPermissionHistoryDTO.setSerialNumber(device.getPropertyValue(IDeviceProperties.SerialNumber));
            }

            // With task details, the status follows the same success-or-failed rule as the list
            // conversion. Here the SUCCESS literal is the receiver, so a null status counts as
            // failed.
            if (null != iJacGroupDeviceOperationTaskdetails) {
                IMessageCode messageCode;
                if ("SUCCESS".equalsIgnoreCase(iJacGroupDeviceOperationTaskdetails.getStatus())) {
                    messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.success");
                    grpPermissionHistoryDTO.setOperationStatusBoolean(true);
                } else {
                    messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.failed");
                    grpPermissionHistoryDTO.setOperationStatusBoolean(false);
                }
                grpPermissionHistoryDTO.setOperationStatus(messageCode.getMessageFormat().format(null));
                grpPermissionHistoryDTO.setJacDeviceOperationId(iJacGroupDeviceOperationTaskdetails.getOperationId());
                grpPermissionHistoryDTO.setErrorCode(iJacGroupDeviceOperationTaskdetails.getErrorCode());
                grpPermissionHistoryDTO.setDescription(iJacGroupDeviceOperationTaskdetails.getDescription());
                // taskId and jacDeviceId are set only on this branch. A running operation's DTO
                // carries just the running status, command type and device properties.
                grpPermissionHistoryDTO.setTaskId(taskId);
                grpPermissionHistoryDTO.setJacDeviceId(deviceId);

                // The permitted group count is the number of group ids recorded for the
                // parameters. It is left unset when the manager returns null.
                List<?> list = this.jacGroupPermissionManager.getJacOperationGroupIds(iJacGroupOperation.getParametersId());

                if (list != null) {
                    grpPermissionHistoryDTO.setTotalPrmtdGroups(list.size());
                }

            } else {
                IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.running");
                grpPermissionHistoryDTO.setOperationStatus(messageCode.getMessageFormat().format(null));
            }
        }

        return grpPermissionHistoryDTO;
    }
}
