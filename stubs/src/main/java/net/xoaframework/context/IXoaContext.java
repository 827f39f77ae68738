/* Stand-in for the platform API type net.xoaframework.context.IXoaContext (the host platform is not available): members the project calls. */
package net.xoaframework.context;

import net.xoaframework.manageddomain.IManagedDomain;
public interface IXoaContext {

    IManagedDomain getManagedDomain();
}
