/*
 * Decides whether a device resource may be removed, as one voter in the operation decision
 * framework. For a Remove operation on an IDevice, vote looks up the JAC device linked to the core
 * device id. If that record is ENABLED, removal is denied with a warning message code. If there is
 * no linked record, or its state is anything else, removal is granted. Every other input yields
 * Abstain. Each Result carries this voter's provider id and id, so the framework can attribute the
 * vote.
 */
package com.samsung.solution.app.jacs.central.business.device.resourceoperation;

import com.samsung.solution.app.jacs.central.localapi.business.JacListingServiceUtils;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacStateEnum;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.Result;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.resource.IOperationDecisionService;
import net.xoaframework.spi.resource.IOperationDecisionVoterSpiService;

import org.apache.log4j.Logger;

public class JacDeviceOperationDecisionVoterSpiServiceImpl implements IOperationDecisionVoterSpiService {

	private static final Logger logger = Logger.getLogger(JacDeviceOperationDecisionVoterSpiServiceImpl.class);

	private final IListingManagerService listingManagerService;

	private final IMessageCodeManagerService messageCodeManagerService;

	public JacDeviceOperationDecisionVoterSpiServiceImpl(
			IListingManagerService listingManagerService,
			IMessageCodeManagerService messageCodeManagerService) {
		super();
		this.listingManagerService = listingManagerService;
		this.messageCodeManagerService = messageCodeManagerService;
	}

	@Override
	public String getId() {
		// getId and getAlgorithm both return this class name.
		return JacDeviceOperationDecisionVoterSpiServiceImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		// The fixed provider id is stamped into every Result built in vote.
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return JacDeviceOperationDecisionVoterSpiServiceImpl.class.getName();
	}

	@Override
	public String getServiceClassName() {
		return IOperationDecisionVoterSpiService.class.getName();
	}

	@Override
	public String getResourceClassName() {
		// Binds the voter to device resources, but vote still checks the type itself.
		return IDevice.class.getName();
	}

	@Override
	public Result<VoteEnum, IMessageCode> vote(IResource resource,
			String operation) {
		// The result stays null on the abstain paths and is filled in by the fallback at the end
		// of the method.
		Result<VoteEnum, IMessageCode> result = null;
		VoteEnum vote = VoteEnum.Abstain;
		if (resource != null && resource instanceof IDevice) {
			// The operation arrives as a string, so it is compared with the enum constant's name.
			if (operation.equals(IOperationDecisionService.ResourceOperationEnum.Remove.name())) {
				IJacDevice jacDevice = JacListingServiceUtils
						.getJacDeviceByDeviceCoreId(listingManagerService,
								resource.getResourceId());
				// Example: a core device with no JAC record at all cannot block its own removal,
				// so the vote is Granted.
				if (jacDevice == null) {
					// The jac device exist in the core but there is no
					// corresponding JacDevice, so allow removal.
					vote = VoteEnum.Granted;
					result = new Result<VoteEnum, IMessageCode>(null, vote,
							getProviderId(), getId());
				} else if (jacDevice.getJacState() != null
						&& jacDevice.getJacState().equals(JacStateEnum.ENABLED)) {
					// Deny removing the device.
					vote = VoteEnum.Denied;
					// The message code carries the reason for the denial back to the caller
					// alongside Denied; the grant paths pass null instead.
					IMessageCode messageCode = messageCodeManagerService
							.instance(MessageTypeEnum.Warning,
									SeverityLevelEnum.Normal,
									"jac.jacstate.device.delete.voter.failed");
					result = new Result<VoteEnum, IMessageCode>(messageCode,
							vote, getProviderId(), getId());
				} else {
					// The device state is Disabled or Not Supported which is
					// allowed to be deleted.
					vote = VoteEnum.Granted;
					result = new Result<VoteEnum, IMessageCode>(null, vote,
							getProviderId(), getId());
				}
			}
		}

		// Reached for a null or non-device resource and for any operation other than Remove,
		// giving Abstain with no message.
		if (result == null) {
			result = new Result<VoteEnum, IMessageCode>(null, vote,
					getProviderId(), getId());
		}
		return result;
	}

}
