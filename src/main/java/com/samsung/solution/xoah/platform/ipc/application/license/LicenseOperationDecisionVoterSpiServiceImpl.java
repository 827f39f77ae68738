/*
 * Votes on access to license resources. vote starts from a Denied result and upgrades it to
 * Granted only in one case: the resource is an ILicense, and the license that the injected
 * XOALicenseContainer holds for its app ID is Activated. That license must also be either of an
 * unlimited type, or of a time-limited type that the license manager from IpcConstants reports
 * valid. The getters report the resource class, service class and algorithm name the voter is
 * keyed under.
 */
package com.samsung.solution.xoah.platform.ipc.application.license;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;

import net.xoaframework.app.license.ELicenseState;
import net.xoaframework.app.license.ELicenseType;
import net.xoaframework.app.license.XOALicenseContainer;
import net.xoaframework.ext.app.license.ILicense;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.Result;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.spi.resource.IOperationDecisionVoterSpiService;

/**
 * License 리소스에 대한 접근은 해당 앱의 라이센스가 활성화되어 있고 유효할 때만 Granted 해주고,
 * 그 외에는 Denied 해줌.
 */
public class LicenseOperationDecisionVoterSpiServiceImpl implements IOperationDecisionVoterSpiService {

	/**
	 * Source of the current license for an app ID; vote reads from it rather than relying on the
	 * state carried by the passed resource.
	 */
	private XOALicenseContainer xoaLicenseContainer;

	public LicenseOperationDecisionVoterSpiServiceImpl(XOALicenseContainer xoaLicenseContainer) {
		this.xoaLicenseContainer = xoaLicenseContainer;
	}

	@Override
	public String getAlgorithm() {
		return "Unanimous";
	}

	@Override
	public String getId() {
		return LicenseOperationDecisionVoterSpiServiceImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getResourceClassName() {
		return ILicense.class.getName();
	}

	@Override
	public String getServiceClassName() {
		return IOperationDecisionVoterSpiService.class.getName();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Result<VoteEnum, IMessageCode> vote(final IResource resource, final String operation) {
		// Default outcome: anything not matched below, including a non-ILicense resource or a
		// missing license, returns Denied.
		Result<VoteEnum, IMessageCode> result = new Result(null, VoteEnum.Denied, getId(), getProviderId());
		
		// 4 = debug 로그 레벨
		IpcConstants.getLogService().log(4, "LicenseOperationDecisionVoterSpiServiceImpl(vote) resource: " + resource);
		if (resource instanceof ILicense) {
			ILicense xoaLicense = (ILicense)resource;
			// Re-fetches by app ID so the decision uses the container's current license; the
			// result may be null when the container has none.
			xoaLicense = (ILicense) xoaLicenseContainer.getLicense(xoaLicense.getAppId());
			
			if ((xoaLicense != null) && (xoaLicense.getState() == ELicenseState.Activated)) {
				final ELicenseType type = xoaLicense.getType();
				switch (type) {
				// Enable and NonCommercial licenses get no validity check, so being Activated
				// alone grants access.
				case Enable:
				case NonCommercial:
					result = new Result(null, VoteEnum.Granted, getId(), getProviderId());
					break;
				// Trial, Charged 그리고 디버깅 라이센스인 BuiltinTrial도 결국에는 가용기간이 정해져 있는 라이센스이다.
				// 만기 여부를 검사하고 만기가 되었을 경우 Denied 시켜야 한다.
				case BuiltinTrial:
				case Charged:
				case Trial:
				case Demo:
					// Only these four types consult the license manager; for example an Activated
					// Trial that isValid rejects stays Denied.
					boolean isValid = IpcConstants.getLicenseManager().isValid(xoaLicense);
					if (isValid) {
						result = new Result(null, VoteEnum.Granted, getId(), getProviderId());
					}
					break;
				// Any other type, such as Disable or Unknown, keeps the Denied default.
				default:
					break;
				}
			}
		}
		return result;
	}
}
