/*
 * Base for rule actions that act on a device when a rule fires. The constructor strips the first
 * two bytes of the stored binary value and decodes the rest as UTF-8 text for subclasses to parse.
 * When run with an event whose resource is a device, it ensures a context carrying the device's
 * managed domain, builds a start-now schedule named after the rule, and hands the device id and
 * schedule to the subclass's onExecute. Subclasses also report a data list size, which drives the
 * replacement text.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.rbta;

import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManager;
import com.samsung.solution.app.xoaeappmgt.central.web.model.Schedule;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionSpi;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import java.io.UnsupportedEncodingException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.rbta.IRule;
import net.xoaframework.rbta.RbtaException;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.solutionplatform.utils.OsgiUtils;
import net.xoaframework.spi.context.IXoaContextHolderSpiService;
import net.xoaframework.spi.rbta.IRuleFactorySpiService;
import net.xoaframework.spi.types.IExecutionContextSpi;

import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.framework.Bundle;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

public abstract class AbstractXoaeAppMgtAction extends AbstractActionSpi {

    /**
     * Resource keys looked up in the bundle's XOA resources; if a key can't be resolved, the key
     * text itself is used.
     */
    private static final String RES_KEY_APPLICATION_SINGLE = "xoaeappmgt.rbta.acttion.replacement.application.single";
    private static final String RES_KEY_APPLICATION_MULTIPLE = "xoaeappmgt.rbta.acttion.replacement.application.multiple";
    protected static final String START_NOW_SCHEDULE_TYPE = "startNow";

    /**
     * Name of the rule this action belongs to, read once in the constructor and used as the
     * default schedule name.
     */
    private final String ruleName;    private final IXoaContextHolderService xoaContextHolderService;
    private final IXoaContextHolderSpiService contextHolderSpiService;
    private final IListingManagerService listingManagerService;
    private final ITaskNameManager taskNameManager;
    /**
     * Static, so one lock is shared by every instance of every subclass: executions of all these
     * actions run one at a time.
     */
    private static final Object monitor = new Object();
    protected final ApplicationManager applicationManager;
    private final Bundle bundle;

    /**
     * The binary value minus its first two bytes, decoded as UTF-8; subclasses parse their own
     * data from it.
     */
    protected final String deserializedData;

    public AbstractXoaeAppMgtAction(byte[] binaryValue, IRule rule, IRuleFactorySpiService ruleFactorySpiService, IRemoteUiPortalService remoteUiPortalService, LogService logService, ObjectMapper mapper, ApplicationManager applicationManager, IXoaContextHolderService xoaContextHolderService, IXoaContextHolderSpiService contextHolderSpiService, IListingManagerService listingManagerService, ITaskNameManager taskNameManager,
            Bundle bundle) throws UnsupportedEncodingException {
        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
        this.applicationManager = applicationManager;
        this.xoaContextHolderService = xoaContextHolderService;
        this.contextHolderSpiService = contextHolderSpiService;
        this.listingManagerService = listingManagerService;
        this.taskNameManager = taskNameManager;
        this.bundle = bundle;
        this.ruleName = rule.getName();
        // A binary value shorter than two bytes gives a negative array size and throws
        // NegativeArraySizeException here.
        byte[] dest = new byte[binaryValue.length - 2];
        System.arraycopy(binaryValue, 2, dest, 0, dest.length);
        deserializedData = new String(dest, "utf-8");
    }

    @Override
    public void execute(IExecutionContextSpi executionContext) throws RbtaException {
        // The event is looked up under the Event class name; with no event, or a resource that is
        // not an IDevice, nothing is done.
        Event event = (Event) executionContext.getValue(Event.class.getName());

        if (event != null) {
            Object resource = event.getProperty("EventResourceKey");
            if (resource instanceof IDevice) {
                synchronized (monitor) {
                    Long mdId = ((IDevice)resource).getManagedDomainResourceId();
                    // Runs before the schedule name is computed and before onExecute, so both see
                    // a context with the device's managed domain when none was present.
                    ensureXoaContext(mdId);
                    Schedule schedule = new Schedule();
                    schedule.setType(START_NOW_SCHEDULE_TYPE);
                    schedule.setName(computeRuleName(mdId));
                    onExecute(((IDevice)resource).getResourceId(), schedule);
                }
            }
        }
    }

    /**
     * Falls back to the plain rule name if no scheduled task listing service exists or no
     * scheduled task has the rule's name; otherwise asks the task name manager for an alternative
     * name for that rule and managed domain.
     */
    private String computeRuleName(Long mdId) {
        IListingService<IScheduledTaskInfo> taskInfoListingService = listingManagerService
                .getService(IScheduledTaskInfo.class.getName());
        if (taskInfoListingService == null) {
            return ruleName;
        }
        IScheduledTaskInfo scheduledTaskInfo = taskInfoListingService.getResourceById(
                IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskName.getId(), ruleName);
        if (scheduledTaskInfo == null) {
            return ruleName;
        }
        return taskNameManager.getAlternativeNameForTask(ruleName, mdId);
    }

    protected abstract int getDataListSize();
    protected abstract void onExecute(Long deviceResourceId, Schedule schedule) throws RbtaException;

    /**
     * Builds the count text from getDataListSize: 0 gives the single string alone, 1 gives "1 "
     * plus the single string, and 3 gives "3 " plus the multiple string.
     */
    protected String getStringForReplacement() {
        String result;
        if (getDataListSize() == 0) {
            result = getResourceString(RES_KEY_APPLICATION_SINGLE);
        } else if (getDataListSize() == 1) {
            result = "1 " + getResourceString(RES_KEY_APPLICATION_SINGLE);
        } else {
            result = getDataListSize() + " " + getResourceString(RES_KEY_APPLICATION_MULTIPLE);
        }

        return result;
    }

    /**
     * Loads the bundle's resource bundle on each call; if it is absent or lacks the key, the key
     * itself is returned as the text.
     */
    private String getResourceString(String idString) {
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, "/META-INF/xoa/XOA");
        String result;
        try {
            if (resourceBundle == null) {
                result = idString;
            } else{
                result = resourceBundle.getString(idString);
            }
        } catch (MissingResourceException e) {
            result = idString;
        }
        return result;
    }

    /**
     * Leaves a current context that already has a managed domain alone; otherwise looks up the
     * domain by resource id and installs a new context that returns it.
     */
    private void ensureXoaContext(final Long managedDomainId) {
        IXoaContext context = xoaContextHolderService.getXoaContext();
        if (context != null && context.getManagedDomain() != null) {
            return;
        }

        IListingService<IManagedDomain> listingService =
                listingManagerService.getService(IManagedDomain.class.getName());
        final IManagedDomain md = listingService.getResourceById(
                IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(),
                managedDomainId);
        IXoaContext xoaContext = new IXoaContext() {
            @Override
            public IManagedDomain getManagedDomain() {
                return md;
            }
        };
        contextHolderSpiService.setContext(xoaContext);
    }
}
