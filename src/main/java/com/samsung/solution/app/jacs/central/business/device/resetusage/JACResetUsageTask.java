/*
 * Resets JAC usage on devices, then zeroes the stored usage counts of every user and group
 * permission tied to each device that reports success. runTask reads the managed domain and device
 * list from the callback properties and narrows the list through the inherited
 * getJacEnabledDeviceIds. It then handles the devices one at a time. Failures for one device are
 * logged and the loop moves on, so a device that cannot be reset does not block the others.
 */
package com.samsung.solution.app.jacs.central.business.device.resetusage;

import com.samsung.solution.app.jacs.central.business.AbstractJacDeviceOrientedTask;
import com.samsung.solution.app.jacs.central.localapi.business.core.IJACDeviceOperationCore;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.group.IJacGroupPermissionDao;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.user.IJacUserPermissionDao;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import com.samsung.solution.app.jacs.common.business.device.usage.JacResetUsageTaskReply;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.List;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.messagecode.IMessageCodeManagerService;

import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

public class JACResetUsageTask extends AbstractJacDeviceOrientedTask<JACResetUsageTaskProperties> {
	
	private static final Logger logger = Logger.getLogger(JACResetUsageTask.class);
	
	private IJACDeviceOperationCore jacDeviceOperationImpl;
	private IJacUserPermissionDao userPermissionDao;
	private IJacGroupPermissionDao groupPermissionDao;

    public JACResetUsageTask(String taskName, String taskType, String userId, EventAdmin eventAdminService, String providerId, String serviceId, String taskFactoryProviderId,
			String taskFactoryServiceId, JACResetUsageTaskProperties jacResetUsageTaskProperties, IListingManagerService listingManagerService,
			IMessageCodeManagerService messageCodeManagerService, IJACDeviceOperationCore jacDeviceOperationCore, 
			IJacUserPermissionDao userPermissionDao, IJacGroupPermissionDao groupPermissionDao) {
		super(taskName, taskType, userId, eventAdminService, providerId, serviceId, taskFactoryProviderId, taskFactoryServiceId, jacResetUsageTaskProperties, listingManagerService, messageCodeManagerService, logger);
		this.jacDeviceOperationImpl = jacDeviceOperationCore;
		this.userPermissionDao = userPermissionDao;
		this.groupPermissionDao = groupPermissionDao;
	}

	@Override
	public void runTask(JacTaskTypeEnum type) {
		Long managedDomainId = getCallbackProperties().getManagedDomainId();
		List<Long> jacDeviceIdsFromTask = getCallbackProperties().getDeviceIdsList();
		List<Long> jacDeviceIds = getJacEnabledDeviceIds(managedDomainId, jacDeviceIdsFromTask);
		for(Long deviceId : jacDeviceIds) {
			// Any exception for one device, whether from the device call or from an unchecked
			// failure during the permission updates, is caught here so the remaining devices are
			// still processed.
			try {
				JacResetUsageTaskReply reply = jacDeviceOperationImpl.resetJacUsage(deviceId);
				processJacUsageForDevice(reply, deviceId);
			}
			catch(Exception e) {
				logger.error("Cannot reset JAC usage jac device id=" + deviceId, e);
			}
		}
	}
	
	private void processJacUsageForDevice(JacResetUsageTaskReply reply, Long deviceId) {
		// Stored counts are changed only after the device returns a successful reply; a null or
		// unsuccessful reply leaves both user and group counts untouched.
		if(reply != null && reply.isSuccess()){
			try{
				// For each user access right assigned to the device, every permission under it is
				// set to the string "0" and saved one by one; a JacException ends the remaining
				// user updates for this device.
				List<IJacUserAccessRights> userAccessRightsList = userPermissionDao.getAssignedUsersForDevice(deviceId);
				for(IJacUserAccessRights uAccessRights : userAccessRightsList){
					List<IJacUserPermissions> permList = userPermissionDao.getUserPermissionByAccessRightId(
							uAccessRights.getId());
					for(IJacUserPermissions up: permList){
						up.setUsageCount("0");
						userPermissionDao.updateUserPermission(up);
					}
				}
			}catch(JacException e){
				logger.warn(e.getMessage(), e);
			}
			
			// Group permissions get their own try block, so a JacException while zeroing user
			// counts does not skip the group counts.
			try{
				List<IJacGroupAccessRights> groupAccessRightsList = groupPermissionDao.getAssignedGroupsForDevice(deviceId);
				for(IJacGroupAccessRights gAccessRights : groupAccessRightsList){
					List<IJacGroupPermissions> permList = groupPermissionDao.getGroupPermissionByAccessRightId(
							gAccessRights.getId());
					for(IJacGroupPermissions up: permList){
						up.setUsageCount("0");
						groupPermissionDao.updateGroupPermission(up);
					}
				}
			}catch(JacException e){
				logger.warn(e.getMessage(), e);
			}
		}
	}
}
