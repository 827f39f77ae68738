/*
 * Declares finding devices as ISyncThruInfo entries shaped by SyncThruListSettings, starting an
 * agent, and initializing discovery from a string-to-string property map.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery;

import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.impl.SyncThruListSettings;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

public interface ISyncThruDiscoveryManagerSvc {
	
    List<ISyncThruInfo> findSyncThrus(SyncThruListSettings listSettings) throws Exception;

    void startAgent() throws UnknownHostException, Exception;


    void initDiscovery(Map<String, String> propertyMap);
}
