/*
 * Mutable bean for one certificate install or removal request, with value equality over all six
 * fields. The certificate bytes are compared and hashed by content through Arrays. The Boolean
 * flags are boxed, so each can be null, true or false, and null is not treated as false by equals.
 * No toString is defined, so Object's default text is used.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A certificate file to install on the device web server (as its own or as a root certificate), or a certificate alias to remove; filled from the web console's JSON.
 */
public class CertificateFileCommand implements Serializable {

    private static final long serialVersionUID = 1L;

    private String alias;
    private String fileName;
    /**
     * The getter and setter hand over this same array object without copying. Changing the array
     * after setting it changes this command, and its hash code with it.
     */
    private byte[] certificate;
    private String password;
    /**
     * Boxed so an absent JSON value stays null instead of becoming false.
     */
    private Boolean asRoot;
    private Boolean removeCertificate;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getCertificate() {
        return certificate;
    }

    public void setCertificate(byte[] certificate) {
        this.certificate = certificate;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Boolean getAsRoot() {
        return asRoot;
    }

    public void setAsRoot(Boolean asRoot) {
        this.asRoot = asRoot;
    }

    public Boolean getRemoveCertificate() {
        return removeCertificate;
    }

    public void setRemoveCertificate(Boolean removeCertificate) {
        this.removeCertificate = removeCertificate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CertificateFileCommand that = (CertificateFileCommand) o;
        // Arrays.equals compares contents, so two commands holding equal bytes in different arrays
        // are equal. Two null arrays are also equal. Plain equals would compare array identity
        // only.
        return eq(alias, that.alias)
                && eq(fileName, that.fileName)
                && Arrays.equals(certificate, that.certificate)
                && eq(password, that.password)
                && eq(asRoot, that.asRoot)
                && eq(removeCertificate, that.removeCertificate);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (alias != null ? alias.hashCode() : 0);
        result = 31 * result + (fileName != null ? fileName.hashCode() : 0);
        // Arrays.hashCode is content-based and returns 0 for a null array. This matches the
        // content comparison in equals.
        result = 31 * result + Arrays.hashCode(certificate);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (asRoot != null ? asRoot.hashCode() : 0);
        result = 31 * result + (removeCertificate != null ? removeCertificate.hashCode() : 0);
        return result;
    }

    /**
     * Null-safe comparison used for the five non-array fields.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
