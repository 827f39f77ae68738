/*
 * Rule condition that is true when the group carried by an event is the configured group or, with
 * subgroups included, lies beneath it. evaluate reads the OSGi event from the execution context
 * and takes its target user group property. It compares that group's id with the configured id,
 * then walks up through the ancestors, reloading each one through the user management service.
 * getStringForReplacement returns the configured group's name, or a fixed text when the group no
 * longer exists.
 */
package com.samsung.solution.app.usermgt.central.business.rbta;

import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionSpi;

import java.io.IOException;

import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.spi.rbta.IRuleFactorySpiService;
import net.xoaframework.spi.types.IExecutionContextSpi;

import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

public class UserGroupIsConditionSpiImpl extends AbstractConditionSpi {

    private static final String UTF_8 = "utf-8";
    private static final String UNKNOWN_GROUP = "no longer existing group";
    private final UserGroupIsParams params;
    private IUserManagementService userManagementService;

    public UserGroupIsConditionSpiImpl(byte[] binaryValue, IRule rule,
            IRuleFactorySpiService ruleFactorySpiService,
            IRemoteUiPortalService remoteUiPortalService,
            LogService logService, ObjectMapper mapper, IUserManagementService userManagementService) throws IOException {

        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
        // Drops the first two bytes and decodes the rest as UTF-8 JSON, so binaryValue needs at
        // least two bytes.
        byte[] dest = new byte[binaryValue.length - 2];
        System.arraycopy(binaryValue, 2, dest, 0, dest.length);
        String json = new String(dest, UTF_8);
        this.userManagementService = userManagementService;
        params = mapper.readValue(json, UserGroupIsParams.class);
    }

    @Override
    public boolean evaluate(IExecutionContextSpi executionContext) {
        Object object = executionContext.getValue(Event.class.getName());
        // A missing event, or an event without a target group, makes the condition false rather
        // than raising an error.
        if (object == null) {
            return false;
        }
        Event event = (Event) object;
        IUserGroup userGroup = (IUserGroup) event
                .getProperty(IUserManagementEventKeys.TARGET_USER_GROUP);
        if (userGroup == null) {
            return false;
        }
        userGroup.getType();
        Long paramsGroupId = params.getGroupId();
        // A direct match is true whatever groupWithSubgroups says.
        if (userGroup.getResourceId().equals(paramsGroupId)) {
            return true;
        }
        IUserGroup parentGroup = userGroup.getParent();
        // Example: the event group is 7 with parent 5, and the configured group is 3. Id 5 is not
        // 3, so group 5 is loaded and its parent is taken; if that parent is 3, the next pass
        // matches and returns true.
        if(params.isGroupWithSubgroups() && parentGroup!=null){
            while(parentGroup != null) {
                Long parentId = parentGroup.getResourceId();
                if(parentId.equals(paramsGroupId)) {
                    return true;
                } else {
                    // Reloads the ancestor from the service before taking its parent. If the
                    // ancestor cannot be found, the walk stops with false. Reaching a group with
                    // no parent also ends the loop with false.
                    parentGroup = userManagementService.getGroup(parentId);
                    if(parentGroup==null) {
                        return false;
                    }
                    parentGroup = parentGroup.getParent();
                }
            } 
        }
        return false;
    }

    @Override
    public String getStringForReplacement() {
        // Looked up on each call, so the current name is shown, or UNKNOWN_GROUP once the id no
        // longer resolves.
        IUserGroup g = userManagementService.getGroup(params.getGroupId());
        if(g!=null){
            return g.getName();
        }
        return UNKNOWN_GROUP;
    }
}
