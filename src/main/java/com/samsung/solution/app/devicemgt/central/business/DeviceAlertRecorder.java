package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.IAlertRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.AlertSource;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceAlert;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IAlert;

import org.apache.log4j.Logger;

/**
 * Keeps the alerts a device reports in its alert table (read by data collection) as the device's alerts: an alert the
 * device still reports keeps the time it was first seen, a new one is added, and one the device no longer reports is
 * removed. Alerts learned otherwise (traps, the solution) are left alone.
 */
public class DeviceAlertRecorder {

    private static final Logger logger = Logger.getLogger(DeviceAlertRecorder.class);

    private final IAlertRepository alertRepository;

    public DeviceAlertRecorder(IAlertRepository alertRepository) {
        this.alertRepository = alertRepository;
    }

    /**
     * Runs in the caller's transaction.
     *
     * @param alerts the alert table the device reported (null rows are left out)
     * @return true when the stored alerts of the device changed
     */
    public boolean record(StorableDevice device, Collection<IAlert> alerts) {
        // Only alerts the device itself reported take part. Trap or solution alerts are never
        // matched or deleted here.
        List<DeviceAlert> stored = new ArrayList<DeviceAlert>();
        for (DeviceAlert alert : alertRepository.getDeviceAlerts(device.getResourceId())) {
            if (alert.getAlertSource() == AlertSource.DEVICE) {
                stored.add(alert);
            }
        }
        boolean changed = false;
        // One time is used for all alerts new in this call. Known alerts keep their first time.
        Calendar now = Calendar.getInstance();
        // The device and the alert collection must not be null. Iterating a null collection throws
        // a NullPointerException.
        for (IAlert reported : alerts) {
            if (reported == null) {
                continue;
            }
            DeviceAlert alert = toDeviceAlert(device, reported, now);
            // The time is not compared, so an alert reported again matches its stored row.
            DeviceAlert known = find(stored, alert);
            if (known != null) {
                // still reported: kept as it is (with the time it was first seen)
                stored.remove(known);
            } else {
                alertRepository.save(alert);
                changed = true;
            }
        }
        // Whatever was not matched is no longer reported by the device.
        for (DeviceAlert gone : stored) {
            alertRepository.delete(gone);
            changed = true;
        }
        if (changed && logger.isDebugEnabled()) {
            logger.debug("Alerts of device " + device.getResourceId() + ": " + alerts);
        }
        return changed;
    }

    /** The alert row of a reported alert: its printer MIB code, group, severity and text; the group is its category. */
    static DeviceAlert toDeviceAlert(StorableDevice device, IAlert reported, Calendar time) {
        DeviceAlert alert = new DeviceAlert();
        alert.setDeviceId(device.getResourceId());
        alert.setManagedDomainResourceId(device.getManagedDomainResourceId());
        alert.setAlertCode(reported.getPrtAlertCode());
        // The enum name is stored. A missing group leaves both the group and the category null.
        String group = reported.getAlertGroup() == null ? null : reported.getAlertGroup().name();
        alert.setAlertGroup(group);
        alert.setAlertCategory(group);
        alert.setAlertSeverityLevel(reported.getAlertSeverityLevel() == null ? null : reported.getAlertSeverityLevel().name());
        alert.setAlertDescription(reported.getAlertDescription());
        alert.setAlertTime(time);
        alert.setAlertSource(AlertSource.DEVICE);
        return alert;
    }

    /** The stored alert that is the same as the given one: same code, group, severity and text. */
    static DeviceAlert find(Collection<DeviceAlert> stored, DeviceAlert alert) {
        for (DeviceAlert candidate : stored) {
            if (equal(candidate.getAlertCode(), alert.getAlertCode()) && equal(candidate.getAlertGroup(), alert.getAlertGroup())
                    && equal(candidate.getAlertSeverityLevel(), alert.getAlertSeverityLevel())
                    && equal(candidate.getAlertDescription(), alert.getAlertDescription())) {
                return candidate;
            }
        }
        return null;
    }

    private static boolean equal(Object a, Object b) {
        // Two nulls are equal, so alerts with missing fields can still match.
        return a == null ? b == null : a.equals(b);
    }
}
