/* Stand-in for the platform API type net.xoaframework.spi.context.IXoaContextHolderSpiService (the host platform is not available): members the project calls. */
package net.xoaframework.spi.context;

import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.context.IXoaContext;
public interface IXoaContextHolderSpiService extends IServiceType, net.xoaframework.context.IXoaContextHolderService {

    void setContext(IXoaContext xoaContext_p);

    IXoaContext getXoaContext();
}
