/*
 * Connection setting for a local device that adds a serial number, a Windows account user name and
 * password, and a port with user credentials to the base host id. Unlike the HTTP and SNMP
 * settings, it does not override getHostId, so the host id stays in the field kept by
 * ConnectionSetting, which super(...) sets. The copy constructors take only the host id, the
 * serial number and the Windows account from the source.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection;

import net.xoaframework.devicemanagement.types.ILocalDeviceConnectionSetting;

public class LocalDeviceConnectionSetting extends ConnectionSetting implements ILocalDeviceConnectionSetting {

    private static final long serialVersionUID = -7471837574517645700L;

    private int port;
    private String userName;
    private String password;
    private String serialNumber;
    private String windowsAccountUserName;
    private String windowsAccountPassword;

    public LocalDeviceConnectionSetting(ILocalDeviceConnectionSetting setting, Long managedDomainId) {
        // super(setting) copies the source's host id into the base class; the managed domain id is
        // then stored in the base class field too.
        super(setting);
        this.setManagedDomainResourceId(managedDomainId);
        this.serialNumber = setting.getSerialNumber();
        this.windowsAccountUserName = setting.getWindowsAccountUserName();
        this.windowsAccountPassword = setting.getWindowsAccountPassword();
    }

    public LocalDeviceConnectionSetting(ILocalDeviceConnectionSetting setting) {
        super(setting);
        // Port, user name and password are not copied, so they stay 0, null and null.
        this.serialNumber = setting.getSerialNumber();
        this.windowsAccountUserName = setting.getWindowsAccountUserName();
        this.windowsAccountPassword = setting.getWindowsAccountPassword();
    }

    public LocalDeviceConnectionSetting() {
    }

    public LocalDeviceConnectionSetting(String hostname) {
        super(hostname);
    }

    /**
     * Beside the host, only the Windows account and the serial number are set; port, user name and
     * password stay at 0 and null.
     */
    public LocalDeviceConnectionSetting(String hostname, String winAccount, String winAccountPwd, String serialNumber) {
        super(hostname);
        this.windowsAccountUserName = winAccount;
        this.windowsAccountPassword = winAccountPwd;
        this.serialNumber = serialNumber;
    }

    public int getPort() {
        return this.port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getSerialNumber() {
        return this.serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public String getWindowsAccountUserName() {
        return this.windowsAccountUserName;
    }

    public void setWindowsAccountUserName(String windowsAccountUserName) {
        this.windowsAccountUserName = windowsAccountUserName;
    }

    @Override
    public String getWindowsAccountPassword() {
        return this.windowsAccountPassword;
    }

    public void setWindowsAccountPassword(String windowsAccountPassword) {
        this.windowsAccountPassword = windowsAccountPassword;
    }

    /**
     * Gives static access to this class's serialization version constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public String getConnectionSettingsInterfaceName() {
        // Returns the local device interface name in place of the base class's IConnectionSetting
        // name.
        return ILocalDeviceConnectionSetting.class.getName();
    }

}
