/* Stand-in for the platform API type net.xoaframework.solutionplatform.devicemgt.IDeviceGroupManagementService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.devicemgt;

import net.xoaframework.solutionplatform.model.DeviceGroupInfo;

/** Summary information about device groups, for other applications. */
public interface IDeviceGroupManagementService {

    /** @return the summary of the group, or null when there is none with this id */
    DeviceGroupInfo getGroupInfo(Long groupId) throws Exception;
}
