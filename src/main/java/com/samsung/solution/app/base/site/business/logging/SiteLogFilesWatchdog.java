/*
 * Deletes temporary files either on request or after a timeout. watch registers a file under a
 * UUID with a deadline 30 minutes ahead, and delete removes it on request. A single background
 * thread wakes every minute and deletes files whose deadline has passed. An entry stays registered
 * until its deletion succeeds or the file is gone, and all map updates happen under monitor.
 */
package com.samsung.solution.app.base.site.business.logging;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SiteLogFilesWatchdog {

	private static class FileInfo {
		private final Calendar date;

		private final File file;

		public FileInfo(File file) {
			this.file = file;
			this.date = Calendar.getInstance();
			this.date.add(Calendar.MINUTE, 30);
		}

		public File getFile() {
			return file;
		}

		public boolean expired() {
			Calendar now = Calendar.getInstance();
			return now.after(date);
		}

		/**
		 * Moves the deadline two hours back, for example from creation plus 30 minutes to creation
		 * minus 90 minutes, so the next expiration pass retries the deletion.
		 */
		public void sentence() {
			date.add(Calendar.HOUR, -2);
		}

	}

	private static class WatchdogRunnable implements Runnable {
		private final static long SLEEP_TIME = 60 * 1000;

		private final SiteLogFilesWatchdog watchdog;

		public WatchdogRunnable(SiteLogFilesWatchdog watchdog) {
			this.watchdog = watchdog;
		}

		@Override
		public void run() {
			try {
				while (true) {
					Thread.sleep(SLEEP_TIME);
					watchdog.checkFileInfosExpiration();
				}
			} catch (InterruptedException e) {
				// interrupted by destroy(), stop watching
			}
		}
	}

	private final Object monitor = new Object();

	private final ExecutorService executorService = Executors
			.newSingleThreadExecutor();

	private final Map<String, FileInfo> fileInfos = Collections
			.synchronizedMap(new HashMap<String, FileInfo>());

	public SiteLogFilesWatchdog() {
		// shutdown only stops new submissions; the watchdog loop keeps running until shutdownNow
		// in destroy interrupts its sleep.
		executorService.submit(new WatchdogRunnable(this));
		executorService.shutdown();
	}

	public void destroy() {
		executorService.shutdownNow();
	}

	private void checkFileInfosExpiration() {
		synchronized (monitor) {
			// Iterates over a copy so entries can be removed from fileInfos during the loop. An
			// entry whose deletion fails stays and is retried a minute later.
			Map<String, FileInfo> localFileInfos = new HashMap<String, FileInfo>(
					fileInfos);
			for (Map.Entry<String, FileInfo> fileInfoEntry : localFileInfos
					.entrySet()) {
				if (fileInfoEntry.getValue().expired()) {
					File victim = fileInfoEntry.getValue().getFile();
					if (victim != null && victim.exists()) {
						boolean deleteSuccess = victim.delete();
						if (deleteSuccess) {
							fileInfos.remove(fileInfoEntry.getKey());
						}
					} else {
						fileInfos.remove(fileInfoEntry.getKey());
					}
				}
			}
		}
	}

	public void watch(File file, String uuid) throws InterruptedException {
		if (file == null) {
			return;
		}
		synchronized (monitor) {
			// A reused UUID replaces the earlier entry, and the earlier file is then no longer
			// tracked.
			fileInfos.put(uuid, new FileInfo(file));
		}
	}

	public void delete(String uuid) {
		synchronized (monitor) {
			FileInfo fileInfo = fileInfos.get(uuid);
			if (fileInfo != null) {
				File victim = fileInfo.getFile();
				if (victim != null && victim.exists()) {
					boolean deleteSuccess = victim.delete();
					if (deleteSuccess) {
						fileInfos.remove(uuid);
					} else {
						fileInfo.sentence();
					}
				} else {
					fileInfos.remove(uuid);
				}
			}
		}
	}

}
