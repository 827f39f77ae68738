/*
 * Carries one IP address range, as a start and end address string plus an optional Long id,
 * between the web layer and the discovery model. It can be built from a loosely typed map, from an
 * explicit pair of addresses, or from either of two IpRange model types. The id is set only by the
 * map constructor or setId.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import java.util.Map;

import net.xoaframework.devicemanagement.types.IpRange;

/**
 * Class which handle ip range
 */
public class IPRange {
	/**
	 * Each key is read on its own, and a value is stored only when its runtime type matches
	 * exactly. An "id" given as an Integer such as 5, or a missing key, leaves the field null
	 * without an error. A null map throws NullPointerException on the first get.
	 */
	public IPRange(Map ipRangeMap) {
		Object idObject = ipRangeMap.get("id");
		if (idObject instanceof Long) {
			this.id = (Long) idObject;
		}

		Object fromIPObject = ipRangeMap.get("fromIP");
		if (fromIPObject instanceof String) {
			this.fromIP = (String) fromIPObject;
		}

		Object toIPObject = ipRangeMap.get("toIP");
		if (toIPObject instanceof String) {
			this.toIP = (String) toIPObject;
		}
	}

    public IPRange() {
        super();
    }

    public IPRange(final String fromIp, final String toIp) {
        this.fromIP = fromIp;
        this.toIP = toIp;
    }

    /**
     * Copies only the two addresses, so id stays null. A null argument leaves every field null.
     */
    public IPRange(
    		final com.samsung.solution.app.devicemgt.central.localapi.discovery.model.IPRange iPRange) {
        if (iPRange != null) {
            this.fromIP = iPRange.getFromIP();
            this.toIP = iPRange.getToIP();
        }
    }

    /**
     * Maps the framework type's from and to address onto fromIP and toIP. A null argument leaves
     * all fields null.
     */
    public IPRange(final IpRange iPRange) {
        if (iPRange != null) {
            this.fromIP = iPRange.getFromAddress();
            this.toIP = iPRange.getToAddress();
        }
    }

    private String fromIP;
    private String toIP;
    private Long id;


    /**
     * @return the fromIP
     */
    public String getFromIP() {
        return fromIP;
    }

    /**
     * @param fromIP
     *            the fromIP to set
     */
    public void setFromIP(String fromIP) {
        this.fromIP = fromIP;
    }

    /**
     * @return the toIP
     */
    public String getToIP() {
        return toIP;
    }

    /**
     * @param toIP
     *            the toIP to set
     */
    public void setToIP(String toIP) {
        this.toIP = toIP;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
