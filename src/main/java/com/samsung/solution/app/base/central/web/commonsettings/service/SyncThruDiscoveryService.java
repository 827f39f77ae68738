/*
 * Exposes agent discovery to the web layer. It registers a JSON map of agent ids to display names
 * as a configuration property, then reads that map back both to start discovery and to build
 * filter entries. List queries and agent start are forwarded to the injected discovery manager,
 * which must be set through its setter before initialized() runs, because initialized() calls it
 * directly. A missing property or JSON that fails to parse is logged and becomes an empty map
 * rather than an exception.
 */
package com.samsung.solution.app.base.central.web.commonsettings.service;

import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.ISyncThruDiscoveryManagerSvc;
import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.ISyncThruInfo;
import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.impl.SyncThruListSettings;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.NoSuchConfigurationPropertyRegisteredException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.osgi.service.log.LogService;

@SuppressWarnings("unused")
public class SyncThruDiscoveryService {
	
	private LogService logService;
	private ISyncThruDiscoveryManagerSvc syncThruDiscoveryManagerSvc;
	private final IConfigurationManagement cm;
	
	/**
	 * One Jackson mapper is shared by all instances, and it is used only to parse the
	 * configuration JSON.
	 */
	private static final ObjectMapper mapper = new ObjectMapper();
	
	/**
	 * Both the register call and the lookup use this key, so changing it in one place only would
	 * make the lookup fail and the name map would come back empty.
	 */
	private static final String SYNCTHRU_DISCOVERY_SERVICE_FILTER = "syncThruDiscoveryServiceFilter";
	
	public SyncThruDiscoveryService(LogService logService, IConfigurationManagement cm) {
		this.logService = logService;
		this.cm = cm;
	}
	
	public void setSyncThruDiscoveryManagerSvc(ISyncThruDiscoveryManagerSvc syncThruDiscoveryManagerSvc) {
		this.syncThruDiscoveryManagerSvc = syncThruDiscoveryManagerSvc;
	}
	
	public void initialized() {
		if (logService != null) {
			logService.log(LogService.LOG_INFO, "SyncThruDiscoveryService : Initialized.");
		}
		// The JSON keys become filter ids and its values become display names. Registration
		// happens before the read on the next line, so discovery starts with these names.
		cm.register(SYNCTHRU_DISCOVERY_SERVICE_FILTER, "{\"unithru\": \"Fleet Admin Pro\","
								    		+ "\"solution-platform\": \"Solution Platform\","
								    		+ "\"secuthru-pro\": \"SecuThru Pro\","
								    		+ "\"syncthru5\": \"SyncThru 5\","
								    		+ "\"syncthru6\": \"SyncThru 6\"}");
		// Discovery gets the parsed name map, or an empty map if the property is missing or cannot
		// be parsed.
		syncThruDiscoveryManagerSvc.initDiscovery(getSLPAgentNamesFromConfig());
	}
	
	@SuppressWarnings("unchecked")
	public ListWithTotal<ISyncThruInfo> findSyncThrus(SyncThruListSettings syncThruListSettings) throws Exception {
		List<ISyncThruInfo> datas = syncThruDiscoveryManagerSvc.findSyncThrus(syncThruListSettings);
		// The total is the number of entries the manager returned for these settings.
		return new ListWithTotal(datas, datas.size());
	}
	
	public void startAgent() {
		// A failure to start is logged at error level and not rethrown, so the caller sees a
		// normal return.
		try {
			syncThruDiscoveryManagerSvc.startAgent();
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(),e);
		}
	} 
		
	public List<SolutionDiscoveryFilterFieldDto> getFilters() {
		List<SolutionDiscoveryFilterFieldDto> result = new ArrayList<SolutionDiscoveryFilterFieldDto>();
		
		Map<String, String> map = getSLPAgentNamesFromConfig();
		
		// Each entry becomes one DTO with the key as its id and the value as its name, in map
		// order, so the filters keep the order written in the JSON.
		for (String key : map.keySet()) {
			SolutionDiscoveryFilterFieldDto dto = new SolutionDiscoveryFilterFieldDto();
			dto.setId(key);
			dto.setName( map.get(key));
			result.add(dto);
			
		}
		
		return result;
	}
	
	@SuppressWarnings("unchecked")
	private Map<String, String> getSLPAgentNamesFromConfig(){
		// This immutable empty map is what callers get when the property is missing or the JSON is
		// unreadable, so getFilters yields an empty list and discovery gets no names.
		Map<String, String> map = Collections.emptyMap();
		
		String json = null;
		
		try {
			json = cm.getStringConfigurationProperty(SYNCTHRU_DISCOVERY_SERVICE_FILTER);
		} catch (NoSuchConfigurationPropertyRegisteredException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage());
		}
		
		if (json != null) {
			try {
				// Parsing into a LinkedHashMap keeps the key order of the JSON text, and that
				// order sets the order of the filters and of the names passed to discovery.
				map = mapper.readValue(json, new TypeReference<LinkedHashMap<String, String>>() { });
			} catch (Exception e) {
				logService.log(LogService.LOG_ERROR, "Could not parse json string "+json);
			}
		}
		
		return map;
	}
}
