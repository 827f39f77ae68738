/*
 * Exposes the authentication setting of the selected SMTP server row as an EnabledEnum, converting
 * in both directions through the helper methods of EnabledEnumAdapter.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.SmtpServer;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IProperty;

public class SmtpServerAuthenticationEnabledAdapter extends SmtpServerAbstractAdapter<EnabledEnum, Enabled> {

    public SmtpServerAuthenticationEnabledAdapter(IProperty<EnabledEnum> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    public EnabledEnum getXoaValueField(SmtpServer smtpServer) throws DeviceManagementException {
        // A null row yields null rather than an exception.
        if (smtpServer != null) {
            return EnabledEnumAdapter.convertToEnabledEnum(smtpServer.getAuthentication());
        }
        return null;
    }

    @Override
    public void setSopApiValueField(SmtpServer smtpServer, Object unithruValue) throws DeviceManagementException {
        // A value that is not an EnabledEnum, including null, or a missing row is ignored without
        // error, so the field keeps its previous setting.
        if (unithruValue instanceof EnabledEnum && smtpServer != null) {
            smtpServer.setAuthentication(EnabledEnumAdapter.convertToEnabled((EnabledEnum)unithruValue));
        }
    }
}
