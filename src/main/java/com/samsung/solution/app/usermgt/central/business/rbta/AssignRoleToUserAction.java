/*
 * Rule action that, when an event about a user fires it, calls updateUsersRoles with that user and
 * the role ids configured in the rule. The constructor decodes the rule's binary payload into
 * AssignRoleToUserParams once. execute then reads the OSGi event from the execution context and
 * passes the user's resource id and those roles to the user management service.
 */
package com.samsung.solution.app.usermgt.central.business.rbta;

import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionSpi;

import java.io.IOException;
import java.util.Arrays;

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

public class AssignRoleToUserAction extends AbstractActionSpi {

	/**
	 * Parsed once at construction and reused by every execute call of this action.
	 */
	private final AssignRoleToUserParams	roleToAssignInfo;
	private IUserManagementService userManagementService;

	public AssignRoleToUserAction(byte[] binaryValue, IRule rule, IRuleFactorySpiService ruleFactorySpiService,
			IRemoteUiPortalService remoteUiPortalService, LogService logService, ObjectMapper mapper, IUserManagementService userManagementService) throws JsonParseException, JsonMappingException, IOException {
		super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
		this.userManagementService = userManagementService;
		// binaryValue must hold at least two bytes. The first two are skipped and the rest is
		// decoded as UTF-8 JSON, so a 20-byte payload yields 18 bytes of JSON.
		byte[] dest = new byte[binaryValue.length - 2];
		System.arraycopy(binaryValue, 2, dest, 0, dest.length);
		String json = new String(dest, "utf-8");
		roleToAssignInfo = mapper.readValue(json, AssignRoleToUserParams.class);
	}

	@Override
	public void execute(IExecutionContextSpi executionContext) {
		Object eventObject = executionContext.getValue(Event.class.getName());
		if (eventObject != null) {
			Event event = (Event) eventObject;
			IResource resource = (IResource) event.getProperty("EventResourceKey");
			// Events without a resource, or whose resource is not a user, are ignored without any
			// error.
			if(resource != null && resource instanceof IXoaUserDetails) {
				// The single user id is wrapped in a one-element list because the service takes a
				// batch of users.
				userManagementService.updateUsersRoles(Arrays.asList(resource.getResourceId()), roleToAssignInfo.getRoles());
			}
		}
		
	}

}
