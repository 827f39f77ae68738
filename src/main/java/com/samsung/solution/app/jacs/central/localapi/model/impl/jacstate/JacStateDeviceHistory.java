/*
 * Bundles a device operation, its task details and the device into one history entry. Each part is
 * held as an interface reference that is stored and returned as given, with no checks or links
 * between the three, so a caller reading one part cannot assume another is set. All three are null
 * until their setters run.
 */
package com.samsung.solution.app.jacs.central.localapi.model.impl.jacstate;

import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJACDeviceOperation;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDeviceOperationTaskDetails;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceHistory;

public class JacStateDeviceHistory implements IJacStateDeviceHistory {

    /**
     * Null until setJacDeviceOperation is called; nothing here requires it to match the task
     * details or the device.
     */
    private IJACDeviceOperation jacDeviceOperation;
    private IJacDeviceOperationTaskDetails jacDeviceOperationTaskDetails;
    /**
     * Typed as the interface, so any IJacDevice implementation can be stored here.
     */
    private IJacDevice jacDevice;

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceHistory#
     * getJacDeviceOperation()
     */
    @Override
    public IJACDeviceOperation getJacDeviceOperation() {
        return jacDeviceOperation;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceHistory#
     * setJacDeviceOperation(com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJACDeviceOperation)
     */
    @Override
    public void setJacDeviceOperation(IJACDeviceOperation jacDeviceOperation) {
        // Stores the reference itself, so later changes made to the passed object show through the
        // getter.
        this.jacDeviceOperation = jacDeviceOperation;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceHistory#
     * getJacDeviceOperationTaskDetails()
     */
    @Override
    public IJacDeviceOperationTaskDetails getJacDeviceOperationTaskDetails() {
        return jacDeviceOperationTaskDetails;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceHistory#
     * setJacDeviceOperationTaskDetails
     * (com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDeviceOperationTaskDetails)
     */
    @Override
    public void setJacDeviceOperationTaskDetails(IJacDeviceOperationTaskDetails jacDeviceOperationTaskDetails) {
        // No check ties these task details to the stored operation; the caller pairs them.
        this.jacDeviceOperationTaskDetails = jacDeviceOperationTaskDetails;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceHistory#getJacDevice()
     */
    @Override
    public IJacDevice getJacDevice() {
        return jacDevice;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceHistory#
     * setJacDevice(com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice)
     */
    @Override
    public void setJacDevice(IJacDevice jacDevice) {
        // Accepts null, which clears the device from this entry.
        this.jacDevice = jacDevice;
    }

}
