/*
 * Carries the host, credentials, port and two SSL-related flags for an HTTP connection, exposed
 * through ITcpIpConnectionSetting. The constructors chain from the host-only form up to the full
 * one, each adding fields on top of the previous one. The host lives in its own hostName field:
 * getHostId and setHostId are overridden to use it, so the hostId inherited from ConnectionSetting
 * is left untouched.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection;

import net.xoaframework.ext.types.ITcpIpConnectionSetting;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * DTO for HTTP device connection settings.
 */
public class HttpConnectionSetting extends ConnectionSetting implements ITcpIpConnectionSetting {

    private static final long serialVersionUID = 8260392492473249895L;

    private String password;
    /**
     * Starts at 0 unless a constructor that takes a port, or setPort, sets it.
     */
    private int port;
    private String userName;
    private String hostName;
    private boolean forceSsl;
    private boolean checkHttpFirst;

    public HttpConnectionSetting() {
    }

    public HttpConnectionSetting(String hostname) {
        this.hostName = hostname;
    }

    public HttpConnectionSetting(String hostname, String username, String password) {
        this(hostname);
        this.userName = username;
        this.password = password;
    }

    public HttpConnectionSetting(String hostname, String login, String password, int port) {
        this(hostname, login, password);
        this.port = port;
    }

    public HttpConnectionSetting(String hostname, String login, String password, int port, boolean forceSsl) {
        this(hostname, login, password, port);
        this.forceSsl = forceSsl;
    }

    public HttpConnectionSetting(ITcpIpConnectionSetting setting) {
        // Copies the host, user, password and port through the interface. The two flags are only
        // known for an HttpConnectionSetting source, so for any other ITcpIpConnectionSetting they
        // stay false. Managed domain and resource ids are not copied.
        this(setting.getHostId(), setting.getUserName(), setting.getPassword(), setting.getPort());

        if (setting instanceof HttpConnectionSetting) {
            this.forceSsl = ((HttpConnectionSetting) setting).isForceSsl();
            this.checkHttpFirst = ((HttpConnectionSetting) setting).isCheckHttpFirst();
        }
    }

    public HttpConnectionSetting(ITcpIpConnectionSetting setting, Long managedDomainResourceId) {
        this(setting);
        // Set after this(setting) so the copied fields are filled first; the id is stored in the
        // field kept by ConnectionSetting.
        this.setManagedDomainResourceId(managedDomainResourceId);
    }

    @Override
    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public int getPort() {
        return this.port;
    }

    public String getProtocol() {
        return null;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getHostId() {
        // Reads hostName rather than the inherited hostId; getHostId and setHostId both go through
        // this one field.
        return this.hostName;
    }

    @Override
    public void setHostId(String hostname) {
        this.hostName = hostname;
    }

    @Override
    public String getConnectionSettingsInterfaceName() {
        // Overrides the base name so callers see this setting as a TCP/IP one.
        return ITcpIpConnectionSetting.class.getName();
    }

    /**
     * @return the forceSsl
     */
    public boolean isForceSsl() {
        return forceSsl;
    }

    /**
     * @param forceSsl the forceSsl to set
     */
    public void setForceSsl(boolean forceSsl) {
        this.forceSsl = forceSsl;
    }

    /**
     * Returns whether HTTP connection is tried first.
     *
     * @return <code>true</code> if it is necessary to check HTTP first
     */
    public boolean isCheckHttpFirst() {
        return checkHttpFirst;
    }

    /**
     * @param checkHttpFirst <code>true</code> if HTTP should be checked first
     * @see #isCheckHttpFirst()
     */
    public void setCheckHttpFirst(boolean checkHttpFirst) {
        this.checkHttpFirst = checkHttpFirst;
    }

    @Override
    public String toString() {
        // Password and port are left out of the text, so it shows only the host, the user name and
        // the two flags.
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
                .append("host", hostName)
                .append("userName", userName)
                .append("checkHttpFirst", checkHttpFirst)
                .append("forceSsl", forceSsl)
                .toString();
    }
}
