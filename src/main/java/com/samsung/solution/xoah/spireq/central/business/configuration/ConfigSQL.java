/*
 * Names of the two configuration tables, one for system-wide settings and one for per-bundle
 * settings. BundleConfigurationImpl keeps its own copy of the bundle table name as a separate
 * literal, so a rename has to change both.
 */
package com.samsung.solution.xoah.spireq.central.business.configuration;

public class ConfigSQL {    
    
    /****************************************************************************************************
     * 
     * System configuration table
     * 
     *****************************************************************************************************/
    /**
     * Name of system configuration table
     */
    public static final String TABLE_SYSTEM         = "XOAH_SPI_REQ_SystemConfig";
    
    /*****************************************************************************************************
     * 
     * Bundle configuration table
     * 
     ******************************************************************************************************/
    /**
     * Name of bundle configuration table
     */
    public static final String TABLE_BUNDLES        = "XOAH_SPI_REQ_BundleConfig";
      
}
