/*
 * Keeps a JAC record for every core device. At startup it walks the device listing and creates
 * records for devices that lack one. After that, it creates or refreshes a record each time a
 * device-added event arrives. Both paths hand their work to one shared single-thread executor and
 * end in createNewJacDevice, which resets the job counters, asks the state manager for first-time
 * device info, normalises the schema and saves the record through the DAO. destroy drains the
 * queue before the executor stops.
 */
package com.samsung.solution.app.jacs.central.business.jaceventhandler;

import com.samsung.solution.app.jacs.central.localapi.business.JacListingServiceUtils;
import com.samsung.solution.app.jacs.central.localapi.business.jacstate.IJacStateManager;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao;
import com.samsung.solution.app.jacs.central.localapi.model.impl.jacstate.JacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class JACDeviceEventHandler implements EventHandler {
    private static final Logger logger = Logger.getLogger(JACDeviceEventHandler.class);
    private final IJacStateManagerDao jacStateManagerDao;
    /**
     * One thread: the startup sync and the per-event creation run one after the other, so two tasks
     * for the same device id do not both find no record and both create one.
     */
    private final ExecutorService executors = Executors.newSingleThreadExecutor();
    private final IListingManagerService listingManagerService;
    private final IJacStateManager jacStateManager;
    /**
     * Both constants are zero, and both are written into every record that createOrGetJacDevice
     * builds or fetches.
     */
    private static final long LAST_JOB_INDEX = 0;
    private static final long JAC_ID = 0;


    public JACDeviceEventHandler(IJacStateManagerDao jacStateManagerDao, IListingManagerService listingManagerService,
            IJacStateManager jacStateManager) {
        this.jacStateManagerDao = jacStateManagerDao;
        this.listingManagerService = listingManagerService;
        this.jacStateManager = jacStateManager;
    }

    /**
     * Queues the startup sync and returns without waiting for it. A missing listing service or an
     * empty listing ends the task quietly, and any exception is logged so the executor thread
     * keeps running.
     */
    public void init() {
        executors.execute(new Runnable() {

	    @Override
            public void run() {
                try {
                    IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());
                    if (listingService == null) {
                        logger.debug("Failed to get listing service for JACS devices");
                        return;
                    }

                    List<IDevice> devices = listingService
                            .getListing(listingService.instanceQueryFilter(0, -1, null, null));
                    if (CollectionUtils.isEmpty(devices)) {
                        return;
                    }

                    for (IDevice device : devices) {
                        Long coreDeviceId = device.getResourceId();
                        // Devices that already have a JAC record are skipped here, so the startup
                        // pass never resets an existing record's counters.
                        if (JacListingServiceUtils.getJacDeviceByDeviceCoreId(listingManagerService,
                                coreDeviceId) == null) {
                            createNewJacDevice(coreDeviceId);
                        }
                    }

                } catch (Exception e) {
                    logger.error("Failed to add JACS devices", e);
                }
            }
        });
    }

    /**
     * Waits in five-second steps until all queued tasks finish. An interrupt triggers shutdownNow
     * and the loop keeps waiting, so this method returns only once the executor has terminated.
     */
    public void destroy() {
        executors.shutdown();
        do {
            try {
                while (!executors.awaitTermination(5, TimeUnit.SECONDS))
                    ;
                break;
            } catch (InterruptedException e) {
                executors.shutdownNow();
            }
        } while (true);
        logger.info("JAC device event handler executor service has been stopped");
    }

    @Override
    public void handleEvent(Event event) {
        logger.info("JACDeviceEventHandler.processNewJACDevice() New Device Event received." + event.getTopic());

        // Events on other topics are ignored. The resource id property is cast to Long, so it must
        // hold a Long.
        if ("net/xoaframework/devicemanagement/device/ADDED".equals(event.getTopic())) {
            createNewJacDeviceAsync((Long) event
                    .getProperty(IResource.IResourcePropertyIds.ResourceId.getId()));
        }
    }

    private void createNewJacDeviceAsync(final Long coreDeviceId) {
        executors.execute(new Runnable() {

	    @Override
            public void run() {
                createNewJacDevice(coreDeviceId);
            }
        });
    }

    private void createNewJacDevice(Long coreDeviceId) {
        try {
            // createOrGetJacDevice runs first, so the state manager always receives a record whose
            // JAC id and last job index are zero, even when the record already existed.
            IJacDevice jacDevice = jacStateManager.getFirstTimeJacDeviceInfo(createOrGetJacDevice(coreDeviceId));

            // The exception is thrown only to reach the catch below, which logs it, and no record
            // is saved for that device.
            if (jacDevice == null) {
                throw new IllegalStateException("Unable to fetch a JAC device info.");
            }

            int jacSchema = jacDevice.getJacSchema();
            // A schema of zero or below skips normalisation and is saved as it is. For example,
            // 5003 sets the non-HDD flag, while 4999 is rewritten to 5000 with the flag cleared.
            if (jacSchema > 0) {
                // Non-HDD schemas are 5001 and 5003; unknown schemas fall back to 5000
                switch (jacSchema) {
                case 5000:
                case 5002:
                case 5004:
                    jacDevice.setNonHddSchema(false);
                    break;
                case 5001:
                case 5003:
                    jacDevice.setNonHddSchema(true);
                    break;
                default:
                    jacDevice.setNonHddSchema(false);
                    jacDevice.setJacSchema(5000);
                    break;
                }

            }

            // Saves on the executor thread, and a failure here is also only logged.
            jacStateManagerDao.setJACDeviceProperties(jacDevice);
        } catch (Exception e) {
            logger.error("Failed to add new found device to jac repository. " + e.getMessage(), e);
        }
    }

    /**
     * Reuses the listed JAC record when one exists. Otherwise it builds a new record tied to the
     * core device id.
     */
    private IJacDevice createOrGetJacDevice(Long coreDeviceId) {
        IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceByDeviceCoreId(listingManagerService, coreDeviceId);
        if (jacDevice == null) {
            jacDevice = new JacDevice();
            jacDevice.setCoreDeviceId(coreDeviceId);
        }
        jacDevice.setJacId(JAC_ID);
        jacDevice.setLastJobIndex(LAST_JOB_INDEX);
        return jacDevice;
    }
}
