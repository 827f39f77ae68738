package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.IFirmwareRepositoryManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareFileDto;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.osgi.service.log.LogService;

/**
 * RepositoryManager.java
 *
 * This class is used to get repository information, and to modify and remove firmware repository file information.
 */

public class RepositoryManager
{
    private final IFirmwareRepositoryManager firmwareRepositoryManager;
    private final LogService logService;
    private final IEventLogService eventLogService;
    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * Creates a new instance of RepositoryManager.
     *
     * @param firmwareRepositoryManager local api level 
     * @param logService logService for log
     * @param eventLogService event log service attaching event log 
     * @param messageCodeManagerService for firmware management service message objects
     */
    public RepositoryManager(IFirmwareRepositoryManager firmwareRepositoryManager,
                             LogService logService,
                             IEventLogService eventLogService,
                             IMessageCodeManagerService messageCodeManagerService)
    {
        this.firmwareRepositoryManager = firmwareRepositoryManager;
        this.logService = logService;
        this.eventLogService = eventLogService;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    /**
     * Sends an event to the Event Log Service and do some logging
     *
     * @param eventDetails The event description passed on the Event Log
     */
    private void sendEventLogEvent(String eventDetails)
    {
        // Every event is also written to the debug log first, so the detail survives even when the
        // event log write below fails.
        logService.log(LogService.LOG_DEBUG,
                "FirmwareManagement: " + eventDetails);
        IEventLogEntry eventLogEntry = eventLogService.instance(
                IEventLogService.SystemEventLogIds.Application.toString(),
                IFirmwareManagementService.class.getName(),
                EventTypeEnum.Information,
                eventDetails,
                "FirmwareManagement",
                SecurityUtils.getUserId());
        // A failure to write the event log is only logged, never rethrown, so reporting an error
        // cannot hide the original exception.
        try
        {
            eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
        }
        catch (LogException logException)
        {
            logService.log(LogService.LOG_ERROR, "Cannot write logs with IEventLogEntry.");
        }
    }

    /**
     * Gets all firmware repository information,@param storeRequest contain the information for query,
     * returns List of FirmwareRepositoryInfo
     *
     * @param storeRequest StoreRequest: the information used for query firmware repository information
     * @return List of all FirmwareRepositoryInfo and the number of repositories
     * @throws FirmwareManagementException used for the exceptions related to firmware management
     */
    public ListWithTotal<FirmwareRepositoryInfo> getFirmwareRepositoryInfo(StoreRequest storeRequest)
        throws FirmwareManagementException
    {
        List<FirmwareRepositoryInfo> replyData = new ArrayList<FirmwareRepositoryInfo>();
        try
        {
            // A null request skips the query and falls through to the empty result.
            if (storeRequest != null)
            {
                replyData = firmwareRepositoryManager.getAll(null, storeRequest.getSearch(), storeRequest.getStart(), storeRequest.getLimit(),
                        storeRequest.getSort(), storeRequest.getDir());
                // The total is queried only when the page has rows; an empty page returns a total
                // of 0 even if earlier pages held matching records.
                if (null != replyData && replyData.size() > 0)
                {
                    // The total query takes the same search, paging and sort arguments as the page
                    // query, so both reflect the same filter.
                    Long total = (long) firmwareRepositoryManager.getAllTotal(null, storeRequest.getSearch(), storeRequest.getStart(), storeRequest.getLimit(),
                            storeRequest.getSort(), storeRequest.getDir());
                    return new ListWithTotal<FirmwareRepositoryInfo>(replyData, total);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, including a runtime exception, is logged as an event and rethrown as a
            // RepositoryAccessError with the cause attached.
            sendEventLogEvent(e.toString());
            IMessageCode messageCode =

                messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal,
                    "firmwaremgt.repositorymanager.access.error");
            throw new FirmwareManagementException(messageCode,
                FirmwareManagementCode.RepositoryAccessError,
                messageCode.getMessageFormat().format(null),
                e);
        }
        // Used for a null request, a null result and an empty result alike.
        return new ListWithTotal<FirmwareRepositoryInfo>(Collections.<FirmwareRepositoryInfo> emptyList(), 0L);
    }
    
    public List<Long> getSelectAllFirmwareRepositoryInfo(StoreRequest storeRequest)
            throws FirmwareManagementException
    {
        List<Long> result = new ArrayList<Long>();
        List<FirmwareRepositoryInfo> infoList = null;
        
        Long group = null;

        try
        {
            if (storeRequest != null)
            {
                //It's "Select all" action. It has no limit for the number of repository
                storeRequest.setStart(0);
                // This mutates the caller's StoreRequest, so the same object's paging is
                // overwritten after this call.
                storeRequest.setLimit(Integer.MAX_VALUE);
                // A null group is passed here, as in getFirmwareRepositoryInfo, so no group filter
                // applies.
                infoList = firmwareRepositoryManager.getAll(group, storeRequest.getSearch(), storeRequest.getStart(), storeRequest.getLimit(),
                        storeRequest.getSort(), storeRequest.getDir());
            }
            
            // A null request or empty result yields an empty list, never null.
            if (null != infoList && infoList.size() > 0)
            {
                for (FirmwareRepositoryInfo record : infoList)
                {
                    result.add(record.getId());
                }
            }
            return result;
        }
        catch (Exception e)
        {
            sendEventLogEvent(e.toString());
            IMessageCode messageCode =

                messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal,
                    "firmwaremgt.repositorymanager.access.error");
            throw new FirmwareManagementException(messageCode,
                FirmwareManagementCode.RepositoryAccessError,
                messageCode.getMessageFormat().format(null),
                e);
        }
    }

    /**
     * Gets all detailed firmware information of selected repositories, @param convertedIds contains the repositories' ID
     *
     * @param convertedIds the selected repositories' ID
     * @return firmware info of selected repositories
     */
    public List<FirmwareRepositoryInfo> getFirmwareFileDetail(List<? extends Number> convertedIds)
    {
        List<FirmwareRepositoryInfo> result = new ArrayList<FirmwareRepositoryInfo>();
        FirmwareRepositoryInfo firmwareRepositoryInfo = null;

        // A null list throws NullPointerException; ids with no record are skipped, so the result
        // may be shorter than the input.
        for (Number id : convertedIds)
        {
            firmwareRepositoryInfo = firmwareRepositoryManager.detail(id.longValue());
            if (firmwareRepositoryInfo != null)
            {
                result.add(firmwareRepositoryInfo);
            }
        }
        return result;
    }

    /**
     * Removes the file from the repository according to @param convertedIds which the repository contains
     *
     * @param convertedIds the selected repositories' ID
     * @return boolean: result of removing process
     * @throws FirmwareManagementException used for the exceptions related to firmware management
     */
    public boolean deleteFirmwareFile(List<? extends Number> convertedIds)
        throws FirmwareManagementException
    {
        // An empty id list returns false without calling the repository.
        boolean rtnValue = false;
        for (Number id : convertedIds)
        {
            try
            {
                // Only the last removal's result is returned; an earlier false is overwritten by a
                // later true.
                rtnValue = firmwareRepositoryManager.removeFile(id.longValue());
            }
            catch (Exception e)
            {
                // The first failing id stops the loop, so files already removed before it stay
                // removed.
                sendEventLogEvent(e.toString());
                IMessageCode messageCode =

                    messageCodeManagerService.instance(MessageTypeEnum.Error,
                        SeverityLevelEnum.High,
                        "firmwaremgt.repositorymanager.delete.failed");
                throw new FirmwareManagementException(messageCode,
                    FirmwareManagementCode.FirmwareFileDeleteError,
                    messageCode.getMessageFormat().format(null),
                    e);
            }
        }
        return rtnValue;
    }

    /**
     * Updates a firmware information within the repository, which id is a member of @param convertedFirmwareInfo
     *
     * @param convertedFirmwareInfo the firmware information which will be modified
     * @return boolean: result of modifying process
     * @throws FirmwareManagementException used for the exceptions related to firmware management
     */
    public boolean modifyFirmwareFile(FirmwareRepositoryInfo convertedFirmwareInfo)
        throws FirmwareManagementException
    {
        boolean rtnValue = false;
        try
        {
            // Any exception from the update becomes a FirmwareFileUpdateError with the cause
            // attached.
            rtnValue = firmwareRepositoryManager.updateFirmware(convertedFirmwareInfo);
        }
        catch (Exception e)
        {
            sendEventLogEvent(e.toString());
            IMessageCode messageCode =

                messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.High,
                    "firmwaremgt.repositorymanager.update.failed");
            throw new FirmwareManagementException(messageCode,
                FirmwareManagementCode.FirmwareFileUpdateError,
                messageCode.getMessageFormat().format(null),
                e);
        }

        return rtnValue;
    }

    /**
     * Gets the file name of the firmware found by @param name
     *
     * @param name the name to look up
     * @return the file name of the found firmware, or null if none was found
     */
    public String getFileNameInfo(String name)
    {
        // Stays null when no firmware matches the name.
        String rtnValue = null;
        FirmwareRepositoryInfo firmwareRepositoryInfo =
            firmwareRepositoryManager.getFileInfo(name);
        if (firmwareRepositoryInfo != null)
        {
            rtnValue = firmwareRepositoryInfo.getFileName();
        }
        return rtnValue;
    }

    /**
     * Check firmware file is already existed in the repository or not
     *
     * @param firmwareFile the new firmware file
     * @return the researched firmware file is existed or not
     */
    public boolean isFileExist(FirmwareFileDto firmwareFile)
    {
        return firmwareRepositoryManager.isFileExist(firmwareFile);
    }
}
