/*
 * Pairs a nullable port with a nullable IPPSecurityType in a mutable bean whose equals and
 * hashCode cover both fields. Instances can serve as set members or map keys only while neither
 * field changes after insertion.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * IPP printer entry.
 */
public class IPPPrinterEntry {
    private Integer scmHrNetworkIPPPort;
    private IPPSecurityType scmHrNetworkIPPSecurityType;

    public Integer getScmHrNetworkIPPPort() {
        return scmHrNetworkIPPPort;
    }

    public void setScmHrNetworkIPPPort(Integer scmHrNetworkIPPPort) {
        this.scmHrNetworkIPPPort = scmHrNetworkIPPPort;
    }

    public IPPSecurityType getScmHrNetworkIPPSecurityType() {
        return scmHrNetworkIPPSecurityType;
    }

    public void setScmHrNetworkIPPSecurityType(IPPSecurityType scmHrNetworkIPPSecurityType) {
        this.scmHrNetworkIPPSecurityType = scmHrNetworkIPPSecurityType;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((scmHrNetworkIPPPort == null) ? 0 : scmHrNetworkIPPPort.hashCode());
        // An enum's hashCode is Object's identity hash, so this result is stable within one JVM
        // run but differs between runs; for port 8080 with no security type it is 31 * (31 + 8080)
        // = 251441.
        result = prime * result + ((scmHrNetworkIPPSecurityType == null) ? 0 : scmHrNetworkIPPSecurityType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        IPPPrinterEntry other = (IPPPrinterEntry) obj;
        if (scmHrNetworkIPPPort == null) {
            if (other.scmHrNetworkIPPPort != null)
                return false;
        } else if (!scmHrNetworkIPPPort.equals(other.scmHrNetworkIPPPort))
            return false;
        // Enum constants are singletons, so reference comparison is exact here and also treats two
        // nulls as equal.
        if (scmHrNetworkIPPSecurityType != other.scmHrNetworkIPPSecurityType)
            return false;
        return true;
    }


}
