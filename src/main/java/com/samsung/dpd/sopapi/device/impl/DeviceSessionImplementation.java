/*
 * Reads and writes device attributes over SNMP for network locators and over WMI for local
 * locators, choosing the transport in getRequestor from the locator's runtime type. getAttribute
 * and getAttributes wrap each name in an AttributeImplementation and pass them to getValues, which
 * fetches all names in one request and turns error objects returned in place of values into
 * per-attribute failures. One SnmpSessionFactory, created in the constructor, builds every SNMP
 * session and holds the timeout, retry count and plugins set through the setters. The feature
 * checks, test page printing and transaction factories use the same locator dispatch.
 */
package com.samsung.dpd.sopapi.device.impl;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorLocal;
import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.device.Requestor;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.device.TestPageType;
import com.samsung.dpd.sopapi.failfast.DeviceConnectException;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.dpd.sopapi.http.CsvConfigurationTransaction;
import com.samsung.dpd.sopapi.http.CsvConfigurationType;
import com.samsung.dpd.sopapi.http.FirmwareInstallationTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.dpd.sopapi.snmp.SnmpException;
import com.samsung.dpd.sopapi.snmp.SnmpSession;
import com.samsung.dpd.sopapi.snmp.SnmpSessionFactory;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin;
import com.samsung.dpd.sopapi.wmi.RequestorWmi;
import com.samsung.solution.app.core.common.sopapi.adapters.http.MessageCodeImplementor;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.sasl.AuthenticationException;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;

import org.apache.log4j.Logger;

public final class DeviceSessionImplementation implements DeviceSession {

    private static final Logger logger = Logger.getLogger(DeviceSessionImplementation.class);

    /**
     * Shared by every SNMP path here, so timeout, retry count and plugin changes made through the
     * setters are kept in this one factory.
     */
    private final SnmpSessionFactory snmpSessionFactory;

    /**
     * Adapts an SnmpSession to the Requestor interface so getValues and setAttributes can treat
     * SNMP and WMI the same way; both methods simply delegate.
     */
    private static class SnmpRequestor implements Requestor {

        private final SnmpSession snmpSession;

        private SnmpRequestor(SnmpSession snmpSession) {
            this.snmpSession = snmpSession;
        }

        public Object[] getAttributes(String[] names) {
            return snmpSession.getAttributes(names);
        }

        public List<SetOperationResult> setProperties(List<SetOperationValue> setOperationValueList) {
            return snmpSession.setProperties(setOperationValueList);
        }
    }

    public DeviceSessionImplementation() {
        this.snmpSessionFactory = new SnmpSessionFactory();
    }

    /**
     * The read never throws here: any failure is stored in the returned attribute and is thrown
     * only when the caller calls getValue on it.
     */
    public Attribute getAttribute(DeviceLocator deviceLocator, String attributeName) throws DeviceManagementException {
        AttributeImplementation attribute = new AttributeImplementation(deviceLocator, attributeName);
        getValues(new AttributeImplementation[]{attribute});
        return attribute;
    }

    /**
     * All attributes share the one locator, which getValues relies on since it reads only from the
     * first attribute's locator.
     */
    public Attribute[] getAttributes(DeviceLocator deviceLocator, String[] attributeNames) {
        int attributesCount = attributeNames.length;
        AttributeImplementation[] attributes = new AttributeImplementation[attributesCount];
        for (int idx = 0; idx < attributesCount; idx++) {
            attributes[idx] = new AttributeImplementation(deviceLocator, attributeNames[idx]);
        }
        return getValues(attributes);
    }

    /**
     * Performs the actual reading of the attributes from the device locator of the first attribute.
     *
     * @param attributes the attributes to process
     * @return the attributes presented as input argument
     */
    private Attribute[] getValues(AttributeImplementation[] attributes) {

        // Null or empty input yields an empty array without building a requestor or contacting any
        // device.
        if (attributes == null) {
            return new Attribute[0];
        }

        int length = attributes.length;
        if (length == 0) {
            return new Attribute[0];
        }

        // Values are matched back by name, so duplicate names collapse: for names ["a","b","a"]
        // returning [1,2,3], both "a" attributes end up with 3.
        Map<String, Object> values = new HashMap<String, Object>();
        String[] names = new String[length];
        int idx = 0;
        for (AttributeImplementation attribute : attributes) {
            values.put(attribute.name, null);
            names[idx++] = attribute.name;
        }

        Object[] attributeValues;
        try {
            // One request fetches every name in order; the requestor is expected to return one
            // entry per name, possibly an exception object instead of a value.
            attributeValues = getRequestor(attributes[0].deviceLocator).getAttributes(names);
        } catch (UnknownHostException e) {
            // An unresolvable host fails the whole batch; each slot gets a DeviceConnectException
            // so the loop below records a connection failure for every attribute rather than
            // throwing.
            attributeValues = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                attributeValues[i] = new DeviceConnectException(DeviceConnectionMessageCodes.UNKNOWN_HOST, e, null);
            }
        }

