package com.samsung.dpd.sopapi.device;

/**
 * Locator of a printer attached locally (USB) to a Windows host, reached through that host's
 * management interface with a Windows account.
 */
public class DeviceLocatorLocal extends DeviceLocator {
    private String hostName;
    private String serialNumber;
    private String account;
    private String password;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The host and the printer's serial number identify the device; the credentials do not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass instance never equals a
        // DeviceLocatorLocal and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        DeviceLocatorLocal that = (DeviceLocatorLocal) o;
        if (hostName != null ? !hostName.equals(that.hostName) : that.hostName != null) return false;
        return serialNumber != null ? serialNumber.equals(that.serialNumber) : that.serialNumber == null;
    }

    @Override
    public int hashCode() {
        // Hashes only the two fields equals compares. Changing the account or password therefore
        // keeps the locator's place as a hash key; changing host or serial number does not.
        int result = hostName != null ? hostName.hashCode() : 0;
        return 31 * result + (serialNumber != null ? serialNumber.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The account and password are not printed.
        return "DeviceLocatorLocal[" + hostName + ", " + serialNumber + "]";
    }
}
