/* Stand-in for the platform API type net.xoaframework.provisioning.IDataProvisioningService (the host platform is not available): members the project calls. */
package net.xoaframework.provisioning;

public interface IDataProvisioningService {
}