        // The positional mapping below needs exactly one result per requested name, so a length
        // mismatch aborts the call.
        if (names.length != attributeValues.length) {
            throw new IllegalStateException();
        }

        for (int i = 0; i < names.length; i++) {
            values.put(names[i], attributeValues[i]);
        }

        // The checks run in sequence and a later match overwrites an earlier failure; values
        // matching none leave failure null.
        for (AttributeImplementation queuedAttribute : attributes) {
            Object attributeValue = values.get(queuedAttribute.name);
            if (attributeValue instanceof ConnectException) {
                if (attributeValue instanceof DeviceConnectException) {
                    DeviceConnectException exception = (DeviceConnectException) attributeValue;
                    // The connection error's own message code is used, with the exception's code
                    // filled in as its argument.
                    MessageCodeImplementor messageCode = exception.getError().getMessageCode();
                    messageCode.setArguments(Collections.singletonList(exception.getCode()));
                    queuedAttribute.failure = new DeviceManagementException(messageCode, DeviceManagementExceptionCode.ConnectionError, (Exception) attributeValue);
                } else {
                    MessageCodeImplementor messageCode = DeviceConnectionMessageCodes.SNMP_FAILURE.getMessageCode();
                    messageCode.setArguments(Collections.singletonList(5));
                    queuedAttribute.failure = new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_FAILURE.getMessageCode(), DeviceManagementExceptionCode.ConnectionError, (Exception) attributeValue);
                }
            }
            if (attributeValue instanceof AuthenticationException) {
                queuedAttribute.failure = new DeviceManagementException(
                        DeviceConnectionMessageCodes.AUTHORIZATION_ERROR.getMessageCode(),
                        DeviceManagementExceptionCode.ConnectionError,
                        (Exception) attributeValue);
            }
            // A DeviceManagementException returned by the requestor is used as the failure
            // unchanged.
            if (attributeValue instanceof DeviceManagementException) {
                queuedAttribute.failure = (DeviceManagementException) attributeValue;
            }
            if (attributeValue instanceof SnmpException) {
                // SNMP errors carry their numeric code into the message arguments and are reported
                // with the Unknown exception code rather than ConnectionError.
                MessageCodeImplementor messageCode = DeviceConnectionMessageCodes.SNMP_FAILURE.getMessageCode();
                messageCode.setArguments(Collections.singletonList(((SnmpException) attributeValue).getCode()));
                queuedAttribute.failure = new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_FAILURE.getMessageCode(), DeviceManagementExceptionCode.Unknown, (Exception) attributeValue);
            }
            // The raw object, even an exception, is stored as the value; getValue throws the
            // failure first, so callers see the value only when no failure was recorded.
            queuedAttribute.value = attributeValue;
            queuedAttribute.valued = true;
            if (logger.isTraceEnabled()) {
                // Any locator that is not a network locator is cast to the local type here,
                // matching the two kinds getRequestor accepts.
                String hostName = queuedAttribute.deviceLocator instanceof DeviceLocatorNetwork
                        ? ((DeviceLocatorNetwork) queuedAttribute.deviceLocator).getHostName()
                        : ((DeviceLocatorLocal) queuedAttribute.deviceLocator).getHostName();
                logger.trace("Loaded attribute: [device: " + hostName + ", attribute " + queuedAttribute.name + ": " + queuedAttribute.value + "]");
            }
        }

        return attributes;
    }

    /**
     * An unresolvable host is rethrown unchecked, since this method declares no checked
     * exceptions.
     */
    public List<SetOperationResult> setAttributes(DeviceLocator deviceLocator, List<SetOperationValue> setOperationValueList) {
        try {
            return getRequestor(deviceLocator).setProperties(setOperationValueList);
        } catch (UnknownHostException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Local devices print through the WMI requestor; network devices get a fresh SNMP session that
     * receives the test page type.
     */
    public void printTestPage(DeviceLocator deviceLocator, TestPageType testPageType) throws ConnectException, UnsupportedOperationException {
        try {
            if (deviceLocator instanceof DeviceLocatorLocal) {
                ((RequestorWmi) getRequestor(deviceLocator)).printTestPage();
            } else {
                snmpSessionFactory.createSession((DeviceLocatorNetwork) deviceLocator).printTestPage(testPageType);
            }
        } catch (UnknownHostException e) {
            // The UnknownHostException is replaced by a plain ConnectException, so its cause and
            // message are not passed on.
            throw new ConnectException();
        }
    }

    /**
     * Each call builds a new requestor, and for network locators a new SNMP session from the
     * shared factory; local locators pass host, serial number and credentials to WMI. Any other
     * locator type is rejected.
     */
    private Requestor getRequestor(DeviceLocator deviceLocator) throws UnknownHostException {
        if (deviceLocator instanceof DeviceLocatorNetwork) {
            return new SnmpRequestor(snmpSessionFactory.createSession((DeviceLocatorNetwork) deviceLocator));
        } else if (deviceLocator instanceof DeviceLocatorLocal) {
            DeviceLocatorLocal localDeviceLocator = (DeviceLocatorLocal) deviceLocator;
            return new RequestorWmi(localDeviceLocator.getHostName(), localDeviceLocator.getSerialNumber(), localDeviceLocator.getAccount(), localDeviceLocator.getPassword());
        } else {
            throw new IllegalArgumentException();
        }
    }

    public CsvConfigurationTransaction createCsvConfigurationTransaction(String hostName, boolean enableSsl, String ewsLogin, String ewsPassword, CsvConfigurationType type) throws TransactionException {
        return new CsvConfigurationTransaction(hostName, enableSsl, ewsLogin, ewsPassword, type);
    }

    public FirmwareInstallationTransaction createFirmwareInstallationTransaction(DeviceLocatorNetwork deviceLocator, String ewsLogin, String ewsPassword, boolean enableSsl) throws TransactionException {
        // This session is handed to the transaction; enableSsl is passed before the credentials, a
        // different order from this method's own parameters.
        return new FirmwareInstallationTransaction(this, deviceLocator, enableSsl, ewsLogin, ewsPassword);
    }

    public void setSnmpTimeout(int timeout) {
        snmpSessionFactory.setSnmpTimeout(timeout);
    }

    public void setSnmpRetryCount(int retryCount) {
        snmpSessionFactory.setSnmpRetryCount(retryCount);
    }

    public void addSnmpPlugin(SnmpPlugin plugin) {
        snmpSessionFactory.addSnmpPlugin(plugin);
    }

    public void removeSnmpPlugin(SnmpPlugin plugin) {
        snmpSessionFactory.removeSnmpPlugin(plugin);
    }

    /**
     * Support is decided by whether the device lists the given MIB identifier; local devices
     * always report false and other locator types are rejected.
     */
    public boolean isFirmwareUpdateSupported(DeviceLocator deviceLocator) throws ConnectException, UnknownHostException {
        if (deviceLocator instanceof DeviceLocatorNetwork) {
            return snmpSessionFactory.createSession((DeviceLocatorNetwork) deviceLocator).getSupportedMibsIndentifiers().contains("NewSamsungPrivateMib");
        } else if (deviceLocator instanceof DeviceLocatorLocal) {
            return false;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Uses the same MIB identifier test and locator handling as the firmware update check.
     */
    public boolean isFileStorageSupported(DeviceLocator deviceLocator) throws ConnectException, UnknownHostException {
        if (deviceLocator instanceof DeviceLocatorNetwork) {
            return snmpSessionFactory.createSession((DeviceLocatorNetwork) deviceLocator).getSupportedMibsIndentifiers().contains("NewSamsungPrivateMib");
        } else if (deviceLocator instanceof DeviceLocatorLocal) {
            return false;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Uses the same MIB identifier test and locator handling as the firmware update check.
     */
    public boolean isEamSupported(DeviceLocator deviceLocator) throws ConnectException, UnknownHostException {
        if (deviceLocator instanceof DeviceLocatorNetwork) {
            return snmpSessionFactory.createSession((DeviceLocatorNetwork) deviceLocator).getSupportedMibsIndentifiers().contains("NewSamsungPrivateMib");
        } else if (deviceLocator instanceof DeviceLocatorLocal) {
            return false;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Uses the same MIB identifier test and locator handling as the firmware update check, so all
     * four feature checks give the same answer for a given device.
     */
    public boolean isAccSupported(DeviceLocator deviceLocator) throws ConnectException, UnknownHostException {
        if (deviceLocator instanceof DeviceLocatorNetwork) {
            return snmpSessionFactory.createSession((DeviceLocatorNetwork) deviceLocator).getSupportedMibsIndentifiers().contains("NewSamsungPrivateMib");
        } else if (deviceLocator instanceof DeviceLocatorLocal) {
            return false;
        } else {
            throw new IllegalArgumentException();
        }
    }
}
