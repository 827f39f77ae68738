/*
 * Runs FirmwareUpdateActionRecordManager.revisedUpdate on a SessionFactory proxy chain that stores
 * every two-argument set call as name and value. It checks that the before and after NIC and OS
 * versions each go to their own named parameter.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory;

import static org.junit.Assert.assertEquals;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FirmwareUpdateVersionMessage;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.junit.Test;

public class FirmwareUpdateActionRecordManagerTest {

    /**
     * Maps each parameter name to its bound value; binding the same name twice keeps the later
     * value.
     */
    private final Map<Object, Object> parameters = new HashMap<Object, Object>();

    /** Session, query and criteria that keep the named parameters set on them. */
    private Object fake(Class<?> type) {
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
            // Only set calls with exactly two arguments count; the null check covers no-argument
            // calls, whose argument array is null.
            if (m.getName().startsWith("set") && a != null && a.length == 2) {
                parameters.put(a[0], a[1]);
            }
            if (m.getReturnType() == int.class) {
                // int results, such as an update's row count, get 0, since null cannot be unboxed
                // to int.
                return 0;
            }
            return m.getReturnType().isInterface() ? fake(m.getReturnType()) : null;
        });
    }

    @Test
    public void revisedVersionsGoToTheirOwnColumns() {
        FirmwareUpdateVersionMessage message = new FirmwareUpdateVersionMessage();
        message.setBeforeNicVersion("nic-1");
        message.setBeforeOsVersion("os-1");
        message.setAfterNicVersion("nic-2");
        message.setAfterOsVersion("os-2");
        FirmwareUpdateActionRecordManager manager = new FirmwareUpdateActionRecordManager();
        manager.setSessionFactory((SessionFactory) fake(SessionFactory.class));

        manager.revisedUpdate(message);

        // Four distinct values make any swap of columns show as a mismatch under its key.
        assertEquals("nic-1", parameters.get("bef_nic_ver"));
        assertEquals("os-1", parameters.get("bef_os_ver"));
        assertEquals("nic-2", parameters.get("aft_nic_ver"));
        assertEquals("os-2", parameters.get("aft_os_ver"));
    }
}
