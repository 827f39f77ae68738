/* Stand-in for the licence server SDK type com.sec.gsbn.lms.ag.activation.attribute.Product (SDK not available here): the stand-in SDK ALWAYS REFUSES, so no Product is ever produced from a key; plain data holder of the members the project calls. */
package com.sec.gsbn.lms.ag.activation.attribute;

import java.util.HashMap;

/**
 * One licensed product of an activation key.
 */
public class Product {

    private String productName;
    private String licenseType;
    private String startDateTime;
    private String endDateTime;
    private String maxClients;
    private final HashMap<String, String> attributes = new HashMap<String, String>();

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    /** @return start as yyyyMMddHHmmss */
    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    /** @return end as yyyyMMddHHmmss */
    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getMaxClients() {
        return maxClients;
    }

    public void setMaxClients(String maxClients) {
        this.maxClients = maxClients;
    }

    /** @return the product attributes (e.g. LICTYPE, ACTCNT, NUMDEVICES, VendorID, AppID) */
    public HashMap<String, String> getAttributes() {
        return attributes;
    }
}
