/*
 * Mutable bean for an admin id and password, with value equality over both fields. Null matches
 * only null. The hash code follows the same two fields, keeping it consistent with equals.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types;

import java.io.Serializable;

/**
 * Administrator account of the device web server (SyncThru Web Service), read and set through its admin pages.
 */
public class SwsAdminSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private String adminId;
    private String password;

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SwsAdminSettings that = (SwsAdminSettings) o;
        // Two settings objects with the same id but different passwords are not equal.
        return eq(adminId, that.adminId)
                && eq(password, that.password);
    }

    @Override
    public int hashCode() {
        // Example: both fields null give 31 times 0 plus 0, then again 0, so the hash is 0.
        int result = 0;
        result = 31 * result + (adminId != null ? adminId.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        return result;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
