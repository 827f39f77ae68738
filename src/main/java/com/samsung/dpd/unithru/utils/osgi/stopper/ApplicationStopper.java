package com.samsung.dpd.unithru.utils.osgi.stopper;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

/**
 * Shuts down the running OSGi platform, with a watchdog that ends the VM
 * if the shutdown does not finish in time.
 *
 */
public class ApplicationStopper {
	
	private final static Logger logger = 
			Logger.getLogger(ApplicationStopper.class.getName());

	/**
	 * This class kills the current VM after ten minutes. So if the normal
	 * shutdown is not happened in ten minutes, it says 0 to the operation 
	 * system, and ends up.
	 */
	private static class ExtremeTermination implements Runnable {

		@Override
		public void run() {
			try {
				// Ten minutes: 10 * 60 * 1000 = 600000 milliseconds.
				Thread.sleep(10 * 60 * 1000);
				logger.severe("The system doesn't finished for 10 minutes. " +
						"Shutdown the JVM");
				// Exit status is 0 even on this forced path, so the caller sees no failure.
				System.exit(0);
			} catch (InterruptedException e) {
				// Restores the interrupt flag; the thread then ends without exiting the VM.
				Thread.currentThread().interrupt();
			}
		}

	}

	/**
	 * After starting shut down of the platform, current process ends up
	 */
	public static void main(String[] args) {
		try {
			Thread killer = new Thread(new ExtremeTermination());
			// As a daemon thread the watchdog never keeps the VM alive, so a shutdown that
			// finishes in time lets the process end without waiting out the sleep.
			killer.setDaemon(true);
			killer.start();
			logger.info("Shutting down the application...");
			EclipseStarter.shutdown();
			logger.info("Shut down finished.");
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Exception during shutdown.", e);
		}			
	}

}
