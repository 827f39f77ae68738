/*
 * Holds one address book entry as a mutable bean and gives it value equality. Two entries are
 * equal only when version, speed dial, user name, phone number and e-mail all match, null matching
 * only null. So the same contact read from a 1.0 and a 1.1 file is not equal. The hash code is
 * built from the same five fields, keeping it consistent with equals for hash-based collections.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types;

import java.io.Serializable;

/**
 * One entry of a device's individual address book, as exchanged in the CSV files of the device's
 * web pages. Format 1.0 carries user name and e-mail; format 1.1 adds speed dial and phone
 * numbers.
 */
public class AddressBookItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Address book file format the entry was read from or is written in.
     */
    public enum Version {
        /**
         * Entries of this version are expected to leave speed dial and phone number null. Nothing
         * here enforces that.
         */
        AB_1_0,
        AB_1_1
    }

    private Version version;
    private String speedDialNumber;
    private String userName;
    private String phoneNumber;
    private String email;

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    public String getSpeedDialNumber() {
        return speedDialNumber;
    }

    public void setSpeedDialNumber(String speedDialNumber) {
        this.speedDialNumber = speedDialNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AddressBookItem that = (AddressBookItem) o;
        // Enum constants are single instances, so the version is compared by identity. A null
        // version equals only another null version.
        return version == that.version
                && eq(speedDialNumber, that.speedDialNumber)
                && eq(userName, that.userName)
                && eq(phoneNumber, that.phoneNumber)
                && eq(email, that.email);
    }

    @Override
    public int hashCode() {
        // Each null field adds 0. An entry with every field null therefore hashes to 0. Reordering
        // these steps changes the hash of every entry.
        int result = version != null ? version.hashCode() : 0;
        result = 31 * result + (speedDialNumber != null ? speedDialNumber.hashCode() : 0);
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        return 31 * result + (email != null ? email.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Missing fields show as the text null, in field order.
        return "AddressBookItem{" + version + ", " + speedDialNumber + ", " + userName + ", " + phoneNumber + ", " + email + "}";
    }

    /**
     * Shared null-safe comparison: two nulls are equal, and null against a value is not.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
