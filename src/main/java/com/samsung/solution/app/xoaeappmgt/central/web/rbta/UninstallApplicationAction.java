/*
 * Turns a serialized list of applications into an uninstall request for one device at a time. The
 * constructor parses the deserialized rule data as JSON into maps and converts each map to an
 * UninstallApplicationInfo, so a malformed payload fails at construction rather than at execution.
 * onExecute later rebuilds those entries as EamCollectedAppInfo objects tied to the given device
 * and hands them to ApplicationManager in a single uninstall call. getDataListSize reports how
 * many entries were parsed.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.rbta;

import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManager;
import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManagerException;
import com.samsung.solution.app.xoaeappmgt.central.web.model.EamCollectedAppDeviceInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.EamCollectedAppInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.Schedule;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.rbta.RbtaException;
import net.xoaframework.spi.context.IXoaContextHolderSpiService;
import net.xoaframework.spi.rbta.IRuleFactorySpiService;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

/**
 * Action handler of Application uninstall request.
 * 
 */
public class UninstallApplicationAction extends AbstractXoaeAppMgtAction {
    
    /**
     * Parsed JSON entries, each expected to map the keys vendorId, appId, appName and version to
     * their values.
     */
    private final List<Map<String, String>> rawInfos;
    private List<UninstallApplicationInfo> uninstAppInfos;
    
    public UninstallApplicationAction(byte[] binaryValue, IRule rule,
            IRuleFactorySpiService ruleFactorySpiService,
            IRemoteUiPortalService remoteUiPortalService, LogService logService,
            ObjectMapper mapper, ApplicationManager applicationManager,
            IXoaContextHolderService xoaContextHolderService,
            IXoaContextHolderSpiService contextHolderSpiService,
            IListingManagerService listingManagerService,
            ITaskNameManager taskNameManager, Bundle bundle)
            throws JsonParseException, JsonMappingException, IOException {
        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService,
                logService, mapper, applicationManager, xoaContextHolderService,
                contextHolderSpiService, listingManagerService,
                taskNameManager, bundle);
        // Given ArrayList.class, Jackson maps a JSON array to a list in which each JSON object
        // becomes a map, which is why each element is read as a Map.
        rawInfos = mapper.readValue(deserializedData, ArrayList.class);
        
        uninstAppInfos = new ArrayList<UninstallApplicationInfo>(
                rawInfos.size());
        for (Map<String, String> info : rawInfos) {
            UninstallApplicationInfo newInfo = new UninstallApplicationInfo();
            // The id joins the vendor and application ids with an underscore: vendorId v1 and
            // appId a2 give v1_a2, and a missing key contributes the text null.
            newInfo.setId(info.get("vendorId") + "_" + info.get("appId"));
            newInfo.setAppName(info.get("appName"));
            newInfo.setAppId(info.get("appId"));
            newInfo.setVendorId(info.get("vendorId"));
            newInfo.setVersion(info.get("version"));
            uninstAppInfos.add(newInfo);
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.samsung.solution.app.xoaeappmgt.central.web.rbta.AbstractXoaeAppMgtAction
     * #onExecute(java.lang.Long,
     * com.samsung.solution.app.xoaeappmgt.central.web.model.Schedule)
     */
    @Override
    protected void onExecute(Long deviceResourceId, Schedule schedule)
            throws RbtaException {
        
        // There is one EamCollectedAppInfo per parsed entry, in the same order, and each carries a
        // single device record for deviceResourceId.
        List<Object> appInfos = new ArrayList<Object>(
                uninstAppInfos.size());
        for (UninstallApplicationInfo uninstAppInfo : uninstAppInfos) {
            EamCollectedAppInfo appInfo = new EamCollectedAppInfo();
            appInfo.setId(uninstAppInfo.getId());
            appInfo.setName(uninstAppInfo.getAppName());
            appInfo.setAppRegId(uninstAppInfo.getAppId());
            appInfo.setVendorRegId(uninstAppInfo.getVendorId());
            EamCollectedAppDeviceInfo appDeviceInfo = new EamCollectedAppDeviceInfo();
            // intValue keeps only the low 32 bits of the Long resource id.
            appDeviceInfo.setDeviceId(deviceResourceId.intValue());
            appDeviceInfo.setAppVersion(uninstAppInfo.getVersion());
            appInfo.setDeviceData(Arrays.asList(appDeviceInfo));
            appInfos.add(appInfo);
        }
        
        try {
            // All applications go to the manager in one call together with the schedule; on
            // failure the manager's message code is kept and the RbtaException code is Unknown.
            applicationManager.uninstall(appInfos, schedule);
        } catch (ApplicationManagerException e) {
            throw new RbtaException(e.getMessageCode(),
                    RbtaException.RbtaExceptionCode.Unknown, e);
        }
    }
    
    @Override
    protected int getDataListSize() {
        // uninstAppInfos is only assigned in the constructor, so this is the number of entries
        // parsed from the payload, or zero for an empty JSON array.
        return uninstAppInfos.size();
    }
    
}
