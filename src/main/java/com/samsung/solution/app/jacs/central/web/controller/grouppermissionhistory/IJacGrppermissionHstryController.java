package com.samsung.solution.app.jacs.central.web.controller.grouppermissionhistory;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissionHistory;
import com.samsung.solution.app.jacs.central.web.dto.JACGroupDTO;
import com.samsung.solution.app.jacs.central.web.dto.JACGrpPermissionHistoryDTO;
import com.samsung.solution.app.jacs.central.web.dto.JACGrpPermissionHistoryModParams;
import com.samsung.solution.app.jacs.central.web.grouppermissionhistory.GrpPDevicesTaskInstanceHistoryItem;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * Web-facing contract for group permission history listings, the device and group ids behind them,
 * and retries and updates of the related task instances.
 */
public interface IJacGrppermissionHstryController {

    /**
     * Retrieves a listing with total count of group permission history
     * According to the passed resultManagedObject
     *
     * @param resultManagedObject {@link JACGrpPermissionHistoryModParams} representing the managed object used
     *      to request parameters
     * @return listing of {@link JACGrpPermissionHistoryDTO} along with a total count filter before applying limit and offset
     * @throws Exception
     */
    public ListWithTotal<JACGrpPermissionHistoryDTO> getGrpPermissionHistoryResults(
            JACGrpPermissionHistoryModParams resultManagedObject) throws Exception;

    /**
     * Retrieves a listing with a total count group list with specified the resultManagedObject
     * @param resultManagedObject {@link JACGrpPermissionHistoryModParams} representing the managed object used
     *      to request parameters
     * @return listing of {@link JACGroupDTO} along with a total count filter before applying limit and offset
     * @throws JacException
     */
    public ListWithTotal<JACGroupDTO> getGroupPermissionListForDeviceList(
            JACGrpPermissionHistoryModParams resultManagedObject) throws JacException;

    /**
     * Takes already loaded history entries and returns DTOs. The task track id is passed alongside
     * the entries rather than read from them.
     */
    public List<JACGrpPermissionHistoryDTO> getJACGroupPermissionHistoryList(List<IJacGroupPermissionHistory> groupPermHistoryList,
                                                                             Long taskTrackId) throws JacException;

    /**
     * Creates a new task instance of type failed from a given task instance.
     * The new task instance will be added to the task associated with the given task instance.
     *
     * @param taskInstanceId task instance id
     * @throws AbstractBaseException
     */
    void retryFailedResults(Long taskInstanceId) throws AbstractBaseException;

    /**
     * Creates a new task instance of type failed from a given task instance.
     * The new task instance will be added to the task associated with the given task instance.
     *
     * @param deviceIds list of device resource Ids
     * @throws AbstractBaseException
     */
    void retrySelectedResults(Long taskInstanceId, Collection<? extends Number> deviceIds) throws AbstractBaseException;

    /**
     * Takes the same parameter object as the paged listings above but returns a plain id list with
     * no total.
     */
    public List<Long> listAllDeviceIds(JACGrpPermissionHistoryModParams resultManagedObject) throws JacException;

    /**
     * Takes the same parameter object as the paged listings above but returns a plain id list with
     * no total.
     */
    public List<Long> listAllGroupIds(JACGrpPermissionHistoryModParams resultManagedObject) throws JacException;

    /**
     * Returns all related taskinstances for a given scheduler id.
     * Will look for every task instance for the same group permissions parameters.
     *
     * @param id schedule id
     * @return all entries for every task instance related with the specified schedule id
     * @throws AbstractBaseException
     */
    public Collection<GrpPDevicesTaskInstanceHistoryItem> getTasksForSchedule(Long id) throws AbstractBaseException;

    /**
     * Retrieve task instance with a given Id and updates the task instance
     * cross related with the given id if is needed
     *
     * @param instanceId task instance Id
     * @return {@link GrpPDevicesTaskInstanceHistoryItem} related with the given Id
     * @throws AbstractBaseException
     */
    public GrpPDevicesTaskInstanceHistoryItem updateTaskInstance(Long instanceId) throws AbstractBaseException;
}
