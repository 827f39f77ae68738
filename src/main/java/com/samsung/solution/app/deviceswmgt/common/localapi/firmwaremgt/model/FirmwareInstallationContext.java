/*
 * Holds tuning values for a firmware installation run: several timeouts, how many devices are sent
 * firmware at once, and the HTTP and HTTPS ports. Each value sits in a nullable field, and every
 * getter falls back to the matching DEFAULT_ constant when that field is unset, so no getter
 * returns null. The *_PROPERTY strings are configuration keys for these settings; nothing in this
 * class reads them, so other code must look them up and call the setters. equals and hashCode go
 * through the getters, so an unset field and one set to its default compare equal.
 */
package com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model;

import com.google.common.base.Optional;

import java.util.Objects;

public class FirmwareInstallationContext {

    public static final String PROGRESS_UPDATE_TIMEOUT_PROPERTY = "FirmwareInstallation.progress.update.interval";
    public static final String FIRMWARE_SEND_NO_CHANGE_TIMEOUT_PROPERTY = "FirmwareInstallation.no.progress.change.timeout";
    public static final String CONNECTION_TIMEOUT_PROPERTY = "FirmwareInstallation.http.connection.timeout";
    public static final String SOCKET_TIMEOUT_PROPERTY = "FirmwareInstallation.http.socket.timeout";
    public static final String WAIT_FOR_UPDATED_TIMEOUT_MINUTES_PROPERTY = "FirmwareInstallation.wait.for.version.change.minutes";
    public static final String SIMULTANEOUS_SEND_COUNT_PROPERTY = "FirmwareInstallation.simultaneously.updated.devices";
    public static final String HTTP_PORT_PROPERTY = "FirmwareInstallation.http.port";
    public static final String HTTPS_PORT_PROPERTY = "FirmwareInstallation.https.port";
	
    /**
     * 30000 ms is 30 seconds, in the same unit as the notes below use, where 600000 is marked as
     * 10 minutes.
     */
    public static final long DEFAULT_PROGRESS_UPDATE_TIMEOUT = 30000; 
	public static final long DEFAULT_FIRMWARE_SEND_NO_CHANGE_TIMEOUT = 600000; // 10 Minutes
	public static final int DEFAULT_CONNECTION_TIMEOUT = 60000; // 1 minute
	public static final int DEFAULT_SOCKET_TIMEOUT = 3600000; // 1 hour
	/**
	 * The unit is minutes, as the name says: 280 minutes is 4 hours 40 minutes.
	 */
	public static final int DEFAULT_WAIT_FOR_UPDATED_TIMEOUT_MINUTES = 280;
	/**
	 * Value returned by getSimulatenaousFirmwareSendingCount when no count is set.
	 */
	public static final int DEFAULT_SIMULTANEOUS_SEND_COUNT = 20;
	public static final int DEFAULT_HTTP_PORT = 80;
    public static final int DEFAULT_HTTPS_PORT = 443;

	/**
	 * Boxed types, so null means not configured and the getters substitute the matching default.
	 */
	private Long firmwareFileSendNoChangeTimeout; 
	private Long progressUpdateTimeout;
	private Integer sendingFirmwareConnectionTimeout;
  	private Integer sendingFirmwareSocketTimeout;
  	private Integer simulatenaousFirmwareSendingCount;
  	private Integer waitForUpdatedTimeoutMinutes;
  	private Integer httpPort;
  	private Integer httpsPort;
  	
    public Integer getWaitForUpdatedTimeoutMinutes() {
        // Optional.fromNullable(x).or(d) returns x when it is set and d otherwise; for example,
        // unset gives 280, and set to 30 gives 30.
        return Optional.fromNullable(waitForUpdatedTimeoutMinutes).or(DEFAULT_WAIT_FOR_UPDATED_TIMEOUT_MINUTES);
    }
    
    public void setWaitForUpdatedTimeoutMinutes(Integer waitForUpdatedTimeoutMinutes) {
        this.waitForUpdatedTimeoutMinutes = waitForUpdatedTimeoutMinutes;
    }
    
    public Integer getSimulatenaousFirmwareSendingCount() {
        return Optional.fromNullable(simulatenaousFirmwareSendingCount).or(DEFAULT_SIMULTANEOUS_SEND_COUNT);
    }
    
