/*
 * Extends the common file record with driver-only values: driver type, supported model, vendor id,
 * driver-model id and a default flag.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

public interface IDriverFileInfo extends IFileInfo {
   
    /**
     * The driver-type accessors below take and return plain strings, not these constants.
     */
    public enum DriverType {
        PCL,
        PS,
        NONE_TYPE
    }

    String getDriverType();
    
    void setDriverType(String driverType);

    String getSupportedModel();
    
    void setSupportedModel(String supportedModel);
    
    String getVendorId();
    
    void setVendorId(String vendorId);
    
    String getDriverModelId();
    
    void setDriverModelId(String driverModelId);
    
    boolean getIsDefault();
    
    void setIsDefault(boolean isDefault);
    
}
