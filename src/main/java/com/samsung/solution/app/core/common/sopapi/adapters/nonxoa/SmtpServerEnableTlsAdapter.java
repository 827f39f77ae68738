/*
 * Exposes the TLS setting of the selected SMTP server row, using the same SmtpServerEnableTls type
 * on both sides, so the value passes through with no conversion.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.SmtpServer;
import com.samsung.dpd.sopapi.attributes.SmtpServerEnableTls;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;

public class SmtpServerEnableTlsAdapter extends SmtpServerAbstractAdapter<SmtpServerEnableTls, SmtpServerEnableTls> {

    public SmtpServerEnableTlsAdapter(IProperty<SmtpServerEnableTls> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    public SmtpServerEnableTls getXoaValueField(SmtpServer smtpServer) throws DeviceManagementException {
        if (smtpServer != null) {
            return smtpServer.getScmSvcSMTPServerEnableTLS();
        }
        return null;
    }

    @Override
    public void setSopApiValueField(SmtpServer smtpServer, Object unithruValue) throws DeviceManagementException {
        // Anything other than a SmtpServerEnableTls, including null, or a null row is skipped
        // without error, so the setting stays as it was.
        if (unithruValue instanceof SmtpServerEnableTls && smtpServer != null) {
            smtpServer.setScmSvcSMTPServerEnableTLS((SmtpServerEnableTls)unithruValue);
        }
    }
}
