/* Stand-in for the platform API type net.xoaframework.resource.IOperationDecisionService (the host platform is not available): members the project calls. */
package net.xoaframework.resource;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.ext.types.Result.ResultEnum;
import net.xoaframework.ext.types.Result;
import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.ext.types.IResource;
import java.util.List;
public interface IOperationDecisionService extends IServiceType {

    Result<ResultEnum, List<IMessageCode>> isAllowed(IResource resource, String operation);

    /** Operations on a resource that can be asked about. */
    enum ResourceOperationEnum {
        Create, Retrieve, Update, Remove
    }
}
