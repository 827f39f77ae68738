/* Stand-in for the platform API type net.xoaframework.xoacommunication.IReplier (the host platform is not available): members the project calls. */
package net.xoaframework.xoacommunication;

public interface IReplier<T, U> {
    /** Answers a request that arrived from a site. */
    U onRequest(IXoaSiteConnectionSetting connectionSetting, T request);
}
