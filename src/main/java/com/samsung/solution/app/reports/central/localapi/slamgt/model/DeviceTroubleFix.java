package com.samsung.solution.app.reports.central.localapi.slamgt.model;

import java.util.Calendar;

import net.xoaframework.solutionplatform.troublemgt.DeviceTrouble;

/**
 * One fault fixing period of a device, open from troubleDateBegin until it is closed and given
 * troubleDateEnd.
 */
public class DeviceTroubleFix {
    
    private Long id;

    private Long deviceId;

    /**
     * Device Trouble ID. It might happen that Device Trouble with specified ID doesn't exist in the system.
     */
    private Long deviceTroubleId;

    private Integer troubleCode;

    /**
     * Starts false so a new record counts as open unless it is marked closed.
     */
    private Boolean closed = false;

    private Calendar troubleDateBegin;

    /**
     * Stays null while the fault is open; newDeviceTroubleFix always leaves it null.
     */
    private Calendar troubleDateEnd;
    
    /**
     * Retrieves ID of trouble fix
     * 
     * @return ID of trouble fix
     */
    public Long getId() {
        return id;
    }

    /**
     * Sets ID of trouble fix.
     * 
     * @param id - ID of trouble fix.
     */
    public void setId(Long id) {
        this.id = id;
    }
    
    /**
     * Retrieves ID of device.
     * 
     * @return ID of device.
     */
    public Long getDeviceId() {
        return deviceId;
    }

    /**
     * Sets ID of device.
     * 
     * @param deviceId
     *            - id of device.
     */
    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }
    
    /**
     * Retrieves device Trouble ID.
     * 
     * @return Id of device trouble, can be null.
     */
    public Long getDeviceTroubleId() {
    	return this.deviceTroubleId;
    }

    /**
     * Sets device trouble ID.
     * 
     * @param deviceTroubleId - device trouble id
     */
    public void setDeviceTroubleId(Long deviceTroubleId) {
        this.deviceTroubleId = deviceTroubleId;
    }
    
    /**
     * Returns trouble code of this fault.
     * 
     * @return trouble code.
     */
    public Integer getTroubleCode() {
        return troubleCode;
    }

    /**
     * Sets trouble code
     * 
     * @param troubleCode
     *            - Trouble Code to be set
     */
    public void setTroubleCode(Integer troubleCode) {
        this.troubleCode = troubleCode;
    }
    
    /**
     * Retrieves information whether trouble is closed or not.
     * 
     * @return true if closed, false in other case.
     */
    public Boolean getClosed() {
        return closed;
    }

    /**
     * Sets closed flag.
     * @param closed - closed flag value to be set.
     */
    public void setClosed(Boolean closed) {
        this.closed = closed;
    }
    
    /**
     * Access to trouble begin date of this fault.
     * 
     * @return trouble Calendar that represents begin date of this fault.
     */
    public Calendar getTroubleDateBegin() {
        return troubleDateBegin;
    }

    /**
     * Sets trouble begin date
     * 
     * @param troubleDateBegin
     *            - Calendar to be set.
     */
    public void setTroubleDateBegin(Calendar troubleDateBegin) {
        this.troubleDateBegin = troubleDateBegin;
    }
    
    /**
     * Access to trouble end date of this fault.
     * 
     * @return trouble Calendar that represents end date of this fault.
     */
    public Calendar getTroubleDateEnd() {
        return troubleDateEnd;
    }

    /**
     * Sets trouble end date
     * 
     * @param troubleDateEnd
     *            - Calendar to be set.
     */
    public void setTroubleDateEnd(Calendar troubleDateEnd) {
        this.troubleDateEnd = troubleDateEnd;
    }
    
    /**
     * Creates a new instance of Device Trouble Fix based on the given Device Trouble object
     * @param deviceTrouble
     *            - Device Trouble from which instance is to be created.
     */
    public static DeviceTroubleFix newDeviceTroubleFix(DeviceTrouble deviceTrouble) {
    	// The id is left unset here and is only filled by setId.
    	DeviceTroubleFix record = new DeviceTroubleFix();
        record.deviceId = deviceTrouble.getDeviceId();
        record.deviceTroubleId = deviceTrouble.getId();
        record.troubleCode = deviceTrouble.getTroubleCode();
        // Set again here even though the field already defaults to false, so every record built
        // from a trouble starts open.
        record.closed = false;
        // The record holds the same Calendar object the trouble returned, so changes made through
        // one are seen through the other.
        record.troubleDateBegin = deviceTrouble.getTroubleDateBegin();
        record.troubleDateEnd = null;
        return record;
    }
    
}
