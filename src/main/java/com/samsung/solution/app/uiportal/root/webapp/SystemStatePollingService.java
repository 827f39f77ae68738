/*
 * Waits for the web UI to come up on a background thread started by initialized(). The thread
 * polls the system control service every 30 seconds, at most 18 times. When the UI is available it
 * posts an indexHelp UI event, writes "web.available=true" to a status file and sends the
 * server-started event, then stops polling. Whatever the outcome, it then logs product and
 * platform version properties from the version manager.
 */
package com.samsung.solution.app.uiportal.root.webapp;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.systemcontrol.ISystemControlService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.version.IVersionManagerService;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

public class SystemStatePollingService {
	
	private class PollingThread implements Runnable {
		
		/**
		 * Used only as the lock for the timed wait in run; nothing in this class notifies it.
		 */
		Object monitor = new Object();
		private EventAdmin eventAdmin;

		public PollingThread(EventAdmin eventAdmin) {
			this.eventAdmin = eventAdmin;
		}
		
        public void run() {
        	boolean webUiAvailable = false;
        	// The wait comes before each check, so the first check happens after 30 s and polling
        	// gives up after 18 × 30000 ms = 540 s.
        	for(int count=0;count != ATTEMPTS_COUNT;count++){
	        	synchronized (monitor) {
					try {
						// Interruption is swallowed, so it only cuts that wait short and polling
						// carries on.
						monitor.wait(SLEEP_TIME);
					} catch (InterruptedException e) {}
				}
	            webUiAvailable = systemchecker.isWebUiAvailable();
	            if (webUiAvailable){
	            	logger.error("Web UI is now available. Application started.");
	            	indexHelp();
	            	File statusFile = createStatusFile();
	            	// If the status file cannot be created or written, polling continues, and
	            	// indexHelp is posted again on each later successful check.
	            	if (statusFile != null) {
	            		try {
	            			FileUtils.writeStringToFile(statusFile, FILE_CONTENT, FILE_ENCODING);
	            			// sendEvent delivers to handlers synchronously before returning,
	            			// unlike the postEvent used in indexHelp.
	            			eventAdmin.sendEvent(new Event(SERVER_STARTED_EVENT_TOPIC, Collections.
	            		                  emptyMap()));
	            			break;
	            		} catch (IOException e) {
	            			// do nothing
	            		}
	            	}
	            	
	            }
        	}
        	// webUiAvailable holds only the last check's result, so the count below is 18 × 30000
        	// / 1000 = 540.
        	if (!webUiAvailable) {
    			logger.error("Web UI is not available. After "+((ATTEMPTS_COUNT*SLEEP_TIME)/1000)+"seconds");
    		}
        	try {
				// Only the product property read is guarded; platform versions are logged even
				// when it fails.
				Properties productProperties = versionManagerService.getProductSpecificProperties();
				logger.error("Product versions:");
				logger.error("version - " + productProperties.getProperty("version"));
				logger.error("b2bversion - " + productProperties.getProperty("b2bversion"));
				logger.error("versionDate - " + productProperties.getProperty("versionDate"));
				logger.error("databaseName - " + productProperties.getProperty("databaseName"));
				logger.error("installedPath - " + productProperties.getProperty("installedPath"));
			} catch (IOException e) {
				logger.error("Cannot get product properties", e);
			}
        	 
        	logger.error("Platform versions:");
			logger.error("xoa.platform.api.version - " + versionManagerService.getVersion("xoa.platform.api.version"));
			logger.error("xoa.platform.core.version - " + versionManagerService.getVersion("xoa.platform.core.version"));
			logger.error("xoa.platform.impl.version - " + versionManagerService.getVersion("xoa.platform.impl.version"));
        }
        
        
        private void indexHelp() {
        	Dictionary<String,String> properties = new Hashtable<String,String>();
            properties.put("EventResourceKey", "indexHelp");
            // postEvent queues the event for asynchronous delivery so the polling thread is not
            // blocked.
            Event e = new Event("net/xoaframework/ui/remote/view/remoteuiviewitem/ADDED", properties);
            eventAdmin.postEvent(e);
		}
    }
	
	private static final Logger logger = Logger.getLogger(SystemStatePollingService.class.getName());
	
	/**
	 * Public so handlers elsewhere can subscribe to the server-started event.
	 */
	public static final String SERVER_STARTED_EVENT_TOPIC = "com/samsung/dpd/unithru/core/db/SERVICE_STARTED";
	
	private static final String TEMP_FILE_NAME = "system_status.properties";
	
	private static final String FILE_ENCODING = "UTF-8";
	private static final String FILE_CONTENT = "web.available=true";
	
	/** number of polling attempts */
	private static final int ATTEMPTS_COUNT = 18;
	/** sleep between attempts */
	private static final int SLEEP_TIME = 30000;
	
	private final ISystemControlService systemchecker;
	private final EventAdmin eventAdmin;
	private final IVersionManagerService versionManagerService;
	
	
	public SystemStatePollingService(ISystemControlService systemChecker, IVersionManagerService versionManagerService, EventAdmin eventAdmin){
		systemchecker = systemChecker;
		this.eventAdmin = eventAdmin;
		this.versionManagerService = versionManagerService;
	}
	
	public void initialized(){
		PollingThread pollingThread = new PollingThread(eventAdmin);
        Thread thread = new Thread(pollingThread);
        thread.start();
	}
	
	/**
	 * Picks the directory for the status file, creates the file if needed and returns it, or null
	 * when no directory is known. Console mode is set by any value of unithru.console. A failed
	 * touch is ignored, so the returned file may not exist and the write in run will then fail.
	 */
	private static File createStatusFile() {
		File systemStatusFile = null;
		String targetPlatformDir = null;
		String isConsole = System.getProperties().getProperty("unithru.console");
		if (isConsole != null) {
			targetPlatformDir = System.getProperties().
	          getProperty("user.dir") + File.separator;
		} else {
			targetPlatformDir = System.getProperties().
	          getProperty("osgi.install.area");
			if (targetPlatformDir != null) {
				try {
					URI uri = new URI(targetPlatformDir);
					// osgi.install.area is URI-formatted, so only the path is kept; for example
					// "file:/opt/app/" becomes "/opt/app/".
					targetPlatformDir = uri.getPath();
				}catch (URISyntaxException e) {
					targetPlatformDir = null;
				}
			}
		}
        // A missing, unparsable or blank directory yields null, which run treats as "keep
        // polling".
        if (targetPlatformDir != null && targetPlatformDir.trim().length() > 0) {
			systemStatusFile = new File(targetPlatformDir.trim(), TEMP_FILE_NAME);
			if (systemStatusFile != null) {
				try {
					FileUtils.touch(systemStatusFile);
				} catch (IOException e) {
					// nothing to do
				}
			}
        }
        return systemStatusFile;
    }
	

}
