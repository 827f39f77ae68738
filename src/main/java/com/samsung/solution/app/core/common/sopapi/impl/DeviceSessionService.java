/*
 * Wraps a DeviceSessionImplementation and forwards DeviceSession calls to it, loading SNMP
 * plug-ins from OSGi fragment bundles before most of them. updatePlugins scans the installed
 * bundles whose Fragment-Host header names the sopapi host, creates the classes listed in their
 * SNMP-Plugin header and registers them with the delegate. The resulting set is cached in
 * externalPlugIns. bundleChanged, listening between afterPropertiesSet and destroy, unregisters
 * the cached plug-ins and clears the cache when a matching fragment is installed or uninstalled,
 * so the next forwarded call rescans. Both paths run under plugInsOperationMutex.
 */
package com.samsung.solution.app.core.common.sopapi.impl;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.device.TestPageType;
import com.samsung.dpd.sopapi.device.impl.DeviceSessionImplementation;
import com.samsung.dpd.sopapi.http.CsvConfigurationTransaction;
import com.samsung.dpd.sopapi.http.CsvConfigurationType;
import com.samsung.dpd.sopapi.http.FirmwareInstallationTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPluginBase;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;
import org.osgi.service.log.LogService;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class DeviceSessionService implements DeviceSession, BundleListener, InitializingBean, DisposableBean {
    private static final Logger logger = Logger.getLogger(DeviceSessionService.class.getName());
    private static final String FRAGMENT_HOST_FIELD_NAME = "Fragment-Host";
    private static final String SNMP_PLUGIN_PROPERTY_NAME = "SNMP-Plugin";
    /**
     * The value the Fragment-Host header must equal for a bundle to count as a plug-in fragment.
     */
    private static final String SOPAPI_PLUGIN_SYMBOLIC_NAME = "xoah.targetplatformext.internal.sopapi";
    @NotNull
    private final DeviceSession deviceSession;
    @Nullable
    private final BundleContext bundleContext;
    @NotNull
    private final Object plugInsOperationMutex = new Object();
    @Nullable
    private final LogService logService;
    @Nullable
    private volatile Set<SnmpPlugin> externalPlugIns;

    public DeviceSessionService(@Nullable BundleContext bundleContext, @Nullable LogService logService) {
        this.bundleContext = bundleContext;
        this.logService = logService;
        deviceSession = new DeviceSessionImplementation();
    }

    @Override
    public void destroy() throws Exception {
        if (null != bundleContext) {
            bundleContext.removeBundleListener(this);
        }
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        if (null != bundleContext) {
            bundleContext.addBundleListener(this);
        }
    }

    @Override
    public void addSnmpPlugin(SnmpPlugin snmpPlugin) {
        throw new UnsupportedOperationException("DeviceSessionService doesn't support manual add SNMP plug-in");
    }

    @Override
    public void removeSnmpPlugin(SnmpPlugin snmpPlugin) {
        throw new UnsupportedOperationException("DeviceSessionService doesn't support manual remove SNMP plug-in");
    }

    @Override
    public Attribute getAttribute(DeviceLocator deviceLocator, String attributeName) throws DeviceManagementException {
        // Refreshing first means the first call after startup or after an invalidation sees the
        // current plug-ins.
        updatePlugins();
        return deviceSession.getAttribute(deviceLocator, attributeName);
    }

    @Override
    public Attribute[] getAttributes(DeviceLocator deviceLocator, String[] attributeNames) {
        updatePlugins();
        return deviceSession.getAttributes(deviceLocator, attributeNames);
    }

    @Override
    public List<SetOperationResult> setAttributes(DeviceLocator deviceLocator, List<SetOperationValue> values) {
        updatePlugins();
        return deviceSession.setAttributes(deviceLocator, values);
    }

    @Override
    public void printTestPage(DeviceLocator deviceLocator, TestPageType testPageType) throws ConnectException, UnsupportedOperationException {
        updatePlugins();
        deviceSession.printTestPage(deviceLocator, testPageType);
    }

    @Override
    public CsvConfigurationTransaction createCsvConfigurationTransaction(String hostName, boolean isTlsEnabledBoolean, String ewsLogin, String ewsPassword, CsvConfigurationType type) throws TransactionException {
        updatePlugins();
        return deviceSession.createCsvConfigurationTransaction(hostName, isTlsEnabledBoolean, ewsLogin, ewsPassword, type);
    }

    @Override
    public FirmwareInstallationTransaction createFirmwareInstallationTransaction(DeviceLocatorNetwork deviceLocator, String ewsLogin, String ewsPassword, boolean enableSsl) throws TransactionException {
        updatePlugins();
        return deviceSession.createFirmwareInstallationTransaction(deviceLocator, ewsLogin, ewsPassword, enableSsl);
    }

    @Override
    public void setSnmpTimeout(int timeout) {
        // Passed straight through without loading plug-ins, as is setSnmpRetryCount.
        deviceSession.setSnmpTimeout(timeout);
    }

    @Override
    public void setSnmpRetryCount(int retryCount) {
        deviceSession.setSnmpRetryCount(retryCount);
    }

    @Override
    public boolean isFirmwareUpdateSupported(DeviceLocator deviceLocator) throws ConnectException, UnknownHostException {
        updatePlugins();
        return deviceSession.isFirmwareUpdateSupported(deviceLocator);
    }

    @Override
    public boolean isFileStorageSupported(DeviceLocator deviceLocator) throws ConnectException, UnknownHostException {
        updatePlugins();
        return deviceSession.isFileStorageSupported(deviceLocator);
    }

    @Override
    public boolean isEamSupported(DeviceLocator deviceLocator) throws ConnectException, UnknownHostException {
        updatePlugins();
        return deviceSession.isEamSupported(deviceLocator);
    }

    @Override
    public boolean isAccSupported(DeviceLocator deviceLocator) throws ConnectException, UnknownHostException {
        updatePlugins();
        return deviceSession.isAccSupported(deviceLocator);
    }

    @Override
    public void bundleChanged(BundleEvent bundleEvent) {
        final Bundle bundle = bundleEvent.getBundle();
        // Bundles with no Fragment-Host header are not fragments and are ignored.
        if (null == bundle.getHeaders().get(FRAGMENT_HOST_FIELD_NAME)) {
            return;
        }

        // Installing or uninstalling a plug-in fragment invalidates the loaded plug-in set
        final int type = bundleEvent.getType();
        // Other event types leave the set alone.
        if (BundleEvent.INSTALLED != type && BundleEvent.UNINSTALLED != type) {
            return;
        }

        // Fragments of any other host do not affect SNMP plug-ins.
        if (!SOPAPI_PLUGIN_SYMBOLIC_NAME.equals(bundle.getHeaders().get(FRAGMENT_HOST_FIELD_NAME))) {
            return;
        }

        synchronized (plugInsOperationMutex) {
            // Nothing is registered yet, so there is nothing to remove.
            if (null == externalPlugIns) {
                return;
            }
            for (SnmpPlugin plugin : externalPlugIns) {
                deviceSession.removeSnmpPlugin(plugin);
            }
            // Clearing the cache makes the next updatePlugins create fresh instances from every
            // matching fragment, not just the changed one.
            externalPlugIns = null;
        }
    }

    /**
     * Loads and registers the plug-ins once and then returns early on each call until
     * bundleChanged clears the cache.
     */
    private void updatePlugins() {
        synchronized (plugInsOperationMutex) {
            if (null != externalPlugIns ||
                    null == bundleContext) {
                return;
            }

            // Assigned before the scan, so if no bundle matches, an empty set stays cached and no
            // rescan happens until an invalidation.
            externalPlugIns = new HashSet<SnmpPlugin>();
            for (Bundle bundle : bundleContext.getBundles()) {
                // OSGi state flags grow from UNINSTALLED, the lowest, upward, so this skips only
                // uninstalled bundles.
                if (Bundle.INSTALLED <= bundle.getState()) {
                    final Dictionary<?, ?> headers = bundle.getHeaders();
                    if (!SOPAPI_PLUGIN_SYMBOLIC_NAME.equals(headers.get(FRAGMENT_HOST_FIELD_NAME))) {
                        continue;
                    }
                    // A comma-separated list of class names, e.g. "a.B, c.D" gives "a.B" and "c.D"
                    // after split and trim.
                    final String snmpPluginClassNames = (String) headers.get(SNMP_PLUGIN_PROPERTY_NAME);
                    if (null == snmpPluginClassNames) {
                        logger.error(MessageFormat.format("Failed to get \"{0}\" header for \"{1}\" bundle", SNMP_PLUGIN_PROPERTY_NAME, bundle.getSymbolicName()));
                        // A matching fragment without the header contributes nothing and is only
                        // logged.
                        continue;
                    }
                    final String[] classNameArray = StringUtils.split(snmpPluginClassNames, ',');
                    // StringUtils.split drops empty tokens and returns an empty array for an empty
                    // header, which skips the loop.
                    if (null != classNameArray && 0 < classNameArray.length) {
                        for (int i = 0; i < classNameArray.length; i++) {
                            final String className = classNameArray[i].trim();
                            final Object rawSnmpPluginInstance;
                            try {
                                // Loaded through this class's own class loader and built with the
                                // no-argument constructor; any failure is logged and that name
                                // skipped.
                                rawSnmpPluginInstance = this.getClass().getClassLoader().loadClass(className).newInstance();
                            } catch (Exception ex) {
                                logger.error("Failed to create SNMP plugin instance for \"" + className + "\" class", ex);
                                continue;
                            }

                            // An object that is not an SnmpPlugin is logged and not registered.
                            if (!(rawSnmpPluginInstance instanceof SnmpPlugin)) {
                                logger.error(MessageFormat.format("Failed to get SNMP plugin accessible as \"{0}\" class", SnmpPlugin.class.getName()));
                            } else {
                                // Not extending SnmpPluginBase only draws a warning; the plug-in
                                // is still used.
                                if (!(rawSnmpPluginInstance instanceof SnmpPluginBase)) {
                                    logger.warn(MessageFormat.format("Failed to get SNMP plugin accessible as \"{0}\" class", SnmpPluginBase.class.getName()));
                                }
                                // Duplicates are judged by the plug-in's equals and hashCode, and
                                // a rejected one is only logged.
                                if (externalPlugIns.contains(rawSnmpPluginInstance)) {
                                    logger.error("The Service with id=[" + ((SnmpPlugin) rawSnmpPluginInstance).getPluginIdentifier() + "] tried to be added twice");
                                } else {
                                    externalPlugIns.add((SnmpPlugin) rawSnmpPluginInstance);
                                }
                            }
                        }
                    }
                }

                // Sits inside the bundle loop, so it runs for every bundle not skipped by a
                // continue above, handing each plug-in collected so far to the delegate.
                for (SnmpPlugin plugin : externalPlugIns) {
                    deviceSession.addSnmpPlugin(plugin);
                }
            }
        }
    }
}
