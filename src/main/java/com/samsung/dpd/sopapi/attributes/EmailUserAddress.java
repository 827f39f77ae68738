/*
 * Mutable address-book entry with two integer indices and a validity flag, compared and hashed
 * over all three fields together.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One entry of the device's e-mail address book.
 */
public class EmailUserAddress {

    /**
     * NOT_SUPPORTED is a value of its own, separate from a null valid field, which means no value
     * was set; the two do not compare equal.
     */
    public enum Valid {
        VALID,
        INVALID,
        NOT_SUPPORTED
    }

    /**
     * Boxed so null can stand for an unset value; unboxing a null getter result into an int throws
     * NullPointerException.
     */
    private Integer directoryUserIndex;
    private Integer index;
    private Valid valid;

    public Integer getDirectoryUserIndex() {
        return directoryUserIndex;
    }

    public void setDirectoryUserIndex(Integer directoryUserIndex) {
        this.directoryUserIndex = directoryUserIndex;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Valid getValid() {
        return valid;
    }

    public void setValid(Valid valid) {
        this.valid = valid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EmailUserAddress that = (EmailUserAddress) o;
        // Only field values decide equality, so two entries with the same indices but different
        // validity are different entries.
        return eq(directoryUserIndex, that.directoryUserIndex)
                && eq(index, that.index)
                && eq(valid, that.valid);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (directoryUserIndex != null ? directoryUserIndex.hashCode() : 0);
        result = 31 * result + (index != null ? index.hashCode() : 0);
        // Enum hashCode is Object's identity hash, so the result can differ between JVM runs
        // whenever valid is set and should not be stored outside the running program.
        result = 31 * result + (valid != null ? valid.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EmailUserAddress{" +
                "directoryUserIndex=" + directoryUserIndex +
                ", index=" + index +
                ", valid=" + valid +
                "}";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
