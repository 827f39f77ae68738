/*
 * Describes one SMB scan destination: where to connect, how to log in, where and under what name
 * to store files, and what to do when the target file already exists. All thirteen fields are
 * nullable and set independently through setters, with no cross-field checks, so a bean may be
 * only partly filled. equals and hashCode compare every field, including index, so two entries
 * that differ only in index are not equal.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One scan-to-SMB server entry of the device.
 */
public class SmbServer {

    /**
     * Each constant's ordinal is its declared position, RENAME 0, OVERWRITE 1, CANCEL 2, so
     * reordering them changes any ordinal-based comparison.
     */
    public enum FileExistMode {
        RENAME,
        OVERWRITE,
        CANCEL
    }

    private String alias;
    /**
     * Nullable Integer rather than int: null means no value was set, whereas a primitive would
     * silently read as 0.
     */
    private Integer connectionTimeout;
    private Enabled enableAnonymous;
    private String fileDirectory;
    private FileExistMode fileExistMode;
    private String fileName;
    /**
     * Index is an ordinary field, not a key: it takes part in equals and hashCode like the others,
     * and nothing in this class checks it for uniqueness.
     */
    private Integer index;
    private String loginDomain;
    private String loginName;
    private String loginPassword;
    private Integer port;
    private String shareName;
    private String uri;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Integer getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(Integer connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public Enabled getEnableAnonymous() {
        return enableAnonymous;
    }

    public void setEnableAnonymous(Enabled enableAnonymous) {
        this.enableAnonymous = enableAnonymous;
    }

    public String getFileDirectory() {
        return fileDirectory;
    }

    public void setFileDirectory(String fileDirectory) {
        this.fileDirectory = fileDirectory;
    }

    public FileExistMode getFileExistMode() {
        return fileExistMode;
    }

    public void setFileExistMode(FileExistMode fileExistMode) {
        this.fileExistMode = fileExistMode;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getLoginDomain() {
        return loginDomain;
    }

    public void setLoginDomain(String loginDomain) {
        this.loginDomain = loginDomain;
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

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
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
        // Uses getClass comparison, so a subclass instance never equals an SmbServer, keeping
        // equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        // The && chain stops at the first mismatching field, so the field order affects only how
        // soon a mismatch is found, not the result.
        SmbServer that = (SmbServer) o;
        return eq(alias, that.alias)
                && eq(connectionTimeout, that.connectionTimeout)
                && eq(enableAnonymous, that.enableAnonymous)
                && eq(fileDirectory, that.fileDirectory)
                && eq(fileExistMode, that.fileExistMode)
                && eq(fileName, that.fileName)
                && eq(index, that.index)
                && eq(loginDomain, that.loginDomain)
                && eq(loginName, that.loginName)
                && eq(loginPassword, that.loginPassword)
                && eq(port, that.port)
                && eq(shareName, that.shareName)
                && eq(uri, that.uri);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // With 13 fields, the repeated 31*result multiplication overflows int for typical values
        // and wraps silently, which still yields a usable hash; e.g. alias null then
        // connectionTimeout 30 give 0, then 31*0+30 = 30, before the next field is folded in.
        result = 31 * result + (alias != null ? alias.hashCode() : 0);
        result = 31 * result + (connectionTimeout != null ? connectionTimeout.hashCode() : 0);
        result = 31 * result + (enableAnonymous != null ? enableAnonymous.hashCode() : 0);
        result = 31 * result + (fileDirectory != null ? fileDirectory.hashCode() : 0);
        result = 31 * result + (fileExistMode != null ? fileExistMode.hashCode() : 0);
        result = 31 * result + (fileName != null ? fileName.hashCode() : 0);
        result = 31 * result + (index != null ? index.hashCode() : 0);
        result = 31 * result + (loginDomain != null ? loginDomain.hashCode() : 0);
        result = 31 * result + (loginName != null ? loginName.hashCode() : 0);
        result = 31 * result + (loginPassword != null ? loginPassword.hashCode() : 0);
        result = 31 * result + (port != null ? port.hashCode() : 0);
        result = 31 * result + (shareName != null ? shareName.hashCode() : 0);
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SmbServer{" +
                "alias=" + alias +
                ", connectionTimeout=" + connectionTimeout +
                ", enableAnonymous=" + enableAnonymous +
                ", fileDirectory=" + fileDirectory +
                ", fileExistMode=" + fileExistMode +
                ", fileName=" + fileName +
                ", index=" + index +
                ", loginDomain=" + loginDomain +
                ", loginName=" + loginName +
                ", loginPassword=" + loginPassword +
                ", port=" + port +
                ", shareName=" + shareName +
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
