package com.samsung.solution.app.jacs.central.localapi.business.jacstate;

import com.samsung.solution.app.jacs.central.localapi.business.schedule.JacSchedule;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.List;

import net.xoaframework.ext.types.AbstractBaseException;

/**
 * Each operation applies to a list of devices under a given schedule, and errors are reported as
 * AbstractBaseException.
 */
public interface IJacStateManager {

    /**
     * Method to enable JAC for given device
     *
     * @param jacDevices list of Jac Devices
     */
    void enableJacOnDevice(List<IJacDevice> jacDevices, JacSchedule schedule) throws AbstractBaseException;

    /**
     * Method to disable JAC for given device
     *
     * @param jacDevices list of Jac Devices
     */
    void disableJacOnDevice(List<IJacDevice> jacDevices, JacSchedule schedule) throws AbstractBaseException;

    /**
     * Changes the access code on every listed device; both the old and the new code are passed
     * in.
     */
    void cahngeAccessCodeOnDevice(List<IJacDevice> jacDevices, String oldAccessCode, String newAccessCode, JacSchedule schedule) throws AbstractBaseException;

    /**
     * Retrieves information about Jac Device from DB
     *
     * @param device to set the details
     * @return the Jac Device with its details
     */
    IJacDevice getFirstTimeJacDeviceInfo(IJacDevice device) throws JacException;
}
