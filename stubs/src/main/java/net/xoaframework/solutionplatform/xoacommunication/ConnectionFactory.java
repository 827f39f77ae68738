/* Stand-in for the platform API type net.xoaframework.solutionplatform.xoacommunication.ConnectionFactory (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.xoacommunication;

public class ConnectionFactory {
}
