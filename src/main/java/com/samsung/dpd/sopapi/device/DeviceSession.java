package com.samsung.dpd.sopapi.device;

import com.samsung.dpd.sopapi.http.CsvConfigurationTransaction;
import com.samsung.dpd.sopapi.http.CsvConfigurationType;
import com.samsung.dpd.sopapi.http.FirmwareInstallationTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;

/**
 * Operations against a device, each addressed through a locator or an IP address. The SNMP
 * timeout, retry count and plugins are set on the session, so they apply to every later call made
 * through it.
 */
public interface DeviceSession {

	/**
	 * Fetch a single attribute.
	 *
	 * @param deviceLocator connection settings to device
	 * @param attributeName name of attribute
	 * @return device attribute
	 */
	Attribute getAttribute(DeviceLocator deviceLocator, String attributeName) throws DeviceManagementException;

	/**
	 * Fetch multiple attributes.
	 * @param deviceLocator connection settings to device
	 * @param attributeName names of attributes
	 * @return device attributes, in ordered as called
	 */
	Attribute [] getAttributes(DeviceLocator deviceLocator, String [] attributeName);

	/**
	 * Set a values of device attributes
	 * @param deviceLocator connection settings to device
	 * @param values name/value pairs to change
	 * @return result of operation
	 */
	List<SetOperationResult> setAttributes(DeviceLocator deviceLocator, List<SetOperationValue> values);

	/**
	 * Print a test page on a specific device
	 *
	 * @param deviceLocator connection settings to device
	 * @param testPageType type of test page to print
	 * @throws ConnectException if IO error occurs
	 * @throws UnsupportedOperationException if operation is not supported
	 */
	void printTestPage(DeviceLocator deviceLocator, TestPageType testPageType) throws ConnectException, UnsupportedOperationException;

	/**
	 * This is used to create configuration transaction that let read and set te CSV configuration.
	 *
	 * @param deviceIp IP address of the device
	 * @param useSSL Whether to use SSL for HTTP communication.
	 * @param username username used to get authorization privileges on device
	 * @param password password used to get authorization privileges on device
	 * @param configurationType This set is CSV configuration type
	 * @return
	 *        the new {@link CsvConfigurationTransaction}
	 * @throws TransactionException if the transaction cannot be created
	 *
	 * @see CsvConfigurationTransaction
	 */
	CsvConfigurationTransaction createCsvConfigurationTransaction(
			String deviceIp,
			boolean useSSL,
			String username,
			String password,
			CsvConfigurationType configurationType) throws TransactionException;

	/**
	 * This is used to create a new firmware installation transaction.
	 * @param deviceLocator settings to connect to the device
	 * @param ewsLogin username used to get authorization privileges on device
	 * @param ewsPassword password used to get authorization privileges on device
	 * @param enableSsl whether to use SSL for HTTP communication
	 * @return the new {@link FirmwareInstallationTransaction}
	 * @throws TransactionException if the transaction cannot be created
	 *
	 * @see FirmwareInstallationTransaction
	 */
	FirmwareInstallationTransaction createFirmwareInstallationTransaction(DeviceLocatorNetwork deviceLocator,
																		  String ewsLogin,
																		  String ewsPassword,
																		  boolean enableSsl) throws TransactionException;

	/**
	 * Set the time interval with which the SNMP library waits for an answer
	 *
	 * @param millisec time interval
	 */
	public void setSnmpTimeout(final int millisec);

	/**
	 * Set the number of retries that the SNMP library uses to loop up a single device attribute
	 *
	 * @param retryCount Number of attempts
	 */
	public void setSnmpRetryCount(final int retryCount);

	/**
	 * 	Set SnmpPlugin in SNMP library.
	 */
	public void addSnmpPlugin(final SnmpPlugin plugin);


	/**
	 *	Remove SnmpPlugin from SNMP Library.
	 */
	public void removeSnmpPlugin(final SnmpPlugin plugin);

	/**
	 *	Determine if firmware update feature is supported on device.
	 *
	 * @return if firmware update is supported on device.
	 * @throws ConnectException - if connection to device not be established.
	 * @throws UnknownHostException - if IP address could not be determined.
	 */
	public boolean isFirmwareUpdateSupported(final DeviceLocator deviceLocator) throws ConnectException,UnknownHostException;

	/**
	 *	Determine if file storage feature is supported on device.
	 *
	 * @return if file storage is supported on device.
	 * @throws ConnectException - if file storage information can not be fetched.
	 * @throws UnknownHostException - if invalid address is used.
	 */
	public boolean isFileStorageSupported(final DeviceLocator deviceLocator) throws ConnectException,UnknownHostException;

	/**
	 *	Determine if application authentication is supported on device.
	 *
	 * @return if eRemote Manager (eAM) is supported on device.
	 * @throws java.net.UnknownHostException - if IP address could not be determined.
	 * @throws java.net.ConnectException - if eRemote Manager (eAM) can not be fetched.
	 */
	public boolean isEamSupported(final DeviceLocator deviceLocator) throws ConnectException,UnknownHostException;

	/**
	 *	Determine if Native App is supported on device.
	 *
	 * @return if Native App is supported on device.
	 * @throws java.net.UnknownHostException - if IP address could not be determined.
	 * @throws java.net.ConnectException - if Native App can not be fetched.
	 */
	public boolean isAccSupported(final DeviceLocator deviceLocator) throws ConnectException,UnknownHostException;

}
