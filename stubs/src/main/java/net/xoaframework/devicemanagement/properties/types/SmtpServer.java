/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.SmtpServer (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

import java.io.Serializable;
import java.util.Arrays;

/** One row of a device table property: an immutable value. */
public class SmtpServer implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Integer index;
    private final String uri;
    private final Integer port;
    private final String loginName;
    private final String loginPassword;
    private final EnabledEnum authentication;
    private final Integer connectionTimeout;
    private final Integer maxMessageSize;
    private final String replyToAddress;
    private final EnabledEnum pop3Authentication;
    private final Integer pop3ServerIndex;

    public SmtpServer(Integer index, String uri, Integer port, String loginName, String loginPassword, EnabledEnum authentication, Integer connectionTimeout, Integer maxMessageSize, String replyToAddress, EnabledEnum pop3Authentication, Integer pop3ServerIndex) {
        this.index = index;
        this.uri = uri;
        this.port = port;
        this.loginName = loginName;
        this.loginPassword = loginPassword;
        this.authentication = authentication;
        this.connectionTimeout = connectionTimeout;
        this.maxMessageSize = maxMessageSize;
        this.replyToAddress = replyToAddress;
        this.pop3Authentication = pop3Authentication;
        this.pop3ServerIndex = pop3ServerIndex;
    }

    public Integer getIndex() {
        return index;
    }

    public String getUri() {
        return uri;
    }

    public Integer getPort() {
        return port;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public EnabledEnum getAuthentication() {
        return authentication;
    }

    public Integer getConnectionTimeout() {
        return connectionTimeout;
    }

    public Integer getMaxMessageSize() {
        return maxMessageSize;
    }

    public String getReplyToAddress() {
        return replyToAddress;
    }

    public EnabledEnum getPop3Authentication() {
        return pop3Authentication;
    }

    public Integer getPop3ServerIndex() {
        return pop3ServerIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SmtpServer that = (SmtpServer) o;
        return eq(index, that.index)
                && eq(uri, that.uri)
                && eq(port, that.port)
                && eq(loginName, that.loginName)
                && eq(loginPassword, that.loginPassword)
                && eq(authentication, that.authentication)
                && eq(connectionTimeout, that.connectionTimeout)
                && eq(maxMessageSize, that.maxMessageSize)
                && eq(replyToAddress, that.replyToAddress)
                && eq(pop3Authentication, that.pop3Authentication)
                && eq(pop3ServerIndex, that.pop3ServerIndex);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {index, uri, port, loginName, loginPassword, authentication, connectionTimeout, maxMessageSize, replyToAddress, pop3Authentication, pop3ServerIndex});
    }

    @Override
    public String toString() {
        return "SmtpServer[" + index + ", " + uri + ", " + port + ", " + loginName + ", " + loginPassword + ", " + authentication + ", " + connectionTimeout + ", " + maxMessageSize + ", " + replyToAddress + ", " + pop3Authentication + ", " + pop3ServerIndex + "]";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
