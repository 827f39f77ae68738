/*
 * Backs the log management UI: it reads and writes debug log settings through the settings
 * service, and it starts and tracks downloads of log files from remote site managers.
 * receiveLogFilesFromRemoteSiteManagers stores the registry's future under a random UUID key in
 * statusesCache. The UI then polls getCurrentLogFileDownloadStatus with that key and may drop it
 * with clearCurrentLogFileDownloadStatus. All access to statusesCache and to the watchdog's expiry
 * map goes through the shared monitor. Once startWatchdogThread has run, the watchdog removes keys
 * about an hour after they were created. When the JVM property disables UI log configuration, the
 * setting, status and download methods refuse with a LogException.
 */
package com.samsung.solution.app.base.central.web.logmgt.controller;

import com.samsung.solution.app.base.central.localapi.logging.DebugLogConfiguration;
import com.samsung.solution.app.base.central.localapi.logging.IDebugLogFilesRegistry;
import com.samsung.solution.app.base.central.localapi.logging.IDebugLogSettingsService;
import com.samsung.solution.app.base.central.localapi.logging.ILogFilesFuture;
import com.samsung.solution.app.base.central.localapi.logging.RemoteSiteLogDownloadStatus;
import com.samsung.solution.app.base.central.web.logmgt.entities.RemoteFileDownloadOperation;
import com.samsung.solution.app.base.central.web.logmgt.entities.RemoteFileDownloadStatusDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.xoaframework.ext.log.DebugLevelEnum;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.solutionplatform.remoteui.IRemoteUiPortalServiceExtension;

import org.apache.commons.lang.ArrayUtils;

public class DebugLogManagementUIService {

  private final IDebugLogSettingsService debugLogSettingsService;

  private final IDebugLogFilesRegistry debugLogFilesRegistry;

  private final IRemoteUiPortalServiceExtension remoteUiPortalServiceExtension;

  private static final String LOCAL_ERROR_MESSAGE_CODE_ID = "logmgt.error.remote.site.filedownload.error.local";

  private static final String DEBUG_LOG_LEVEL_MESSAGE_CODE_ID = "logmgt.warning.debug.level.is.dangerous";

  private static final String CUSTOM_LOG_SETTINGS_MESSAGE_CODE_ID = "logmgt.error.custom.log.configured";

  /**
   * JVM property. When set to "false", logging is configured outside the UI and log settings can't be changed from it.
   * Example of usage: -Dsp.log4j.configuration.enabled=false
   */
  public static final String LOG4J_CONFIGURATION_ENABLED = "sp.log4j.configuration.enabled";

  /**
   * Guards statusesCache and the watchdog's statusesTimes together, so a key is added to or
   * expired from both maps in one step.
   */
  private final Object monitor = new Object();

  private final StatusesCacheWatchdog watchdog;

  /**
   * True only when the property is set to "false" in any letter case; an unset or other value
   * leaves UI configuration enabled.
   */
  private final boolean customLogConfigured;

  /**
   * Maps each download key handed to the UI to the future that reports per-site progress; entries
   * leave through clear or through watchdog expiry.
   */
  private final Map<String, ILogFilesFuture> statusesCache = new HashMap<>();

  /**
   * Expires download keys: submit gives each key a deadline one hour ahead, and every ten minutes
   * the loop removes keys whose deadline has passed from both maps.
   */
  private class StatusesCacheWatchdog implements Runnable {

    /**
     * Ten minutes in milliseconds, so a key lives between 60 and 70 minutes; for example, a key
     * submitted 5 minutes after the thread started expires at minute 65 and is removed at the
     * check at minute 70.
     */
    private static final long SLEEP_TIME = 600_000L;

    private final Map<String, Calendar> statusesTimes = new HashMap<>();

