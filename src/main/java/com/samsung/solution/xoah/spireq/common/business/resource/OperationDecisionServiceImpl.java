/*
 * Decides whether an operation on a resource is allowed by combining per-resource voters with an
 * optional decision service. isAllowed narrows the voters, and later the decision services, to
 * those whose resourceClassName matches the resource's class name, using a JXPath query in
 * getServiceByResource. With no decision service, the first Denied vote fails the request;
 * otherwise the matching voters are handed to the first matching decision service. Any path that
 * yields no result ends as Ok with an empty message list.
 */
package com.samsung.solution.xoah.spireq.common.business.resource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.Result;
import net.xoaframework.ext.types.Result.ResultEnum;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.resource.IOperationDecisionService;
import net.xoaframework.spi.provider.IProviderManagerSpiService;
import net.xoaframework.spi.resource.IOperationDecisionSpiService;
import net.xoaframework.spi.resource.IOperationDecisionVoterSpiService;
import net.xoaframework.spi.resource.IOperationDecisionVoterSpiService.VoteEnum;

import org.apache.commons.jxpath.JXPathContext;
import org.osgi.service.log.LogService;

public class OperationDecisionServiceImpl implements
		IOperationDecisionService {
	private LogService logService;
	private Collection<IOperationDecisionVoterSpiService> voterSpiServiceList;
	private List<IOperationDecisionSpiService> operationDecisionSpiServiceList;
	private IProviderManagerSpiService providerManagerSpiService;

	public OperationDecisionServiceImpl(LogService logService,
			Collection<IOperationDecisionVoterSpiService> voterSpiServiceList,
			List<IOperationDecisionSpiService> operationDecisionSpiServiceList) {
		super();
		this.logService = logService;
		this.providerManagerSpiService = null;
		this.voterSpiServiceList = voterSpiServiceList;
		this.operationDecisionSpiServiceList = operationDecisionSpiServiceList;
	}

	@Override
	public String getAlgorithm() {
		return "Unamimous";
	}

	@Override
	public String getId() {
		return OperationDecisionServiceImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getServiceClassName() {
		return IOperationDecisionService.class.getName();
	}

	@Override
	public Result<ResultEnum, List<IMessageCode>> isAllowed(IResource resource, String operation) {
		List<IMessageCode> messageCodeList = new ArrayList<IMessageCode>();
		Result<ResultEnum, List<IMessageCode>> result = null;
		logService.log(LogService.LOG_DEBUG, "OperationDecisionServiceImpl(isAllowed) resource: " + resource);
		// Only voters registered for this resource's class name take part in the vote below and in
		// the call to the decision service.
		List<IOperationDecisionVoterSpiService> resourceVoterSpiServiceList = getServiceByResource(resource, voterSpiServiceList);
		List<IOperationDecisionSpiService> localOperationDecisionSpiServiceList = null;
		if (providerManagerSpiService != null) {
			localOperationDecisionSpiServiceList = providerManagerSpiService.getXoaServiceFromAllProviders(IOperationDecisionSpiService.class.getName());
		}
		else {
			localOperationDecisionSpiServiceList = operationDecisionSpiServiceList;
		}
		
		// Without any decision service the voters are polled in collection order, and polling
		// stops at the first Denied vote.
		if (localOperationDecisionSpiServiceList == null || localOperationDecisionSpiServiceList.size() == 0) {
			// No decision service: the first denying voter fails the operation
			for (IOperationDecisionVoterSpiService voterSpiService : resourceVoterSpiServiceList) {
				Result<VoteEnum, IMessageCode> voteValue = voterSpiService.vote(resource, operation);
				// A null vote, or any vote other than Denied, is skipped, so a request with no
				// voters or no denial falls through to the Ok result.
				if (voteValue != null && voteValue.getResult() == VoteEnum.Denied) {
					if (voteValue.getValue() != null) {
			   		  messageCodeList.add(voteValue.getValue());
			   	  }
					result = new Result<ResultEnum, List<IMessageCode>>(
							messageCodeList, ResultEnum.Failed,
							this.getProviderId(), this.getId());
					break;
				}
			}
		}
		else {
			// Decision services are filtered by resource class name too; if none match, result
			// stays null and the request ends as Ok.
			localOperationDecisionSpiServiceList = getServiceByResource(resource, localOperationDecisionSpiServiceList);	
			if (localOperationDecisionSpiServiceList.size() > 0) {
				// Only the first matching service decides, so list order sets priority.
				IOperationDecisionSpiService operationDecisionSpiService = localOperationDecisionSpiServiceList.get(0);
				result = operationDecisionSpiService.isAllowed(resource, resourceVoterSpiServiceList, operation);
			 }
		}
		// This is reached when nothing was denied, no decision service matched, or the chosen
		// service returned null.
		if (result == null) {
			result = new Result<ResultEnum, List<IMessageCode>>(
					messageCodeList, ResultEnum.Ok,
					this.getProviderId(), this.getId());
		}
		
		return result;
	}


	@SuppressWarnings("unchecked")
	private <T> List<T> getServiceByResource(IResource resource, Collection<T> serviceList) {
		// Evaluates the query over the collection itself, reading each element's resourceClassName
		// bean property. For a resource class name "Printer" the query is
		// ".[resourceClassName='Printer']", and selectNodes returns the matching elements in
		// collection order.
		List<T> serviceList_result = Collections.EMPTY_LIST;
		JXPathContext jxPathContext = JXPathContext.newContext(serviceList);
		StringBuilder jxPathQuery = new StringBuilder();
		jxPathQuery.append(".[");
		jxPathQuery.append("resourceClassName='").append(resource.getResourceClassName()).append("']");
		
		serviceList_result = (List<T>) jxPathContext
				.selectNodes(jxPathQuery.toString());
		
		return serviceList_result;
	}
}
