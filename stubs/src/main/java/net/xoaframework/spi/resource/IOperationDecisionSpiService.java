/* Stand-in for the platform API type net.xoaframework.spi.resource.IOperationDecisionSpiService (the host platform is not available): members the project calls. */
package net.xoaframework.spi.resource;

/** Decides on an operation on a resource from the votes of the voters of the resource's class. */
public interface IOperationDecisionSpiService {

    /**
     * @return Ok when the voters allow the operation, otherwise a refusal with the message codes
     *         of the voters that denied it
     */
    net.xoaframework.ext.types.Result<net.xoaframework.ext.types.Result.ResultEnum, java.util.List<net.xoaframework.messagecode.IMessageCode>> isAllowed(
            net.xoaframework.ext.types.IResource resource, java.util.List<IOperationDecisionVoterSpiService> voters,
            String operation);
}
