/*
 * Forwards each call to the wrapped operation decision service. When the proxy throws
 * ServiceProxyDestroyedException, it raises the shared flag in IpcConstants and returns a fallback
 * instead of throwing. Id, provider id and service class name fall back to this adapter's class
 * name, a fixed provider string and the interface name, and getAlgorithm returns null. A decision
 * falls back to a Failed result.
 */
package com.samsung.solution.xoah.platform.ipc;

import java.util.List;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.Result;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.resource.IOperationDecisionService;

import org.eclipse.gemini.blueprint.service.importer.ServiceProxyDestroyedException;

public class OperationDecisionServiceAdapterImpl implements IOperationDecisionService {

	/**
	 * Set once in the constructor; a destroyed proxy stays in place, so each later call throws, is
	 * caught and falls back again.
	 */
	private IOperationDecisionService operationDecisionService;

	public OperationDecisionServiceAdapterImpl(IOperationDecisionService service) {
		operationDecisionService = service;
	}

	public String getId() {
		String id = null;
		try {
			id = operationDecisionService.getId();
		} catch (ServiceProxyDestroyedException e) {
			IpcConstants.setServiceProxyDestroyed();
			id = OperationDecisionServiceAdapterImpl.class.getName();
		}
		return id;
	}

	public String getProviderId() {
		String providerId = null;
		try {
			providerId = operationDecisionService.getProviderId();
		} catch (ServiceProxyDestroyedException e) {
			IpcConstants.setServiceProxyDestroyed();
			providerId = "Samsung.UniThru";
		}
		return providerId;
	}

	public String getAlgorithm() {
		String algorithm = null;
		try {
			algorithm = operationDecisionService.getAlgorithm();
		} catch (ServiceProxyDestroyedException e) {
			// No fallback value here, so a destroyed proxy yields null.
			IpcConstants.setServiceProxyDestroyed();
		}
		return algorithm;
	}

	public String getServiceClassName() {
		String serviceClassName = null;
		try {
			serviceClassName = operationDecisionService.getServiceClassName();
		} catch (ServiceProxyDestroyedException e) {
			IpcConstants.setServiceProxyDestroyed();
			serviceClassName = IOperationDecisionService.class.getName();
		}
		return serviceClassName;
	}

	@Override
	public Result<Result.ResultEnum, List<IMessageCode>> isAllowed(IResource resource, String operation) {
		Result<Result.ResultEnum, List<IMessageCode>> result = null;
		try {
			result = operationDecisionService.isAllowed(resource, operation);
		} catch (ServiceProxyDestroyedException e) {
			IpcConstants.setServiceProxyDestroyed();
			// A destroyed proxy turns every decision into Failed, so operations are refused rather
			// than allowed. The getProviderId and getId calls here reach the same destroyed proxy,
			// catch the exception again and supply their fallbacks. The Result is built as a raw
			// type, so its type arguments are not checked.
			result = new Result(null, Result.ResultEnum.Failed, getProviderId(), getId());
		}
		return result;
	}

}
