/*
 * Declares the storage contract for JAC device state: device properties, the operations recorded
 * against devices, and per-operation task details. Writes and deletes declare JacException, while
 * most id lookups declare no checked exception; getDeviceOperationList is the one lookup that
 * does.
 */
package com.samsung.solution.app.jacs.central.localapi.dao.jacstate;

import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJACDeviceOperation;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDeviceOperationTaskDetails;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.List;

/**
 * Interface which provides methods to update JAC Device State Manager.
 * <p>
 */

public interface IJacStateManagerDao {

    /**
     * setJACDeviceProperties and updateJACDeviceProperties take the same IJacDevice argument; the
     * contract itself does not tell insert apart from update.
     */
    public void setJACDeviceProperties(IJacDevice device) throws JacException;
    /**
     * Operations are written as a list in one call, whereas task details are written one object at
     * a time.
     */
    public void setJACDeviceOperation(List<IJACDeviceOperation> deviceOperationList) throws JacException;
    public void setJACDeviceOperationTaskDetails(IJacDeviceOperationTaskDetails deviceOperationTaskDetails) throws JacException;
    /**
     * Devices are deleted as a list, while operations and task details are deleted one object per
     * call.
     */
    public void deleteDevice(List<IJacDevice> deviceList) throws JacException;
    public IJacDeviceOperationTaskDetails getDeviceOperationTaskDetails(Long jacDeviceOperationId);
    /**
     * An operation is identified by its task id together with the JAC device id.
     */
    public IJACDeviceOperation getDeviceOperationDetails(Long taskId, Long jacDeviceId);
    /**
     * One task id can return several operations; adding the JAC device id in
     * getDeviceOperationDetails narrows the match to a single one.
     */
    public List<IJACDeviceOperation> getDeviceOperationByTaskId(Long taskId);
    public void updateJACDeviceProperties(IJacDevice device) throws JacException;
    public void deleteDeviceOperationTaskDetails(IJacDeviceOperationTaskDetails jacDeviceOperationTaskDetailsByDeviceOperationTaskId) throws JacException;

    public void deleteDeviceOperation(IJACDeviceOperation jacDeviceOperationsByOperationTaskId) throws JacException;

    public List<IJACDeviceOperation> getDeviceOperationList(Long deviceId) throws JacException;
    
}
