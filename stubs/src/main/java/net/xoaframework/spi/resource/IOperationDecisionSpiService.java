/* Stand-in for the platform API type net.xoaframework.spi.resource.IOperationDecisionSpiService (the host platform is not available): members the project calls. */
package net.xoaframework.spi.resource;

public interface IOperationDecisionSpiService {
}
