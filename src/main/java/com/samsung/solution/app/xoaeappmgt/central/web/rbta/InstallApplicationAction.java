/*
 * Installs a fixed set of applications on the device that triggered a rule. The constructor parses
 * the decoded action data as a JSON array of application resource ids; each execution passes that
 * list, the device id and the schedule from the base class to the application manager's install
 * call.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.rbta;

import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManager;
import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManagerException;
import com.samsung.solution.app.xoaeappmgt.central.web.model.Schedule;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

/** Install application action for Rule Base Task Automation. */
public class InstallApplicationAction extends AbstractXoaeAppMgtAction {
    /**
     * Parsed once in the constructor and reused for every execution; its size sets the count in
     * the replacement text, so "[4, 9]" yields "2 " plus the multiple string.
     */
    private final List<Integer> selectedAppResourceIds;

    public InstallApplicationAction(byte[] binaryValue, IRule rule,
            IRuleFactorySpiService ruleFactorySpiService,
            IRemoteUiPortalService remoteUiPortalService, LogService logService,
            ObjectMapper mapper, ApplicationManager applicationManager,
            IXoaContextHolderService xoaContextHolderService, 
			IXoaContextHolderSpiService contextHolderSpiService,
			IListingManagerService listingManagerService, ITaskNameManager taskNameManager, 
			Bundle bundle)
            throws JsonParseException, JsonMappingException, IOException {
        super(binaryValue, rule, ruleFactorySpiService,
                remoteUiPortalService, logService, mapper, applicationManager, xoaContextHolderService, contextHolderSpiService, listingManagerService, taskNameManager, bundle);
        // JSON parse, mapping and I/O failures propagate from here; the factory turns them into
        // deserializer errors.
        selectedAppResourceIds = mapper.readValue(deserializedData, ArrayList.class);
    }

    @Override
    protected void onExecute(final Long deviceResourceId, Schedule schedule) throws RbtaException {
        try {
			// Wraps the single triggering device in a one-element list, so each rule firing
			// installs on exactly that device.
			applicationManager.install(Arrays.asList(deviceResourceId), selectedAppResourceIds, schedule);
		} catch (ApplicationManagerException e) {
			// Keeps the manager's message code but reports the RBTA code as Unknown, with the
			// original exception as cause.
			throw new RbtaException(e.getMessageCode(), RbtaException.RbtaExceptionCode.Unknown, e);
		}
    }

    @Override
    protected int getDataListSize() {
        return selectedAppResourceIds.size();
    }
}
