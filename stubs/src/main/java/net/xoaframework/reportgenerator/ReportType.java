/* Stand-in for the platform API type net.xoaframework.reportgenerator.ReportType (the host platform is not available): members the project calls. */
package net.xoaframework.reportgenerator;

import java.io.Serializable;

/**
 * Type of a report, e.g. "SupplyLevel"; equal when the type names are equal.
 */
public class ReportType implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String type;

    public ReportType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ReportType
                && (type == null ? ((ReportType) obj).type == null : type.equals(((ReportType) obj).type));
    }

    @Override
    public int hashCode() {
        return type == null ? 0 : type.hashCode();
    }

    @Override
    public String toString() {
        return type;
    }
}
