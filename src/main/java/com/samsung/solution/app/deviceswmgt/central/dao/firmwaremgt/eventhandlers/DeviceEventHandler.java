package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.eventhandlers;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.devicesettings.DeviceFirmwareMgtSettingsManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.device.DeviceFirmwareMgtSettings;

import java.util.concurrent.ExecutorService;

import net.xoaframework.devicemanagement.types.IDevice;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * Event Handler for Device related events:<br>
 * 1. Device added / properties updated - creates default settings if missing<br>
 * 2. Device deleted - removes the device's settings<br>
 *
 * Updates the Device Settings Manager correspondingly.
 */
public class DeviceEventHandler implements EventHandler
{
   private DeviceFirmwareMgtSettingsManager settingsManager;
   private ExecutorService executorService;
   private final Object lockObject = new Object();
   /** Last Operation Time When Unknown */
   private static final String LAST_OP_DATETIME_UNKNOWN = "Unknown";

   /**
    * Constructs a Device Event Handler object.
    * 
    * @param settingsManager
    *           - the DeviceFirmwareMgtSettingsManager to invoke
    * @param executorService
    *           - executor running the settings updates
    */
   public DeviceEventHandler(
         DeviceFirmwareMgtSettingsManager settingsManager, ExecutorService executorService)
   {
      this.settingsManager = settingsManager;
      this.executorService = executorService;
   }

   /* (non-Javadoc)
    * @see org.osgi.service.event.EventHandler#handleEvent(org.osgi.service.event.Event) */
   @Override
   public void handleEvent(Event event)
   {
      // The device is read before the topic is checked, so it is cast even for topics neither
      // branch handles; a property of another type fails here with a ClassCastException.
      IDevice device = (IDevice) event.getProperty("EventResourceKey");
      if (event.getTopic().equals("net/xoaframework/devicemanagement/device/ADDED") || 
            event.getTopic().equals("net/xoaframework/devicemanagement/device/properties/UPDATED_MULTIPLE"))
      {
         // Added and updated events are handed to the executor so the check-and-add runs off the
         // event delivery thread, and concurrent runs are possible.
         executorService.execute(new UpdaterThread(device));
      }
      else if (event.getTopic().equals("net/xoaframework/devicemanagement/device/DELETED"))
      {
         // Deletion runs synchronously on the delivering thread and takes no lock, so it can
         // interleave with a queued update for the same device.
         settingsManager.remove(device.getResourceId());
      }
   }
   
   /**
    * Creates default settings for a device only if none exist yet, and never changes existing
    * settings.
    */
   private void threadedUpdate(IDevice device)
   {
      Long deviceResourceId = device.getResourceId();
      
      // This first read is taken without the lock so that the usual case, settings already
      // present, does not contend.
      DeviceFirmwareMgtSettings settings = settingsManager.getSettingsById(deviceResourceId);
      if (null == settings)
      {
         // re-check under the lock so concurrent updates add the settings only once
         synchronized(lockObject)
         {
            settings = settingsManager.getSettingsById(deviceResourceId);
            if (null == settings)
            {
               settings = new DeviceFirmwareMgtSettings();
               settings.setResourceId(deviceResourceId);
               // New settings start with the "Unknown" marker until a successful update records a
               // real time.
               settings.setDeviceFirmwareMgtLastOpDateTime(LAST_OP_DATETIME_UNKNOWN);
               settingsManager.add(settings);
            }
         }
      }
   }
   
   /**
    * Runnable wrapper that carries the device into the executor task.
    */
   private class UpdaterThread implements Runnable
   {
      private IDevice device;
      
      public UpdaterThread(IDevice device)
      {
         this.device = device;
      }

      @Override
      public void run()
      {
         threadedUpdate(device);
      }
      
   }

}
