/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.SvcService (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

import java.io.Serializable;
import java.util.Arrays;

/** One row of a device table property: an immutable value. */
public class SvcService implements Serializable {

    /** Values of the Type setting. */
    public enum TypeEnum {
        Copy,
        EmailIn,
        EmailOut,
        FaxIn,
        FaxOut,
        FaxToEmail,
        FaxToFtp,
        NetworkFaxIn,
        NetworkFaxOut,
        Other,
        Print,
        Scan,
        ScanToEmail,
        ScanToFile,
        ScanToFtp,
        ScanToNetwork,
        ScanToSmb,
        ScanToUsb,
        SystemTotals,
        Transform,
        Unknown
    }

    private static final long serialVersionUID = 1L;

    private final Integer index;
    private final TypeEnum type;
    private final EnabledEnum enableServiceAccounting;
    private final EnabledEnum enableJobAccounting;

    public SvcService(Integer index, TypeEnum type, EnabledEnum enableServiceAccounting, EnabledEnum enableJobAccounting) {
        this.index = index;
        this.type = type;
        this.enableServiceAccounting = enableServiceAccounting;
        this.enableJobAccounting = enableJobAccounting;
    }

    public Integer getIndex() {
        return index;
    }

    public TypeEnum getType() {
        return type;
    }

    public EnabledEnum getEnableServiceAccounting() {
        return enableServiceAccounting;
    }

    public EnabledEnum getEnableJobAccounting() {
        return enableJobAccounting;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SvcService that = (SvcService) o;
        return eq(index, that.index)
                && eq(type, that.type)
                && eq(enableServiceAccounting, that.enableServiceAccounting)
                && eq(enableJobAccounting, that.enableJobAccounting);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {index, type, enableServiceAccounting, enableJobAccounting});
    }

    @Override
    public String toString() {
        return "SvcService[" + index + ", " + type + ", " + enableServiceAccounting + ", " + enableJobAccounting + "]";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
