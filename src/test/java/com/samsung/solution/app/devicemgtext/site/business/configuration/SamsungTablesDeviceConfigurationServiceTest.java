/*
 * Runs SamsungTablesDeviceConfigurationService.configure against a DeviceSession proxy. The proxy
 * reports an enabled row-operation NTP server table holding rows A, X and Y, and answers each
 * setAttributes call with the next outcome from a list. With only A wanted, two row deletes
 * happen: the first fails and the second succeeds. The single result must still be Failed, so a
 * later success must not overwrite an earlier failure.
 */
package com.samsung.solution.app.devicemgtext.site.business.configuration;

import static org.junit.Assert.assertEquals;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.NtpServer;
import com.samsung.dpd.sopapi.attributes.RowOperationTable;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV1Setting;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;

import org.junit.Test;

public class SamsungTablesDeviceConfigurationServiceTest {

    /**
     * Builds an NTP server row holding only an address.
     */
    private static NtpServer ntp(String address) {
        NtpServer server = new NtpServer();
        server.setAddress(address);
        return server;
    }

    /**
     * Attribute proxy whose getValue returns the given value; every other method returns null.
     */
    private static Attribute attribute(Object value) {
        return (Attribute) Proxy.newProxyInstance(Attribute.class.getClassLoader(), new Class<?>[] { Attribute.class },
                (p, m, a) -> "getValue".equals(m.getName()) ? value : null);
    }

    /** The device keeps rows A, X and Y; only A is wanted, and the device refuses to delete X but deletes Y. */
    @Test
    public void aFailedRowDeleteStaysFailedAfterALaterOneSucceeds() {
        // An enabled row-operation entry for the NTP server table, returned below as the only
        // row-operation table.
        RowOperationTable ntpTable = new RowOperationTable();
        ntpTable.setEnabled(Enabled.ENABLE);
        ntpTable.setTable("scmHrNetworkNTPServerTable");
        // Mutable list consumed from the front: the first setAttributes gets false, the second
        // true. A third call would throw IndexOutOfBoundsException, which also limits the service
        // to two row writes.
        List<Boolean> deletes = new ArrayList<Boolean>(Arrays.asList(false, true));
        DeviceSession session = (DeviceSession) Proxy.newProxyInstance(DeviceSession.class.getClassLoader(),
                new Class<?>[] { DeviceSession.class }, (p, m, a) -> {
                    if ("setAttributes".equals(m.getName())) {
                        // Each write answers with one result named rowOperationType carrying the
                        // next outcome.
                        return Collections.singletonList(new SetOperationResult("rowOperationType", deletes.remove(0), 0));
                    }
                    if (!"getAttribute".equals(m.getName())) {
                        return null;
                    }
                    // The second getAttribute argument is the attribute name. rowOperationTables,
                    // deviceInfo and setSerialNo get fixed answers, and any other name gets the
                    // three rows A, X and Y.
                    switch ((String) a[1]) {
                    case "rowOperationTables":
                        return attribute(Collections.singletonList(ntpTable));
                    case "deviceInfo":
                        return attribute(Collections.emptyList());
                    case "setSerialNo":
                        return attribute(1);
                    default:
                        return attribute(Arrays.asList(ntp("A"), ntp("X"), ntp("Y")));
                    }
                });
        // A single SNMP v1 connection setting is enough for the session to be used.
        Collection<IConnectionSetting> settings = Collections.<IConnectionSetting>singletonList(
                new SnmpV1Setting("127.0.0.1", "public", "private", 1000, 0));
        // The wanted table holds only A, so X and Y are the rows left to delete.
        IProperty<?> wanted = IStorableDeviceExtProperties.ScmHrNetworkNTPServerTableProperty
                .createPropertyWithValue(Collections.singletonList(ntp("A")));

        Collection<Result<Result.ResultEnum, IProperty<?>>> results = new SamsungTablesDeviceConfigurationService(session)
                .configure(settings, Collections.<IProperty<?>>singletonList(wanted));

        // One property in gives one result, so the first result is the whole outcome.
        assertEquals(Result.ResultEnum.Failed, results.iterator().next().getResult());
    }
}
