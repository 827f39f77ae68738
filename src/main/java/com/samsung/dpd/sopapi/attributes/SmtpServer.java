/*
 * Describes one SMTP server setting: where to connect, login credentials with an authentication
 * switch, a POP3 authentication switch with a POP3 server index, a TLS mode, a reply-to address, a
 * connection timeout and a maximum message size. All twelve fields are nullable wrapper or
 * reference types with no validation, so callers must handle null for any of them. equals,
 * hashCode and toString visit the fields in the same declared order, so a new field must be added
 * to each.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Device attribute bean filled from SNMP by the property map; one bean per table row.
 */
public class SmtpServer {

    private Enabled authentication;
    private Integer connectionTimeout;
    /**
     * index is compared and hashed like the other fields, so two beans for the same slot with
     * different settings are unequal.
     */
    private Integer index;
    private String loginName;
    private String loginPassword;
    private Integer maxMessageSize;
    private Enabled pop3Authentication;
    /**
     * A plain Integer; nothing in this class checks that it refers to an existing POP3 server
     * entry or that pop3Authentication is set along with it.
     */
    private Integer pop3ServerIndex;
    private Integer port;
    private String replyToAddress;
    /**
     * The field and its accessors keep the scmSvcSMTPServerEnableTLS spelling, unlike the other
     * fields; renaming the accessors changes the bean property name that introspection derives
     * from them.
     */
    private SmtpServerEnableTls scmSvcSMTPServerEnableTLS;
    private String uri;

    public Enabled getAuthentication() {
        return authentication;
    }

    public void setAuthentication(Enabled authentication) {
        this.authentication = authentication;
    }

    public Integer getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(Integer connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public Integer getMaxMessageSize() {
        return maxMessageSize;
    }

    public void setMaxMessageSize(Integer maxMessageSize) {
        this.maxMessageSize = maxMessageSize;
    }

    public Enabled getPop3Authentication() {
        return pop3Authentication;
    }

    public void setPop3Authentication(Enabled pop3Authentication) {
        this.pop3Authentication = pop3Authentication;
    }

    public Integer getPop3ServerIndex() {
        return pop3ServerIndex;
    }

    public void setPop3ServerIndex(Integer pop3ServerIndex) {
        this.pop3ServerIndex = pop3ServerIndex;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getReplyToAddress() {
        return replyToAddress;
    }

    public void setReplyToAddress(String replyToAddress) {
        this.replyToAddress = replyToAddress;
    }

    public SmtpServerEnableTls getScmSvcSMTPServerEnableTLS() {
        return scmSvcSMTPServerEnableTLS;
    }

    public void setScmSvcSMTPServerEnableTLS(SmtpServerEnableTls scmSvcSMTPServerEnableTLS) {
        this.scmSvcSMTPServerEnableTLS = scmSvcSMTPServerEnableTLS;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass comparison, so a subclass instance never equals an SmtpServer, keeping
        // equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        SmtpServer that = (SmtpServer) o;
        // All twelve fields must match, with null matching only null; loginPassword is compared
        // like any other field.
        return eq(authentication, that.authentication)
                && eq(connectionTimeout, that.connectionTimeout)
                && eq(index, that.index)
                && eq(loginName, that.loginName)
                && eq(loginPassword, that.loginPassword)
                && eq(maxMessageSize, that.maxMessageSize)
                && eq(pop3Authentication, that.pop3Authentication)
                && eq(pop3ServerIndex, that.pop3ServerIndex)
                && eq(port, that.port)
                && eq(replyToAddress, that.replyToAddress)
                && eq(scmSvcSMTPServerEnableTLS, that.scmSvcSMTPServerEnableTLS)
                && eq(uri, that.uri);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Worked start: authentication null gives 0, connectionTimeout 60 gives 31*0+60 = 60,
        // index 1 gives 31*60+1 = 1861; later fields keep multiplying by 31, and the int wraps
        // silently on overflow.
        result = 31 * result + (authentication != null ? authentication.hashCode() : 0);
        result = 31 * result + (connectionTimeout != null ? connectionTimeout.hashCode() : 0);
        result = 31 * result + (index != null ? index.hashCode() : 0);
        result = 31 * result + (loginName != null ? loginName.hashCode() : 0);
        result = 31 * result + (loginPassword != null ? loginPassword.hashCode() : 0);
        result = 31 * result + (maxMessageSize != null ? maxMessageSize.hashCode() : 0);
        result = 31 * result + (pop3Authentication != null ? pop3Authentication.hashCode() : 0);
        result = 31 * result + (pop3ServerIndex != null ? pop3ServerIndex.hashCode() : 0);
        result = 31 * result + (port != null ? port.hashCode() : 0);
        result = 31 * result + (replyToAddress != null ? replyToAddress.hashCode() : 0);
        result = 31 * result + (scmSvcSMTPServerEnableTLS != null ? scmSvcSMTPServerEnableTLS.hashCode() : 0);
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SmtpServer{" +
                "authentication=" + authentication +
                ", connectionTimeout=" + connectionTimeout +
                ", index=" + index +
                ", loginName=" + loginName +
                ", loginPassword=" + loginPassword +
                ", maxMessageSize=" + maxMessageSize +
                ", pop3Authentication=" + pop3Authentication +
                ", pop3ServerIndex=" + pop3ServerIndex +
                ", port=" + port +
                ", replyToAddress=" + replyToAddress +
                ", scmSvcSMTPServerEnableTLS=" + scmSvcSMTPServerEnableTLS +
                ", uri=" + uri +
                "}";
    }

    /**
     * Two nulls are equal, a null never equals a non-null, and otherwise the first value's equals
     * decides.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
