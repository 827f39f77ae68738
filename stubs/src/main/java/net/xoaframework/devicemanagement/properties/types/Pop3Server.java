/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.Pop3Server (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

import java.io.Serializable;
import java.util.Arrays;

/** One row of a device table property: an immutable value. */
public class Pop3Server implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Integer index;
    private final String uri;
    private final Integer port;
    private final String loginName;
    private final String loginPassword;

    public Pop3Server(Integer index, String uri, Integer port, String loginName, String loginPassword) {
        this.index = index;
        this.uri = uri;
        this.port = port;
        this.loginName = loginName;
        this.loginPassword = loginPassword;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Pop3Server that = (Pop3Server) o;
        return eq(index, that.index)
                && eq(uri, that.uri)
                && eq(port, that.port)
                && eq(loginName, that.loginName)
                && eq(loginPassword, that.loginPassword);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {index, uri, port, loginName, loginPassword});
    }

    @Override
    public String toString() {
        return "Pop3Server[" + index + ", " + uri + ", " + port + ", " + loginName + ", " + loginPassword + "]";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
