/*
 * File-backed value lookup and removal, keyed "appId~property" by register.
 */
package com.samsung.solution.xoah.spireq.central.business.configuration;

public interface IConfigurationFileHolder
{
    public String readValue(final String key);
    
    public void removeValue(final String key, final boolean saveAsComment);
}
