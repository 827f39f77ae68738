package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

/**
 * 
 * Enum representing the order enumeration property names.
 * 
 */
public enum DriverFileOrderPropertyEnum {

    /**
     * fileName is the only driver file property offered for ordering.
     */
    fileName;

}