    public void setSimulatenaousFirmwareSendingCount(Integer simulatenaousFirmwareSendingCount) {
        this.simulatenaousFirmwareSendingCount = simulatenaousFirmwareSendingCount;
    }
    
    
    public Integer getSendingFirmwareConnectionTimeout() {
        return Optional.fromNullable(sendingFirmwareConnectionTimeout).or(DEFAULT_CONNECTION_TIMEOUT);
    }
    
    public void setSendingFirmwareConnectionTimeout(Integer sendingFirmwareConnectionTimeout) {
        this.sendingFirmwareConnectionTimeout = sendingFirmwareConnectionTimeout;
    }
    
    
    public Integer getSendingFirmwareSocketTimeout() {
        return Optional.fromNullable(sendingFirmwareSocketTimeout).or(DEFAULT_SOCKET_TIMEOUT);
    }
    
    public void setSendingFirmwareSocketTimeout(Integer sendingFirmwareSocketTimeout) {
        this.sendingFirmwareSocketTimeout = sendingFirmwareSocketTimeout;
    }
    
    public Long getFirmwareFileSendNoChangeTimeout() {
        return Optional.fromNullable(firmwareFileSendNoChangeTimeout).or(DEFAULT_FIRMWARE_SEND_NO_CHANGE_TIMEOUT);
    }
    public void setFirmwareFileSendNoChangeTimeout(Long firwmareFileSendNoChangeTimeout) {
        this.firmwareFileSendNoChangeTimeout = firwmareFileSendNoChangeTimeout;
    }
    public Long getProgressUpdateTimeout() {
        return Optional.fromNullable(progressUpdateTimeout).or(DEFAULT_PROGRESS_UPDATE_TIMEOUT);
    }
    public void setProgressUpdateTimeout(Long progressUpdateTimeout) {
        this.progressUpdateTimeout = progressUpdateTimeout;
    }
    
    
    /**
     * Unboxes to int, so an unset port gives 80 and never null.
     */
    public int getHttpPort() {
        return Optional.fromNullable(httpPort).or( DEFAULT_HTTP_PORT );
    }
    
    public int getHttpsPort() {
        return Optional.fromNullable(httpsPort).or( DEFAULT_HTTPS_PORT );
    }
    
    /**
     * Chooses the port by scheme: true returns getHttpsPort (443 unless set), false returns
     * getHttpPort (80 unless set).
     */
    public int getHttpPort(boolean tlsEnabled) {
        if (tlsEnabled) {
            return getHttpsPort();
        }
        return getHttpPort();
    }
    
    /**
     * Takes a primitive int, so once a port is set this setter cannot clear it back to null and
     * its default.
     */
    public void setHttpPort(int httpPort) {
	    this.httpPort = httpPort;
	}
    
    public void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }
    
    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a separate check; an
        // instance of a subclass can still be equal.
        if (!(other instanceof FirmwareInstallationContext)) {
        	return false;
        }
        FirmwareInstallationContext castOther = (FirmwareInstallationContext) other;
        // Compares effective values through the getters, so a context with
        // waitForUpdatedTimeoutMinutes left null equals one with it set to 280.
        return Objects.equals(getFirmwareFileSendNoChangeTimeout(), castOther.getFirmwareFileSendNoChangeTimeout())
          && Objects.equals(getProgressUpdateTimeout(), castOther.getProgressUpdateTimeout())
          && Objects.equals(getSendingFirmwareConnectionTimeout(), castOther.getSendingFirmwareConnectionTimeout())
          && Objects.equals(getSendingFirmwareSocketTimeout(), castOther.getSendingFirmwareSocketTimeout())
          && Objects.equals(getSimulatenaousFirmwareSendingCount(), castOther.getSimulatenaousFirmwareSendingCount())
          && Objects.equals(getWaitForUpdatedTimeoutMinutes(), castOther.getWaitForUpdatedTimeoutMinutes())
          && Objects.equals(getHttpPort(), castOther.getHttpPort());
    }
    
    @Override
    public int hashCode() {
        // Uses the same getter values as equals, so contexts that are equal also produce the same
        // hash.
        return Objects.hash( 
                getFirmwareFileSendNoChangeTimeout(),
                getProgressUpdateTimeout(),
                getSendingFirmwareConnectionTimeout(),
                getSendingFirmwareSocketTimeout(),
                getSimulatenaousFirmwareSendingCount(),
                getWaitForUpdatedTimeoutMinutes(),
                getHttpPort()
                );
    }
}
