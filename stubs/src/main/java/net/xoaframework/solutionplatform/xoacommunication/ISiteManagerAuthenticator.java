/* Stand-in for the platform API type net.xoaframework.solutionplatform.xoacommunication.ISiteManagerAuthenticator (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.xoacommunication;

public interface ISiteManagerAuthenticator {

    boolean authenticate(String siteManagerId, String key);
}
