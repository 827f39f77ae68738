/*
 * Checks that CertificateProtocolEnableDescriptor turns a list holding one certificate-protocol
 * property into a configuration item marked Supported. The item's data must be the very value
 * object that was passed in.
 */
package com.samsung.solution.app.devicemgtext.central.web.configuration.customdescriptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertConfigEnable;
import com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;

import java.util.Collections;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IProperty;

import org.junit.Test;

/**
 * The certificate protocol setting becomes a configuration item carrying its value.
 */
public class CertificateProtocolEnableDescriptorTest {

    @Test
    public void foundValueIsTheItemsData() {
        CertConfigEnable value = new CertConfigEnable();
        value.setAlias("printer-cert");
        value.setProtocol(CertConfigEnable.ProtocolConfig.IPPS);
        value.setEnable(Boolean.TRUE);
        // The descriptor gets a one-element property list and must pick the certificate value out
        // of it.
        DeviceConfigurationItem item = new CertificateProtocolEnableDescriptor().convertPropertiesToConfigurationItem(
                Collections.<IProperty<?>>singletonList(IStorableDeviceExtProperties.CertConfigEnableProperty
                        .createPropertyWithValue(value)));
        assertEquals(EnabledEnum.Supported, item.getSupported());
        // assertSame checks identity, so the descriptor must pass the value object through rather
        // than build a new one.
        assertSame(value, item.getData());
    }
}
