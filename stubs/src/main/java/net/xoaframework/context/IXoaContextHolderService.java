/* Stand-in for the platform API type net.xoaframework.context.IXoaContextHolderService (the host platform is not available): members the project calls. */
package net.xoaframework.context;

public interface IXoaContextHolderService {

    /** @return the context (user, managed domain) of the current thread, or null when none is set. */
    IXoaContext getXoaContext();
}
