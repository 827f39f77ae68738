/* Stand-in for the platform API type net.xoaframework.spi.resource.IOperationDecisionVoterSpiService (the host platform is not available): members the project calls. */
package net.xoaframework.spi.resource;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.ext.types.Result;
import net.xoaframework.messagecode.IMessageCode;

public interface IOperationDecisionVoterSpiService extends IServiceType {

    /** Vote of one voter on one operation. */
    enum VoteEnum {
        Granted, Denied, Abstain
    }

    /** @return the name of the resource interface this voter decides on */
    String getResourceClassName();

    /**
     * @param resource the resource the operation is about
     * @param operation the operation (a ResourceOperationEnum name)
     * @return the vote, with an optional message code explaining a denial
     */
    Result<VoteEnum, IMessageCode> vote(IResource resource, String operation);
}
