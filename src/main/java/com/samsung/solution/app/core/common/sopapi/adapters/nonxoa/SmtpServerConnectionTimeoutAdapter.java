/*
 * Exposes the connection timeout of the selected SMTP server row as an Integer device property,
 * copying the value unchanged in both directions.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.SmtpServer;

import net.xoaframework.ext.types.IProperty;

public class SmtpServerConnectionTimeoutAdapter extends SmtpServerAbstractAdapter<Integer, Integer> {

    public SmtpServerConnectionTimeoutAdapter(IProperty<Integer> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    public Integer getXoaValueField(SmtpServer smtpServer) {
        if (smtpServer != null) {
            return smtpServer.getConnectionTimeout();
        }
        return null;
    }

    @Override
    public void setSopApiValueField(SmtpServer smtpServer, Object unithruValue) {
        // A value that is not an Integer, including null, or a null row leaves the stored timeout
        // unchanged without error.
        if (unithruValue instanceof Integer && smtpServer != null) {
            smtpServer.setConnectionTimeout((Integer)unithruValue);
        }
    }
}
