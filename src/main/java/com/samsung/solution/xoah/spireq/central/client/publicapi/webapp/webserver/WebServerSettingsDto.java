/*
 * Holds the client web server's address, HTTP and HTTPS ports, SSL flag and certificate alias, as
 * returned by IClientWebServerService.getServerSettings.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.webserver;

/**
 * Web Server settings DTO for Client application.
 */
public class WebServerSettingsDto {

    private String ipAddress;

    /**
     * Unset fields keep Java defaults: false for sslEnabled, 0 for both ports and null for the
     * strings.
     */
    private boolean sslEnabled;

    private int httpPort;

    private int httpsPort;

    private String sslCertificateAlias;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public boolean isSslEnabled() {
        return sslEnabled;
    }

    public void setSslEnabled(boolean sslEnabled) {
        this.sslEnabled = sslEnabled;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    public String getSslCertificateAlias() {
        return sslCertificateAlias;
    }

    public void setSslCertificateAlias(final String sslCertificateAlias) {
        this.sslCertificateAlias = sslCertificateAlias;
    }

    @Override
    public String toString() {
        // Writes one line per field, each starting with a space and ending in a newline, with the
        // ports printed before sslEnabled. A null string prints as " ipAddress: null".
        StringBuffer sb = new StringBuffer();
        sb.append(" ipAddress: " + getIpAddress() + "\n");
        sb.append(" httpPort: " + getHttpPort() + "\n");
        sb.append(" httpsPort: " + getHttpsPort() + "\n");
        sb.append(" sslEnabled: " + isSslEnabled() + "\n");
        sb.append(" sslCertificateAlias: " + getSslCertificateAlias() + "\n");
        return sb.toString();
    }
}
