/*
 * Votes on whether a user group may be removed. Any other resource or operation gets an
 * abstention, and a removal is granted only when the permission store holds no access rights for
 * that group. The framework calls vote with a resource and an operation name, and the permission
 * DAO is the only data source. Each outcome is built by one of three private helpers, which stamp
 * the result with this voter's provider id and id. Only a denial carries a message code, created
 * through the message code manager.
 */
package com.samsung.solution.app.jacs.central.business.group.resourceoperation;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupAccessRights;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.group.IJacGroupPermissionDao;

import java.util.List;

import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.Result;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.resource.IOperationDecisionService;
import net.xoaframework.spi.resource.IOperationDecisionVoterSpiService;

import org.osgi.service.log.LogService;

public class JacGroupOperationDecisionVoterSpiServiceImpl implements IOperationDecisionVoterSpiService {
    private final IMessageCodeManagerService messageCodeManagerService;
    private final IJacGroupPermissionDao permissionDao;
    private final LogService logService;

    public JacGroupOperationDecisionVoterSpiServiceImpl(IMessageCodeManagerService messageCodeManagerService,
            IJacGroupPermissionDao permissionDao, LogService logService) {
        this.messageCodeManagerService = messageCodeManagerService;
        this.permissionDao = permissionDao;
        this.logService = logService;
    }

    @Override
    public String getId() {
        return JacGroupOperationDecisionVoterSpiServiceImpl.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return JacGroupOperationDecisionVoterSpiServiceImpl.class.getName();
    }

    @Override
    public String getServiceClassName() {
        return IOperationDecisionVoterSpiService.class.getName();
    }

    /**
     * Returns the simple interface name, while getServiceClassName returns a fully qualified name.
     */
    @Override
    public String getResourceClassName() {
        return IUserGroup.class.getSimpleName();
    }

    /**
     * The operation is compared with the enum constant's name using equals, so it must be exactly
     * "Remove" with that casing, and a null operation abstains.
     */
    @Override
    public Result<VoteEnum, IMessageCode> vote(IResource resource, String operation) {
        if (!(resource instanceof IUserGroup)
                || !IOperationDecisionService.ResourceOperationEnum.Remove.name().equals(operation)) {
            return getAbstainResult();
        }

        // The group's resource id is the lookup key. A null list is treated as no opinion, not as
        // a group with no rights.
        List<IJacGroupAccessRights> groupAccessRights = permissionDao
                .getGroupPermissionsByGroupId(resource.getResourceId());

        logService.log(LogService.LOG_INFO, "groupAccessRights is null: " + (groupAccessRights == null));

        if (groupAccessRights == null) {
            return getAbstainResult();
        } else if (groupAccessRights.isEmpty()) {
            return getGrantedResult();
        }

        return getDeniedResult();
    }

    private Result<VoteEnum, IMessageCode> getAbstainResult() {
        return new Result<VoteEnum, IMessageCode>(null, VoteEnum.Abstain, getProviderId(), getId());
    }

    private Result<VoteEnum, IMessageCode> getGrantedResult() {
        return new Result<VoteEnum, IMessageCode>(null, VoteEnum.Granted, getProviderId(), getId());
    }

    /**
     * A denial attaches a Warning of Normal severity, looked up by a message code key, so the
     * caller receives a reason along with the Denied vote.
     */
    private Result<VoteEnum, IMessageCode> getDeniedResult() {
        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning,
                SeverityLevelEnum.Normal, "jac.grouppermission.group.delete.voter.failed");
        return new Result<VoteEnum, IMessageCode>(messageCode, VoteEnum.Denied, getProviderId(), getId());
    }
}
