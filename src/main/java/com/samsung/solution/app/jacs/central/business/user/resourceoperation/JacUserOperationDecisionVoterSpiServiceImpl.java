/*
 * Votes on whether a user resource may be removed. It abstains on anything other than a Remove of
 * an IXoaUserDetails. It denies if the user holds direct access rights or the user's group holds
 * group permissions, and grants otherwise. Every result carries this voter's provider and id; only
 * a denial also carries a warning message code from the message code manager.
 */
package com.samsung.solution.app.jacs.central.business.user.resourceoperation;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserAccessRights;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.group.IJacGroupPermissionDao;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.user.IJacUserPermissionDao;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.List;

import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.Result;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.resource.IOperationDecisionService;
import net.xoaframework.spi.resource.IOperationDecisionVoterSpiService;

import org.apache.commons.collections.CollectionUtils;
import org.osgi.service.log.LogService;

public class JacUserOperationDecisionVoterSpiServiceImpl implements IOperationDecisionVoterSpiService {

    private final LogService logService;
    private final IJacUserPermissionDao permissionDao;
    private final IJacGroupPermissionDao groupPermissionDao;
    private final IMessageCodeManagerService messageCodeManagerService;

    public JacUserOperationDecisionVoterSpiServiceImpl(final IMessageCodeManagerService messageCodeManagerService,
                                                       final IJacUserPermissionDao permissionDao,
                                                       final IJacGroupPermissionDao groupPermissionDao,
                                                       final LogService logService) {
        this.messageCodeManagerService = messageCodeManagerService;
        this.permissionDao = permissionDao;
        this.groupPermissionDao = groupPermissionDao;
        this.logService = logService;
    }

    /**
     * Id and algorithm both report this class's fully qualified name.
     */
    @Override
    public String getId() {
        return JacUserOperationDecisionVoterSpiServiceImpl.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return JacUserOperationDecisionVoterSpiServiceImpl.class.getName();
    }

    @Override
    public String getServiceClassName() {
        return IOperationDecisionVoterSpiService.class.getName();
    }

    /**
     * Reports the interface's simple name, not its qualified name, as the resource class this
     * voter handles.
     */
    @Override
    public String getResourceClassName() {
        return IXoaUserDetails.class.getSimpleName();
    }

    @Override
    public Result<VoteEnum, IMessageCode> vote(final IResource resource, final String operation) {
        // operation is dereferenced only after the resource passes the type check, so a null
        // operation throws NullPointerException there. The match against the enum constant's name
        // is case sensitive.
        if (resource == null
                || !(resource instanceof IXoaUserDetails)
                || !operation.equals(IOperationDecisionService.ResourceOperationEnum.Remove.name())) {
            return getAbstainResult();
        }
        // A JacException from the user lookup is logged and swallowed; the vote then goes on to
        // the group check instead of denying.
        try {
            if(CollectionUtils.isNotEmpty(findUserAccessRights(resource))) {
                return getDenidedResult();
            }
        } catch (final JacException ex) {
            logService.log(LogService.LOG_ERROR, "exception occured during voting for user deletion with user id " + resource.getResourceId(), ex);
        }
        // The group check runs only when the user has no direct rights, and a user without a group
        // skips it. Example: a user with no rights whose group has one permission gets Denied.
        IUserGroup group = ((IXoaUserDetails) resource).getGroup();
        if(group != null && CollectionUtils.isNotEmpty(groupPermissionDao.getGroupPermissionsByGroupId(group.getResourceId()))) {
            return getDenidedResult();
        }
        return getGrantedResult();
    }

    /**
     * Builds a Normal-severity warning keyed to the user-delete voter failure and pairs it with
     * Denied.
     */
    private Result<VoteEnum, IMessageCode> getDenidedResult() {
        final IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning,
                SeverityLevelEnum.Normal, "jac.userpermission.user.delete.voter.failed");
        return new Result<VoteEnum, IMessageCode>(
                messageCode, VoteEnum.Denied, getProviderId(), getId());
    }

    /**
     * Granted carries no message code, and neither does the abstain result below.
     */
    private Result<VoteEnum, IMessageCode> getGrantedResult() {
        return new Result<VoteEnum, IMessageCode>(null, VoteEnum.Granted, getProviderId(), getId());
    }

    /**
     * Package-private rather than private, so code in the same package can call or override it. A
     * JacException thrown here is caught by vote.
     */
    List<IJacUserAccessRights> findUserAccessRights(IResource resource) throws JacException {
        return permissionDao.getJacUserAccessRightsByUserId(resource.getResourceId());
    }

    private Result<VoteEnum, IMessageCode> getAbstainResult() {
        return new Result<VoteEnum, IMessageCode>(null, VoteEnum.Abstain, getProviderId(), getId());
    }

}
