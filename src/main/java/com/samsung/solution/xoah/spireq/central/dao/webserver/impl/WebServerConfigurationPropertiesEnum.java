package com.samsung.solution.xoah.spireq.central.dao.webserver.impl;

/**
 * WebServerConfigurationProperties is enum for key of Web Server configuration properties 
 * which is used for persisting and loading Web Server Properties
 * in and from database 
 *       
 */
public enum WebServerConfigurationPropertiesEnum {

    /**
     * The key represents property in database.
     */
    appSymbolicName
    
}
