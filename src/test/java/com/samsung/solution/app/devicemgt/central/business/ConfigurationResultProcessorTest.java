/*
 * Tests the static helpers that store the outcome of configuring one device. propertyResults makes
 * one history row per requested property, in request order, from either per-property Results or
 * one device-level exception. Each row carries the outcome and a message code key. state maps the
 * count of properties set, the total and any exception to a completed task state, and
 * deviceFailureKey maps an exception's code to a message key.
 */
package com.samsung.solution.app.devicemgt.central.business;

import static org.junit.Assert.assertEquals;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryPropertyResult;
import com.samsung.solution.app.devicemgt.common.localapi.DeviceMgtErrorCode;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.scheduler.CompletedTaskStateEnum;

import org.junit.Test;

/** How the outcome of configuring one device is kept in the configuration history. */
public class ConfigurationResultProcessorTest {

    /**
     * The value to set travels inside the property; "Floor 7" is read back from the history row in
     * the second test.
     */
    private static final IProperty<?> LOCATION = IDeviceProperties.Location.createPropertyWithValue("Floor 7");
    private static final IProperty<?> CONTACT = IDeviceProperties.Contact.createPropertyWithValue("Desk 3");

    @Test
    public void eachPropertyGetsTheKeyOfItsOutcome() {
        // Location succeeds, and Contact fails with an UnsupportedProperty exception, so the two
        // rows need different keys.
        Collection<Result<Result.ResultEnum, IProperty<?>>> results = Arrays.asList(
                new Result<Result.ResultEnum, IProperty<?>>(LOCATION, Result.ResultEnum.Ok, "s", "p"),
                new Result<Result.ResultEnum, IProperty<?>>(CONTACT, Result.ResultEnum.Failed, "s", "p",
                        new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "no service")));
        // None of the three leading numbers is asserted. The final null means there is no
        // device-level failure, so rows come from the results.
        List<DeviceConfigurationHistoryPropertyResult> rows = ConfigurationResultProcessor.propertyResults(5L, 7L, 1L,
                Arrays.<IProperty<?>>asList(LOCATION, CONTACT), results, null);
        assertEquals(2, rows.size());
        assertEquals(Result.ResultEnum.Ok, rows.get(0).getResult());
        assertEquals(DeviceMgtErrorCode.ConfigurationPropertySetSuccessfully.getId(), rows.get(0).getResultMessageCodeKey());
        assertEquals(Result.ResultEnum.Failed, rows.get(1).getResult());
        // UnsupportedProperty maps to the key for a missing configuration service.
        assertEquals(DeviceMgtErrorCode.ConfigurationSpiServiceNotFound.getId(), rows.get(1).getResultMessageCodeKey());
        // one of two set: configured with errors
        assertEquals(CompletedTaskStateEnum.CompletedWithErrors, ConfigurationResultProcessor.state(1, 2, null));
        // All 2 of 2 set with no exception gives CompletedNoErrors.
        assertEquals(CompletedTaskStateEnum.CompletedNoErrors, ConfigurationResultProcessor.state(2, 2, null));
    }

    @Test
    public void aDeviceThatIsGoneFailsWithAllItsProperties() throws Exception {
        DeviceManagementException gone = new DeviceManagementException(null,
                DeviceManagementException.DeviceManagementExceptionCode.DeviceDoesNotExist, "No device 7");
        // Results are null and the exception is set, so each requested property still gets a row.
        List<DeviceConfigurationHistoryPropertyResult> rows = ConfigurationResultProcessor.propertyResults(5L, 7L, 1L,
                Arrays.<IProperty<?>>asList(LOCATION, CONTACT), null, gone);
        assertEquals(2, rows.size());
        for (DeviceConfigurationHistoryPropertyResult row : rows) {
            assertEquals(Result.ResultEnum.Failed, row.getResult());
            // DeviceDoesNotExist maps to DeviceForConfigurationNotFound for every row.
            assertEquals(DeviceMgtErrorCode.DeviceForConfigurationNotFound.getId(), row.getResultMessageCodeKey());
        }
        // the value that was to be set is kept
        assertEquals("Floor 7", rows.get(0).getPropertyValue((ClassLoader) null));
        // 0 of 2 set, together with an exception, gives Failed.
        assertEquals(CompletedTaskStateEnum.Failed, ConfigurationResultProcessor.state(0, 2, gone));
        // A ConnectionError maps to the key for being unable to connect to the device.
        assertEquals(DeviceMgtErrorCode.ConfigurationTaskCannotConnectToDevice.getId(), ConfigurationResultProcessor.deviceFailureKey(
                new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, "x")));
    }
}
