/* Stand-in for the platform API type net.xoaframework.xoacommunication.IHandler (the host platform is not available): members the project calls. */
package net.xoaframework.xoacommunication;

public interface IHandler<T> {

    /** Called with each message that arrives from a site. */
    void onMessage(IXoaSiteConnectionSetting st, T hb);
}
