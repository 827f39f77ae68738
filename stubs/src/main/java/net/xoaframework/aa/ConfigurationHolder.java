/* Stand-in for the platform API type net.xoaframework.aa.ConfigurationHolder (the host platform is not available): members the project calls. */
package net.xoaframework.aa;

public interface ConfigurationHolder {

    /** @return whether users are logged out after a time without activity. */
    boolean getAutoLogout();

    void setAutoLogout(boolean enabled);

    /** @return the time without activity before the logout, in minutes. */
    long getAutoLogoutTime();

    void setAutoLogoutTime(long minute);

    /** @return the time without activity before the logout, in seconds. */
    long getAutoLogoutTimeSecond();

    void setAutoLogoutTimeSecond(long second);

    /** @return whether printing needs authentication. */
    boolean isPrintAuthentication();

    void setPrintAuthentication(boolean enabled);
}
