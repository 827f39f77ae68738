package com.samsung.dpd.sopapi.device;

/**
 * Locator of a device reached over the network by host name or IP address. The SNMP agent port is
 * 161 unless set otherwise.
 */
public abstract class DeviceLocatorNetwork extends DeviceLocator {

    /**
     * Standard SNMP agent port.
     */
    public static final int DEFAULT_SNMP_PORT = 161;

    private String hostName;
    /**
     * Boxed, so setPort(null) is accepted; toString then shows "host:null".
     */
    private Integer port = DEFAULT_SNMP_PORT;

    protected DeviceLocatorNetwork(final String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    @Override
    public String toString() {
        // Prints the runtime subclass name, e.g. "DeviceLocatorSnmp3[printer1:161]".
        return getClass().getSimpleName() + "[" + hostName + ":" + port + "]";
    }
}
