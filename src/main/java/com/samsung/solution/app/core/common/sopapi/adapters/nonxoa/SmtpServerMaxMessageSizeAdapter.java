/*
 * Exposes the maximum message size of the selected SMTP server row as an Integer device property,
 * copied as is in both directions.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.SmtpServer;

import net.xoaframework.ext.types.IProperty;

public class SmtpServerMaxMessageSizeAdapter extends SmtpServerAbstractAdapter<Integer, Integer> {

    public SmtpServerMaxMessageSizeAdapter(IProperty<Integer> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    public Integer getXoaValueField(SmtpServer smtpServer) {
        if (smtpServer != null) {
            return smtpServer.getMaxMessageSize();
        }
        return null;
    }

    @Override
    public void setSopApiValueField(SmtpServer smtpServer, Object unithruValue) {
        // A value that is not an Integer, including null, or a null row leaves the stored size
        // unchanged without raising an error.
        if (unithruValue instanceof Integer && smtpServer != null) {
            smtpServer.setMaxMessageSize((Integer)unithruValue);
        }
    }
}
