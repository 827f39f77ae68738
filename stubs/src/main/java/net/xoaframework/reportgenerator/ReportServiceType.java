/* Stand-in for the platform API type net.xoaframework.reportgenerator.ReportServiceType (the host platform is not available): members the project calls. */
package net.xoaframework.reportgenerator;

import java.io.Serializable;

/**
 * Name of the kind of report service (the source of its report generators), compared by value.
 */
public class ReportServiceType implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String type;

    public ReportServiceType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ReportServiceType
                && (type == null ? ((ReportServiceType) obj).type == null : type.equals(((ReportServiceType) obj).type));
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
