/*
 * Rule action that moves the user named by a triggering event into a group fixed in the rule. The
 * constructor decodes the rule payload into MoveUserToGroupParams. execute passes the group id and
 * the user's resource id to the user management service. getStringForReplacement supplies the
 * group's current name as the replacement string.
 */
package com.samsung.solution.app.usermgt.central.business.rbta;

import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionSpi;

import java.io.IOException;
import java.util.Arrays;

import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.spi.rbta.IRuleFactorySpiService;
import net.xoaframework.spi.types.IExecutionContextSpi;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

public class MoveUserToGroupAction extends AbstractActionSpi {

	/**
	 * Parsed once, so the group id stays fixed for the action's lifetime even if that group is
	 * later deleted.
	 */
	private final MoveUserToGroupParams destinationGroupInfo;
	private IUserManagementService userManagementService;

	public MoveUserToGroupAction(byte[] binaryValue, IRule rule, IRuleFactorySpiService ruleFactorySpiService,
			IRemoteUiPortalService remoteUiPortalService, LogService logService, ObjectMapper mapper, IUserManagementService userManagementService) throws JsonParseException, JsonMappingException, IOException {
		super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
		this.userManagementService = userManagementService;
		// Needs at least two bytes in binaryValue. The first two are dropped and the rest is read
		// as UTF-8 JSON.
		byte[] dest = new byte[binaryValue.length - 2];
		System.arraycopy(binaryValue, 2, dest, 0, dest.length);
		String json = new String(dest, "utf-8");
		destinationGroupInfo = mapper.readValue(json, MoveUserToGroupParams.class);
	}

	@Override
	public void execute(IExecutionContextSpi executionContext) {
		Object eventObject = executionContext.getValue(Event.class.getName());
		if (eventObject != null) {
			Event event = (Event) eventObject;
			IResource resource = (IResource) event.getProperty("EventResourceKey");
			// Only user resources are moved. Other resources, and events with no resource, do
			// nothing.
			if(resource != null && resource instanceof IXoaUserDetails) {
				userManagementService.moveUsersToGroup(destinationGroupInfo.getGroupId(), Arrays.asList(resource.getResourceId()));
			}
		}
		
	}
	
	@Override
	protected String getStringForReplacement() {
		// Looked up on each call, so a renamed group shows its new name and a deleted or unknown
		// id yields "?".
		IUserGroup group=userManagementService.getGroup(destinationGroupInfo.getGroupId());
		if(group!=null){
			return group.getName();
		} else {
			return "?";
		}
	}

}
