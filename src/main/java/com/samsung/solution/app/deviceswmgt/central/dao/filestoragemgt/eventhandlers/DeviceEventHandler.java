package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.eventhandlers;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IDeviceFileStorageMgtSettingsManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.device.DeviceFileStorageMgtSettings;

import java.util.concurrent.ExecutorService;

import net.xoaframework.devicemanagement.types.IDevice;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * Reacts to device lifecycle events: additions and multi-property updates create default file
 * storage settings off the event thread, deletions drop them synchronously.
 */
public class DeviceEventHandler implements EventHandler {

	private static final String LAST_OP_DATETIME_UNKNOWN = "Unknown";

	private IDeviceFileStorageMgtSettingsManager settingsManager;

	private ExecutorService executorService;

	/**
	 * Guards the check-then-add in threadedUpdate so two concurrent updates for one device cannot
	 * both add settings.
	 */
	private final Object lockObject = new Object();

	/**
	 * Constructor.
	 * 
	 * @param settingsManager
	 *            file storage management settings manager.
	 * @param executorService
	 *            executor for asynchronous settings updates.
	 */
	public DeviceEventHandler(
			IDeviceFileStorageMgtSettingsManager settingsManager,
			ExecutorService executorService) {
		this.settingsManager = settingsManager;
		this.executorService = executorService;
	}

	/**
	 * When an EventHandler object is registered as an EventListener service, it
	 * will receive only the events which reference the topics and meet any
	 * filtering criteria specified in the service properties.
	 *
	 * @param event
	 *            received event.
	 */
	public void handleEvent(Event event) {
		final IDevice device = (IDevice) event
				.getProperty("EventResourceKey");

		if (event.getTopic().equals(
				"net/xoaframework/devicemanagement/device/ADDED")
				|| event.getTopic()
						.equals("net/xoaframework/devicemanagement/device/properties/UPDATED_MULTIPLE")) {
			// Settings creation runs on the executor so the event dispatch thread is not held by
			// the settings manager.
			executorService.execute(new UpdaterThread(device));
		} else if (event.getTopic().equals(
				"net/xoaframework/devicemanagement/device/DELETED")) {
			// Removal runs inline on the dispatching thread; other topics are ignored.
			settingsManager.remove(device.getResourceId());
		}
	}

	/**
	 * Threaded method.
	 * 
	 * @param device
	 *            specified device.
	 */
	private void threadedUpdate(IDevice device) {
		Long deviceResourceId = device.getResourceId();
		// Unlocked first lookup lets the common case, where settings already exist, skip the lock
		// entirely.
		DeviceFileStorageMgtSettings settings = settingsManager
				.getSettingsById(deviceResourceId);
		if (settings == null) {
			synchronized (lockObject) {
				// Re-read under the lock, because another task may have added the settings between
				// the first lookup and acquiring the lock.
				settings = settingsManager.getSettingsById(deviceResourceId);
				if (null == settings) {
					settings = new DeviceFileStorageMgtSettings();
					settings.setResourceId(deviceResourceId);
					// A new device starts with the marker "Unknown" until a successful operation
					// records a real timestamp.
					settings.setFileStorageMgtLastOpDateTime(LAST_OP_DATETIME_UNKNOWN);
					settingsManager.add(settings);
				}
			}
		}
	}

	/**
	 * Thread runnable for asynchronous update of the specified device settings.
	 */
	private class UpdaterThread implements Runnable {

		private IDevice device;

		/**
		 * Constructor.
		 * 
		 * @param device
		 */
		public UpdaterThread(IDevice device) {
			this.device = device;
		}

		/**
		 * run the thread routine.
		 */
		@Override
		public void run() {
			threadedUpdate(device);
		}

	}

}
