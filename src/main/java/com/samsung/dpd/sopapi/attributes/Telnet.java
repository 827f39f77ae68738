/*
 * Holds a telnet setting as three nullable values with plain getters and setters, and defines
 * value equality over only the enable value and the port. The login name plays no part in equals
 * or hashCode, so two instances that differ only in login name are equal and hash alike.
 */
package com.samsung.dpd.sopapi.attributes;

public class Telnet {

    private Enabled scmHrNetworkTelnetEnable;
    private Integer scmHrNetworkTelnetPort;
    private String scmHrNetworkTelnetLoginName;

    public String getScmHrNetworkTelnetLoginName() {
        return scmHrNetworkTelnetLoginName;
    }

    public void setScmHrNetworkTelnetLoginName(final String scmHrNetworkTelnetLoginName) {
        this.scmHrNetworkTelnetLoginName = scmHrNetworkTelnetLoginName;
    }

    public Enabled getScmHrNetworkTelnetEnable() {
        return scmHrNetworkTelnetEnable;
    }

    public void setScmHrNetworkTelnetEnable(final Enabled scmHrNetworkTelnetEnable) {
        this.scmHrNetworkTelnetEnable = scmHrNetworkTelnetEnable;
    }

    public Integer getScmHrNetworkTelnetPort() {
        return scmHrNetworkTelnetPort;
    }

    public void setScmHrNetworkTelnetPort(final Integer scmHrNetworkTelnetPort) {
        this.scmHrNetworkTelnetPort = scmHrNetworkTelnetPort;
    }

    @Override
    public int hashCode() {
        // Folds the two compared fields with multiplier 31, with null counting as 0; when both are
        // null the result is 31 * (31 * 1 + 0) + 0 = 961.
        final int prime = 31;
        int result = 1;
        result = prime * result +
                ((scmHrNetworkTelnetEnable == null) ? 0 : scmHrNetworkTelnetEnable.hashCode());
        result =
                prime * result + ((scmHrNetworkTelnetPort == null) ? 0 : scmHrNetworkTelnetPort.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Telnet other = (Telnet) obj;
        // The enable values are compared by reference, while the port goes through Integer.equals,
        // so two separately boxed equal ports still match.
        if (scmHrNetworkTelnetEnable != other.scmHrNetworkTelnetEnable) {
            return false;
        }
        if (scmHrNetworkTelnetPort == null) {
            if (other.scmHrNetworkTelnetPort != null) {
                return false;
            }
        } else if (!scmHrNetworkTelnetPort.equals(other.scmHrNetworkTelnetPort)) {
            return false;
        }
        return true;
    }


}
