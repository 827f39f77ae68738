/*
 * Gives each application management operation a historical task factory whose tasks all run the
 * same activity class. The constructor passes every collaborator to the framework base class.
 * initTaskActivity later reads the inherited fields (task and action record managers, remote
 * sender, device info, message builder, message codes) to build a new activity for each task.
 * Those fields are therefore filled by the super call before any task is created. A concrete
 * subclass only fixes the three generic types.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.common.task;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.AbstractHistoricalTaskFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IHistoricalTaskActivity;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import net.xoaframework.xoacommunication.ISender;

import org.osgi.service.event.EventAdmin;

/**
 * Task factory of one application management operation. The scheduler finds a factory by its
 * class name (the provider and service id ApplicationManager stores in the task properties); the
 * tasks it creates run a {@link XoaeAppMgtTaskActivity}.
 */
public abstract class AbstractXoaeAppMgtTaskFactory<T extends TaskRecord, A extends XoaeAppMgtActionRecord, M extends HttpDeviceIntendedMessage>
        extends AbstractHistoricalTaskFactory<T, A, HistoricalTaskProperties<A>, M> {

    /**
     * Every argument goes to the base class unchanged. The one actionRecordToSiteMessage instance
     * is handed to every activity this factory creates, so it is shared by all tasks of the
     * operation and should keep no per-task state.
     */
    protected AbstractXoaeAppMgtTaskFactory(ITaskRecordManager<T> taskRecordMgr,
            ITaskActionRecordManager<A> taskActionRecordMgr, ISender<M> sender, EventAdmin eventAdminSvc,
            IDeviceInfoRetreiver deviceInfoRetreiver, IActionRecordToSiteMessage<A, M> actionRecordToSiteMessage,
            String taskType, IMessageCodeRetriever messageCodeRetriever) {
        super(taskRecordMgr, taskActionRecordMgr, sender, eventAdminSvc, deviceInfoRetreiver,
                actionRecordToSiteMessage, taskType, messageCodeRetriever);
    }

    /** @return the class name, as the id: ApplicationManager schedules the tasks under it as provider and service */
    @Override
    public String getProviderId() {
        // Provider id and factory id are the same value, so anything that changes what getId
        // returns also changes the provider id under which tasks were stored.
        return getId();
    }

    @Override
    protected IHistoricalTaskActivity<A> initTaskActivity(HistoricalTaskProperties<A> taskProperties) {
        // Called once per task with that task's properties. Every activity gets the factory's
        // single remoteSender as its sender, so all tasks of one factory send through the same
        // ISender.
        return new XoaeAppMgtTaskActivity<T, A, M>(taskRecordManager, taskActionRecordManager, taskProperties,
                remoteSender, deviceInfoRetreiver, actionRecordToSiteMessage, messageCodeRetriever);
    }
}
