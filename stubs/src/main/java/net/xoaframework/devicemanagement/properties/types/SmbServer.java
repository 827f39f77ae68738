/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.SmbServer (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

import java.io.Serializable;
import java.util.Arrays;

/** One row of a device table property: an immutable value. */
public class SmbServer implements Serializable {

    /** Values of the FileExistMode setting. */
    public enum FileExistModeEnum {
        Cancel,
        Overwrite,
        Rename
    }

    /** Values of the LoginType setting. */
    public enum LoginType {
        Anonymous,
        SystemCredentials,
        UserCredentials
    }

    private static final long serialVersionUID = 1L;

    private final Integer index;
    private final String uri;
    private final Integer port;
    private final String loginName;
    private final String loginPassword;
    private final String alias;
    private final String shareName;
    private final EnabledEnum enableAnonymous;
    private final Integer connectionTimeout;
    private final String loginDomain;
    private final String fileDirectory;
    private final String fileName;
    private final FileExistModeEnum fileExistMode;

    public SmbServer(Integer index, String uri, Integer port, String loginName, String loginPassword, String alias, String shareName, EnabledEnum enableAnonymous, Integer connectionTimeout, String loginDomain, String fileDirectory, String fileName, FileExistModeEnum fileExistMode) {
        this.index = index;
        this.uri = uri;
        this.port = port;
        this.loginName = loginName;
        this.loginPassword = loginPassword;
        this.alias = alias;
        this.shareName = shareName;
        this.enableAnonymous = enableAnonymous;
        this.connectionTimeout = connectionTimeout;
        this.loginDomain = loginDomain;
        this.fileDirectory = fileDirectory;
        this.fileName = fileName;
        this.fileExistMode = fileExistMode;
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

    public String getAlias() {
        return alias;
    }

    public String getShareName() {
        return shareName;
    }

    public EnabledEnum getEnableAnonymous() {
        return enableAnonymous;
    }

    public Integer getConnectionTimeout() {
        return connectionTimeout;
    }

    public String getLoginDomain() {
        return loginDomain;
    }

    public String getFileDirectory() {
        return fileDirectory;
    }

    public String getFileName() {
        return fileName;
    }

    public FileExistModeEnum getFileExistMode() {
        return fileExistMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SmbServer that = (SmbServer) o;
        return eq(index, that.index)
                && eq(uri, that.uri)
                && eq(port, that.port)
                && eq(loginName, that.loginName)
                && eq(loginPassword, that.loginPassword)
                && eq(alias, that.alias)
                && eq(shareName, that.shareName)
                && eq(enableAnonymous, that.enableAnonymous)
                && eq(connectionTimeout, that.connectionTimeout)
                && eq(loginDomain, that.loginDomain)
                && eq(fileDirectory, that.fileDirectory)
                && eq(fileName, that.fileName)
                && eq(fileExistMode, that.fileExistMode);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {index, uri, port, loginName, loginPassword, alias, shareName, enableAnonymous, connectionTimeout, loginDomain, fileDirectory, fileName, fileExistMode});
    }

    @Override
    public String toString() {
        return "SmbServer[" + index + ", " + uri + ", " + port + ", " + loginName + ", " + loginPassword + ", " + alias + ", " + shareName + ", " + enableAnonymous + ", " + connectionTimeout + ", " + loginDomain + ", " + fileDirectory + ", " + fileName + ", " + fileExistMode + "]";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
