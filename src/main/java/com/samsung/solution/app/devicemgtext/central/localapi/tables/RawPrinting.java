/*
 * Mutable holder for the raw printing settings, an enable state and a port number, exposed through
 * IRawPrinting.
 */
package com.samsung.solution.app.devicemgtext.central.localapi.tables;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.IRawPrinting;

public class RawPrinting 
    implements 
        IRawPrinting 
{
    private EnabledEnum enable;

    private Integer port;

    /**
     * Leaves both the enable state and the port null until a setter is called.
     */
    public RawPrinting() {
        super();
    }

    /**
     * Copies both values from another IRawPrinting; element must not be null, or a
     * NullPointerException is thrown.
     */
    public RawPrinting(IRawPrinting element) {
        super();
        this.enable = element.getEnable();
        this.port = element.getPort();
    }

    @Override
    public EnabledEnum getEnable() {
        return enable;
    }

    @Override
    public Integer getPort() {
        return port;
    }

    public void setEnable(EnabledEnum enable) {
        this.enable = enable;
    }

    public void setPort(Integer port) {
        this.port = port;
    }
}
