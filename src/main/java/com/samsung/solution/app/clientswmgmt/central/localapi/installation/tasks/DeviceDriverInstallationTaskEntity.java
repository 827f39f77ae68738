package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

/**
 * A driver installation record as shown in the driver history of one device: the stored record
 * plus the driver model id of the installed driver.
 */
public class DeviceDriverInstallationTaskEntity extends DriverInstallationTaskEntity {

    private static final long serialVersionUID = -6301925374811207654L;

    private String driverModelId;

    public String getDriverModelId() {
        return driverModelId;
    }

    public void setDriverModelId(String driverModelId) {
        this.driverModelId = driverModelId;
    }
}
