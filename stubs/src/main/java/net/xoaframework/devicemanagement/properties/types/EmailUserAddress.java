/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.EmailUserAddress (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

import java.io.Serializable;
import java.util.Arrays;

/** One row of a device table property: an immutable value. */
public class EmailUserAddress implements Serializable {

    /** Values of the Valid setting. */
    public enum ValidEnum {
        Invalid,
        NotSupported,
        Valid
    }

    private static final long serialVersionUID = 1L;

    private final Integer index;
    private final Integer directoryUserIndex;
    private final ValidEnum valid;

    public EmailUserAddress(Integer index, Integer directoryUserIndex, ValidEnum valid) {
        this.index = index;
        this.directoryUserIndex = directoryUserIndex;
        this.valid = valid;
    }

    public Integer getIndex() {
        return index;
    }

    public Integer getDirectoryUserIndex() {
        return directoryUserIndex;
    }

    public ValidEnum getValid() {
        return valid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EmailUserAddress that = (EmailUserAddress) o;
        return eq(index, that.index)
                && eq(directoryUserIndex, that.directoryUserIndex)
                && eq(valid, that.valid);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {index, directoryUserIndex, valid});
    }

    @Override
    public String toString() {
        return "EmailUserAddress[" + index + ", " + directoryUserIndex + ", " + valid + "]";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
