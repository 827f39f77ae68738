/*
 * Holds one nullable Integer port in a Serializable bean whose equals and hashCode depend only on
 * that value, so two entries with the same port, or both unset, can be used as the same map key.
 */
package com.samsung.dpd.sopapi.attributes;

import java.io.Serializable;

/** HTTP server entry. */
public class HttpServerEntry implements Serializable {

    /**
     * Fixed stream identifier; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -5205470457974787337L;

    private Integer scmSvcHTTPServerPort;

    public Integer getScmSvcHTTPServerPort() {
        return scmSvcHTTPServerPort;
    }

    public void setScmSvcHTTPServerPort(Integer scmSvcHTTPServerPort) {
        this.scmSvcHTTPServerPort = scmSvcHTTPServerPort;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Integer.hashCode is the int value itself, so port 80 gives 31 + 80 = 111 and a null port
        // gives 31.
        result = prime * result + ((scmSvcHTTPServerPort == null) ? 0 : scmSvcHTTPServerPort.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The getClass check means an instance of a subclass never equals a plain HttpServerEntry.
        if (getClass() != obj.getClass())
            return false;
        HttpServerEntry other = (HttpServerEntry) obj;
        if (scmSvcHTTPServerPort == null) {
            if (other.scmSvcHTTPServerPort != null)
                return false;
        } else if (!scmSvcHTTPServerPort.equals(other.scmSvcHTTPServerPort))
            return false;
        return true;
    }
}
