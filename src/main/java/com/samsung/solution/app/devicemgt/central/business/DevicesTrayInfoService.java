/*
 * Collects the distinct tray names of a set of devices, for input trays and for output trays
 * separately. Both public methods call listDevices to list the devices restricted to the given
 * resource ids, then read the wanted tray table from each device and pass each tray name through
 * addName. Names gather in a case-insensitive sorted set, so the result comes back sorted and with
 * spellings that differ only in case folded into one. A listing failure is logged, and the caller
 * gets the devices listed so far instead of an exception.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDevicesTrayInfoService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.types.IInputTray;
import net.xoaframework.devicemanagement.properties.types.IOutputTray;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;

import org.apache.log4j.Logger;

/**
 * Reads the tray names of devices from their collected input and output tray tables, through the
 * device listing.
 */
public class DevicesTrayInfoService implements IDevicesTrayInfoService {

    private static final Logger logger = Logger.getLogger(DevicesTrayInfoService.class);

    /**
     * Source of the device listing service; it is asked for a listing service anew on every call.
     */
    private final IListingManagerService listingManagerService;

    public DevicesTrayInfoService(IListingManagerService listingManagerService) {
        this.listingManagerService = listingManagerService;
    }

    @Override
    public List<String> getDevicesInputTrayNames(Collection<Long> deviceIds) {
        // Case-insensitive ordering makes the set treat "Tray 1" and "TRAY 1" as one name, keeping
        // the spelling added first, and sorts the result regardless of case.
        Collection<String> names = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (IResource device : listDevices(deviceIds, IDeviceProperties.InputTraysTable)) {
            // A device may carry no input tray table, so a null table is skipped.
            List<IInputTray> trays = device.getPropertyValue(IDeviceProperties.InputTraysTable);
            if (trays != null) {
                for (IInputTray tray : trays) {
                    addName(names, tray.getName());
                }
            }
        }
        return new ArrayList<String>(names);
    }

    @Override
    public List<String> getDevicesOutputTrayNames(Collection<Long> deviceIds) {
        Collection<String> names = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (IResource device : listDevices(deviceIds, IDeviceProperties.OutputTraysTable)) {
            // Same null check as for input trays: a device without an output tray table adds no
            // names.
            List<IOutputTray> trays = device.getPropertyValue(IDeviceProperties.OutputTraysTable);
            if (trays != null) {
                for (IOutputTray tray : trays) {
                    addName(names, tray.getName());
                }
            }
        }
        return new ArrayList<String>(names);
    }

    /**
     * Null or blank names are dropped and the rest are trimmed before adding, so " Tray 1 " and
     * "tray 1" end up as one entry.
     */
    private static void addName(Collection<String> names, String name) {
        if (name != null && name.trim().length() > 0) {
            names.add(name.trim());
        }
    }

    /**
     * Returns the devices whose resource ids are in deviceIds. The result is empty for null or
     * empty ids and when no listing service is available. After a ListingException it holds only
     * the devices gathered before the failure.
     */
    private List<IResource> listDevices(Collection<Long> deviceIds, IProperty<?> property) {
        if (deviceIds == null || deviceIds.isEmpty()) {
            return Collections.emptyList();
        }
        List<IResource> devices = new ArrayList<IResource>();
        try {
            // Only the resource id and the one tray table are named as the properties of the
            // listed devices.
            IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
                    Arrays.<IProperty<?>>asList(IResource.IResourcePropertyIds.ResourceId, property));
            if (listingService == null) {
                return devices;
            }
            // A single "in" restriction on the resource id limits the listing to the requested
            // devices.
            Object restriction = listingService.getRestrictionFactory().in(
                    IResource.IResourcePropertyIds.ResourceId.getId(), deviceIds);
            for (Iterator<IResource> it = listingService.getIterator(Collections.singletonList(restriction)); it
                    .hasNext();) {
                devices.add(it.next());
            }
        } catch (ListingException e) {
            // The failure is only logged, and the devices gathered so far are still returned.
            logger.error("Cannot list the devices " + deviceIds, e);
        }
        return devices;
    }
}
