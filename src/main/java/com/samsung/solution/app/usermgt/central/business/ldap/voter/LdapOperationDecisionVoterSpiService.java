/*
 * Votes on operations against LDAP server settings and blocks removal of a server that still has
 * users. vote abstains for any other resource type or operation. For Remove, it asks the user DAO
 * how many users belong to that server's resource id. It denies with an error message code when
 * the count is above zero and grants otherwise. The getter methods identify the voter and bind it
 * to the voter service interface and the LDAP settings resource class.
 */
package com.samsung.solution.app.usermgt.central.business.ldap.voter;

import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;

import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.Result;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.resource.IOperationDecisionService;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeException;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeHelper;
import net.xoaframework.spi.resource.IOperationDecisionVoterSpiService;

public class LdapOperationDecisionVoterSpiService implements IOperationDecisionVoterSpiService {

	private final IUserDao userDao;
	private final IMessageCodeManagerService mcService;
	
	public LdapOperationDecisionVoterSpiService(
			IUserDao userDao, IMessageCodeManagerService mcService) {
		this.userDao = userDao;
		this.mcService = mcService;
	}

	@Override
	public String getId() {
		// Id and provider id are both the class name, so each Result built in vote carries the
		// same name twice.
		return LdapOperationDecisionVoterSpiService.class.getName();
	}

	@Override
	public String getProviderId() {
	    return LdapOperationDecisionVoterSpiService.class.getName();
	}

	@Override
	public String getAlgorithm() {
	    return "Samsung.UniThru";
	}

	@Override
	public String getServiceClassName() {
	    return IOperationDecisionVoterSpiService.class.getName();
	}

	@Override
	public String getResourceClassName() {
	    return ILdapServerSettings.class.getName();
	}

	@Override
	public Result<VoteEnum, IMessageCode> vote(IResource resource, String operation) {
		if (resource instanceof ILdapServerSettings) {
			// operation must be non-null once the resource is LDAP settings. Only the Remove
			// constant's name matches, so every other operation falls through to Abstain.
			if (operation.equals(IOperationDecisionService.ResourceOperationEnum.Remove.name())) {
				// Example: a server with 3 users gives a count of 3, so removal is Denied. A count
				// of 0 reaches the Granted result below.
				if (userDao.getLdapUsersCount(resource.getResourceId()) > 0) {
					final MessageCodeException exception = MessageCodeHelper.newErrorNormalException(
							mcService, "usermanagement.ldapvoter.error.usersexist");
					return new Result<VoteEnum, IMessageCode>(
						exception.getMessageCode(), VoteEnum.Denied,
						getProviderId(), getId(), exception);
				}
				return new Result<VoteEnum, IMessageCode>(
						null, VoteEnum.Granted, getProviderId(), getId());				
			}
		}
		return new Result<VoteEnum, IMessageCode>(
				null, VoteEnum.Abstain, getProviderId(), getId());
	}
}
