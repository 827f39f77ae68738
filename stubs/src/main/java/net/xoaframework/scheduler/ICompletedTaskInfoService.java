/* Stand-in for the platform API type net.xoaframework.scheduler.ICompletedTaskInfoService (the host platform is not available): members the project calls. */
package net.xoaframework.scheduler;

import net.xoaframework.ext.types.IServiceType;
public interface ICompletedTaskInfoService extends IServiceType {

    ICompletedTaskInfo remove(ICompletedTaskInfo completedTaskInfo) throws TaskManagerException;
}
