/*
 * Declares one event topic string and two key strings as constants, referenced directly since
 * interface fields are implicitly public static final.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.events;

public interface ISupplyManagementEventKeys {
    public static final String TonerReplacedTopic = "samsung/unithru/devicemanagement/supplymgt/TONER_REPLACED";
    
    public static final String SupplyReplacedRbtaTypeKey = "SupplyReplacedRbtaType";
    public static final String SupplyReplacedRbtaColorantKey = "SupplyReplacedRbtaColorant";
    
}