    @Override
    public void run() {
      try {
        while (true) {
          Thread.sleep(SLEEP_TIME);
          synchronized (monitor) {
            // Iterates over a copy because entries are removed from statusesTimes inside the loop,
            // which would otherwise break the iteration with a ConcurrentModificationException.
            Map<String, Calendar> localStatusesTimes = new HashMap<>(this.statusesTimes);
            for (Map.Entry<String, Calendar> statusesTimesEntry : localStatusesTimes.entrySet()) {
              Calendar expirationTime = statusesTimesEntry.getValue();
              if (Calendar.getInstance().after(expirationTime)) {
                this.statusesTimes.remove(statusesTimesEntry.getKey());
                statusesCache.remove(statusesTimesEntry.getKey());
              }
            }
          }
        }
      } catch (InterruptedException e) {
        // Interrupting the thread is the only way the loop ends.
        return;
      }
    }

    /**
     * Called by receiveLogFilesFromRemoteSiteManagers while it already holds monitor; the lock is
     * reentrant, so taking it again here does not block.
     */
    public void submit(String key) {
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.HOUR, 1);
      synchronized (monitor) {
        this.statusesTimes.put(key, calendar);
      }
    }
  }

  public DebugLogManagementUIService(IDebugLogSettingsService debugLogSettingsService, IDebugLogFilesRegistry debugLogFilesRegistry, IRemoteUiPortalServiceExtension remoteUiPortalServiceExtension) {
    this.debugLogSettingsService = debugLogSettingsService;
    this.debugLogFilesRegistry = debugLogFilesRegistry;
    this.remoteUiPortalServiceExtension = remoteUiPortalServiceExtension;
    this.watchdog = new StatusesCacheWatchdog();
    this.customLogConfigured = "false".equalsIgnoreCase(System.getProperty(LOG4J_CONFIGURATION_ENABLED));
  }

  /**
   * Must be called for keys to ever expire; each call starts another daemon thread, and being a
   * daemon it does not keep the JVM from exiting.
   */
  public void startWatchdogThread() {
    Thread watchdogThread = new Thread(this.watchdog, "DebugLogManagementUIService watchdog");
    watchdogThread.setDaemon(true);
    watchdogThread.start();
  }

  public DebugLogConfiguration getDebugLogSettings() {
    return this.debugLogSettingsService.getDebugLogConfiguration();
  }

  public void setDebugLogSettings(DebugLogConfiguration settings) throws LogException {

    if (customLogConfigured) {
      IMessageCode messageCode = this.remoteUiPortalServiceExtension.getRegisteredMessageCode(CUSTOM_LOG_SETTINGS_MESSAGE_CODE_ID);

      throw new LogException(messageCode, LogException.LogExceptionCode.Unknown, instanceMessage(messageCode));
    }
    // The settings are stored before the level check, so the exception below carries a warning
    // about the Debug level while the new settings are already in effect.
    this.debugLogSettingsService.setDebugLogConfiguration(settings);
    if (DebugLevelEnum.Debug.equals(settings.getCentralRootLogLevel()) || DebugLevelEnum.Debug.equals(settings.getSiteRootLogLevel())) {
      IMessageCode messageCode = this.remoteUiPortalServiceExtension.getRegisteredMessageCode(DEBUG_LOG_LEVEL_MESSAGE_CODE_ID);
      throw new LogException(messageCode, LogException.LogExceptionCode.Unknown, instanceMessage(messageCode));
    }
  }

  /**
   * Returns per-site progress for a key from receiveLogFilesFromRemoteSiteManagers; an unknown or
   * expired key raises the local error. Status and completion are read together under the lock,
   * and the DTOs are built outside it.
   */
  public RemoteFileDownloadOperation getCurrentLogFileDownloadStatus(String key) throws AbstractBaseException {
    if (customLogConfigured) {
      IMessageCode messageCode = this.remoteUiPortalServiceExtension.getRegisteredMessageCode(CUSTOM_LOG_SETTINGS_MESSAGE_CODE_ID);

      throw new LogException(messageCode, LogException.LogExceptionCode.Unknown, instanceMessage(messageCode));
    }
    Collection<RemoteSiteLogDownloadStatus> currentStatuses;
    boolean isComplete;
    synchronized (this.monitor) {
      ILogFilesFuture future = this.statusesCache.get(key);
      if (future == null) {
        IMessageCode messageCode = this.remoteUiPortalServiceExtension.getRegisteredMessageCode(LOCAL_ERROR_MESSAGE_CODE_ID);
        throw new LogException(messageCode, LogException.LogExceptionCode.Unknown, instanceMessage(messageCode));
      }
      currentStatuses = future.getCurrentStatus();
      isComplete = future.isDone();
    }

    List<RemoteFileDownloadStatusDto> result = new ArrayList<>();
    for (RemoteSiteLogDownloadStatus currentStatus : currentStatuses) {
      RemoteFileDownloadStatusDto dto = new RemoteFileDownloadStatusDto();
      String messageCodeId = currentStatus.getMessageCodeId();
      // Message text falls back from the status's own code to the local error code, and then to
      // the raw code id if neither is registered; a registered format gets the file path as its
      // only argument, {0}.
      if (messageCodeId != null) {
        IMessageCode messageCode = this.remoteUiPortalServiceExtension.getRegisteredMessageCode(messageCodeId);
        if (messageCode == null) {
          messageCode = this.remoteUiPortalServiceExtension.getRegisteredMessageCode(LOCAL_ERROR_MESSAGE_CODE_ID);
        }
        if (messageCode == null) {
          dto.setDescription(messageCodeId);
        } else {
          dto.setDescription(messageCode.getMessageFormat().format(new Object[] { currentStatus.getFilePath() }));
        }
      }
      dto.setRemoteSiteId(currentStatus.getRemoteSiteId());
      dto.setRemoteSiteName(currentStatus.getRemoteSiteName());
      result.add(dto);
    }
    return new RemoteFileDownloadOperation(result, isComplete);
  }

  /**
   * Formats a message with no arguments and gives an empty string when the code is not registered,
   * so the exception can still be built.
   */
  private String instanceMessage(IMessageCode messageCode) {
    if (messageCode == null) {
      return "";
    } else {
      return messageCode.getMessageFormat().format(ArrayUtils.EMPTY_OBJECT_ARRAY);
    }
  }

  public void clearCurrentLogFileDownloadStatus(String id) throws LogException {
    if (customLogConfigured) {
      IMessageCode messageCode = this.remoteUiPortalServiceExtension.getRegisteredMessageCode(CUSTOM_LOG_SETTINGS_MESSAGE_CODE_ID);

      throw new LogException(messageCode, LogException.LogExceptionCode.Unknown, instanceMessage(messageCode));
    }
    synchronized (this.monitor) {
      // Only the cached future is dropped; its watchdog deadline stays and later removes a key
      // that is already gone, which has no effect.
      this.statusesCache.remove(id);
    }
  }

  public String receiveLogFilesFromRemoteSiteManagers() throws AbstractBaseException {
    if (customLogConfigured) {
      IMessageCode messageCode = this.remoteUiPortalServiceExtension.getRegisteredMessageCode(CUSTOM_LOG_SETTINGS_MESSAGE_CODE_ID);

      throw new LogException(messageCode, LogException.LogExceptionCode.Unknown, instanceMessage(messageCode));
    }
    // A null future from the registry is reported as the local error instead of being cached.
    ILogFilesFuture currentStatuses = this.debugLogFilesRegistry.receiveLogFilesFromRemoteSiteManagers();
    if (currentStatuses == null) {
      IMessageCode messageCode = this.remoteUiPortalServiceExtension.getRegisteredMessageCode(LOCAL_ERROR_MESSAGE_CODE_ID);
      throw new LogException(messageCode, LogException.LogExceptionCode.Unknown, instanceMessage(messageCode));
    }
    // A random UUID, so each download started gets its own key.
    String key = UUID.randomUUID().toString();
    synchronized (this.monitor) {
      this.statusesCache.put(key, currentStatuses);
      this.watchdog.submit(key);
    }

    return key;
  }
}
