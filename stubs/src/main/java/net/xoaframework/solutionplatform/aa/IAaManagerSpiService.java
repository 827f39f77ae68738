/* Stand-in for the platform API type net.xoaframework.solutionplatform.aa.IAaManagerSpiService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.aa;

public interface IAaManagerSpiService extends net.xoaframework.aa.AaManager {
}
