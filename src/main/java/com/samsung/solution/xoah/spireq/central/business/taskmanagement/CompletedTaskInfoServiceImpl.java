/*
 * Checks and seeds the XOA_SPI bundle configuration when the service is built, then lets callers
 * remove completed-task records through the DAO. Each removal is announced as an OSGi event, and
 * DAO failures are rethrown as a TaskManagerException carrying a message code. Construction fails
 * with a RuntimeException if no configuration is available or a default cannot be written, so a
 * built instance always had a bundle configuration. The identity getters return constant strings
 * that describe the service.
 */
package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ICompletedTaskDao;

import net.xoaframework.configuration.BundleConfiguration;
import net.xoaframework.configuration.Configuration;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.ICompletedTaskInfoService;
import net.xoaframework.scheduler.TaskManagerException;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceFactory;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class CompletedTaskInfoServiceImpl implements ICompletedTaskInfoService {

    /**
     * Key used to fetch the bundle configuration that holds the three rollover settings seeded
     * below.
     */
    private static final String CONFIGURATION_BUNDLE_ID = "XOA_SPI";

    private final ICompletedTaskDao completedTaskDao;
    private final LogService logService;
    private final EventAdmin eventAdmin;

    public CompletedTaskInfoServiceImpl(final LogService logService, final ICompletedTaskDao completedTaskDao, final BundleContext bundleContext,
            ServiceFactory<Configuration> configurationServiceFactory, EventAdmin eventAdmin) {
        this.logService = logService;
        this.completedTaskDao = completedTaskDao;
        // The configuration is requested from the factory for this bundle with a null
        // registration. A null result is not an error here; it falls through to the check below,
        // which then aborts construction.
        Configuration configuration = configurationServiceFactory.getService(bundleContext.getBundle(), null);
        BundleConfiguration bundleConfiguration = null;

        if (configuration != null) {
            bundleConfiguration = configuration.getBundleConfiguration(CONFIGURATION_BUNDLE_ID);
        }

        // Either a null Configuration or a missing XOA_SPI entry ends construction at this point.
        if (bundleConfiguration == null) {
            throw new RuntimeException(" CompletedTaskInfoServiceImpl BundleConfiguration is null"); //$NON-NLS-1$
        }

        this.eventAdmin = eventAdmin;

        // Each of the three rollover keys is written only when it is absent, so values already
        // stored are kept. A fresh configuration ends up with activeRolloverId 1,
        // maxRolloverEntries 2 and entriesPerRolloverId 500. A false result from any put aborts
        // construction.
        String activeRolloverIdValue = bundleConfiguration.get("activeRolloverId"); //$NON-NLS-1$
        if (activeRolloverIdValue == null) {
            String defaultActiveRolloverIdValue = "1"; //$NON-NLS-1$
            boolean result = bundleConfiguration.put("activeRolloverId", defaultActiveRolloverIdValue, true); //$NON-NLS-1$

            if (!result) {
                throw new RuntimeException(" CompletedTaskInfoServiceImpl Failed to set defaultActiveRolloverIdValue"); //$NON-NLS-1$
            }
        }

        String maxRolloverEntriesValue = bundleConfiguration.get("maxRolloverEntries"); //$NON-NLS-1$
        if (maxRolloverEntriesValue == null) {
            String defaultMaxRolloverEntriesValue = "2"; //$NON-NLS-1$
            boolean result = bundleConfiguration.put("maxRolloverEntries", defaultMaxRolloverEntriesValue, true); //$NON-NLS-1$

            if (!result) {
                throw new RuntimeException(" CompletedTaskInfoServiceImpl Failed to set defaultMaxRolloverEntriesValue"); //$NON-NLS-1$
            }
        }

        String entriesPerRolloverIdValue = bundleConfiguration.get("entriesPerRolloverId"); //$NON-NLS-1$
        if (entriesPerRolloverIdValue == null) {
            String defaultEntriesPerRolloverIdValue = "500"; //$NON-NLS-1$
            boolean result = bundleConfiguration.put("entriesPerRolloverId", defaultEntriesPerRolloverIdValue, //$NON-NLS-1$
                    true);

            if (!result) {
                throw new RuntimeException(" CompletedTaskInfoServiceImpl Failed to set defaultEntriesPerRolloverIdValue"); //$NON-NLS-1$
            }
        }

        this.logService.log(LogService.LOG_DEBUG, "CompletedTaskInfoServiceImpl constructor"); //$NON-NLS-1$
    }

    @Override
    public ICompletedTaskInfo remove(ICompletedTaskInfo completedTaskInfo) throws TaskManagerException {
        // The event is built from the record the DAO returns, not from the argument, and it uses
        // that record's own factory provider and service ids. EventAdmin.sendEvent delivers
        // synchronously, so event handlers run before remove returns.
        ICompletedTaskInfo retVal = null;
        try {
            retVal = this.completedTaskDao.remove(completedTaskInfo);

            Event event = retVal.toEvent("net/xoaframework/scheduler/completedtaskinfo/DELETED", retVal.getTaskFactoryProviderId(), retVal.getTaskFactoryServiceId()); //$NON-NLS-1$
            this.eventAdmin.sendEvent(event);

            return retVal;
        } catch (TaskManagerException te) {
            this.logService.log(LogService.LOG_ERROR, "CompletedTaskInfoService(remove): exception: " + te + " completed task: " + completedTaskInfo); //$NON-NLS-1$ //$NON-NLS-2$
            Object[] args = { te.getMessage() };
            throw new TaskManagerException(XoahSpiReqMesssageCodes.Unknown, te.getTaskManagerExceptionCode(),
                    XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(args), te);
        }
    }

    @Override
    public String getAlgorithm() {
        return "com.samsung.solution.xoah.spireq.central.business"; //$NON-NLS-1$
    }

    @Override
    public String getId() {
        return CompletedTaskInfoServiceImpl.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru"; //$NON-NLS-1$
    }

    @Override
    public String getServiceClassName() {
        return ICompletedTaskInfoService.class.getName();
    }

}
