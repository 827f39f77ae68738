/*
 * Holds an Enabled flag and a nullable port for LPR printing. equals and hashCode both cover
 * exactly these two fields, and the getClass check means a subclass instance never equals a
 * LprPrinting.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * LPR printing attributes.
 */
public class LprPrinting {
    private Enabled scmHrNetworkLPREnable;
    private Integer scmHrNetworkLPRPort;

    public Enabled getScmHrNetworkLPREnable() {
        return scmHrNetworkLPREnable;
    }

    public void setScmHrNetworkLPREnable(Enabled scmHrNetworkLPREnable) {
        this.scmHrNetworkLPREnable = scmHrNetworkLPREnable;
    }

    public Integer getScmHrNetworkLPRPort() {
        return scmHrNetworkLPRPort;
    }

    public void setScmHrNetworkLPRPort(Integer scmHrNetworkLPRPort) {
        this.scmHrNetworkLPRPort = scmHrNetworkLPRPort;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Enabled's hash goes in first, so swapping these two lines changes every hash value but
        // not equality.
        result = prime * result + ((scmHrNetworkLPREnable == null) ? 0 : scmHrNetworkLPREnable.hashCode());
        result = prime * result + ((scmHrNetworkLPRPort == null) ? 0 : scmHrNetworkLPRPort.hashCode());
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
        LprPrinting other = (LprPrinting) obj;
        // Compared by reference, so two entries match here only when they hold the very same
        // Enabled instance or both hold null.
        if (scmHrNetworkLPREnable != other.scmHrNetworkLPREnable)
            return false;
        if (scmHrNetworkLPRPort == null) {
            if (other.scmHrNetworkLPRPort != null)
                return false;
        } else if (!scmHrNetworkLPRPort.equals(other.scmHrNetworkLPRPort))
            return false;
        return true;
    }

}
