/*
 * Holds one address range as a start address and an end address kept as plain text, with an
 * optional id; nothing here parses, checks or orders the two addresses.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery.model;

import java.io.Serializable;

/**
 * An address range of a discovery template or a discovery task.
 */
public class IPRange implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until set, including after the two-argument constructor.
     */
    private Long id;
    private String fromIP;
    private String toIP;

    public IPRange() {
    }

    public IPRange(String fromIP, String toIP) {
        this.fromIP = fromIP;
        this.toIP = toIP;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFromIP() {
        return fromIP;
    }

    public void setFromIP(String fromIP) {
        this.fromIP = fromIP;
    }

    public String getToIP() {
        return toIP;
    }

    public void setToIP(String toIP) {
        this.toIP = toIP;
    }
}
