/*
 * Holds eight nullable thin print settings behind plain getters and setters, and defines value
 * equality over all eight of them. The setters store whatever they receive, null included, with no
 * range or format check, so callers own validation. hashCode and equals walk the fields in the
 * same alphabetical order, and both must be updated together when a field is added or removed, or
 * equal objects could hash differently.
 */
package com.samsung.dpd.sopapi.attributes;

public class ThinPrint {

    /**
     * Compared by reference in equals rather than through equals(), unlike every other field.
     */
    private Enabled scmHrNetworkThinPrintEnable;
    /**
     * Boxed, like the other numeric fields, so an instance never given a value holds null rather
     * than 0.
     */
    private Integer scmHrNetworkThinPrintPort;
    private Integer scmHrNetworkThinPrintBandwidth;
    private Integer scmHrNetworkThinPrintPacketSize;
    private Integer scmHrNetworkThinPrintTimeout;
    /**
     * Strings are compared with String.equals, so case and surrounding spaces count: "A" and "a"
     * differ.
     */
    private String scmHrNetworkThinPrintPrinterName;
    private String scmHrNetworkThinPrintPrinterClass;
    private String scmHrNetworkThinPrintDriverName;

    public Integer getScmHrNetworkThinPrintBandwidth() {
        return scmHrNetworkThinPrintBandwidth;
    }

    public void setScmHrNetworkThinPrintBandwidth(
            final Integer scmHrNetworkThinPrintBandwidth) {
        // Stores the argument as given; a null clears any earlier value.
        this.scmHrNetworkThinPrintBandwidth = scmHrNetworkThinPrintBandwidth;
    }

    public Integer getScmHrNetworkThinPrintPacketSize() {
        return scmHrNetworkThinPrintPacketSize;
    }

    public void setScmHrNetworkThinPrintPacketSize(
            final Integer scmHrNetworkThinPrintPacketSize) {
        this.scmHrNetworkThinPrintPacketSize = scmHrNetworkThinPrintPacketSize;
    }

    public Integer getScmHrNetworkThinPrintTimeout() {
        return scmHrNetworkThinPrintTimeout;
    }

    public void setScmHrNetworkThinPrintTimeout(final Integer scmHrNetworkThinPrintTimeout) {
        this.scmHrNetworkThinPrintTimeout = scmHrNetworkThinPrintTimeout;
    }

    public String getScmHrNetworkThinPrintPrinterName() {
        return scmHrNetworkThinPrintPrinterName;
    }

    public void setScmHrNetworkThinPrintPrinterName(
            final String scmHrNetworkThinPrintPrinterName) {
        this.scmHrNetworkThinPrintPrinterName = scmHrNetworkThinPrintPrinterName;
    }

    public String getScmHrNetworkThinPrintPrinterClass() {
        return scmHrNetworkThinPrintPrinterClass;
    }

    public void setScmHrNetworkThinPrintPrinterClass(
            final String scmHrNetworkThinPrintPrinterClass) {
        this.scmHrNetworkThinPrintPrinterClass = scmHrNetworkThinPrintPrinterClass;
    }

    public String getScmHrNetworkThinPrintDriverName() {
        return scmHrNetworkThinPrintDriverName;
    }

    public void setScmHrNetworkThinPrintDriverName(final String scmHrNetworkThinPrintDriverName) {
        this.scmHrNetworkThinPrintDriverName = scmHrNetworkThinPrintDriverName;
    }

    public Enabled getScmHrNetworkThinPrintEnable() {
        return scmHrNetworkThinPrintEnable;
    }

    public void setScmHrNetworkThinPrintEnable(final Enabled scmHrNetworkThinPrintEnable) {
        this.scmHrNetworkThinPrintEnable = scmHrNetworkThinPrintEnable;
    }

    public Integer getScmHrNetworkThinPrintPort() {
        return scmHrNetworkThinPrintPort;
    }

    public void setScmHrNetworkThinPrintPort(final Integer scmHrNetworkThinPrintPort) {
        this.scmHrNetworkThinPrintPort = scmHrNetworkThinPrintPort;
    }


    @Override
    public int hashCode() {
        // Combines the fields as result = 31 * result + h, with h being the field's hashCode or 0
        // for null. Starting from 1, a bandwidth of 5 gives 31 + 5 = 36 after the first step, and
        // each later step multiplies by 31 again, with the int wrapping on overflow.
        final int prime = 31;
        int result = 1;
        result = prime * result +
                ((scmHrNetworkThinPrintBandwidth == null) ? 0 : scmHrNetworkThinPrintBandwidth
                        .hashCode());
        result = prime * result +
                ((scmHrNetworkThinPrintDriverName == null) ? 0 : scmHrNetworkThinPrintDriverName
                        .hashCode());
        result = prime * result +
                ((scmHrNetworkThinPrintEnable == null) ? 0 : scmHrNetworkThinPrintEnable.hashCode());
        result = prime * result +
                ((scmHrNetworkThinPrintPacketSize == null) ? 0 : scmHrNetworkThinPrintPacketSize
                        .hashCode());
        result = prime * result +
                ((scmHrNetworkThinPrintPort == null) ? 0 : scmHrNetworkThinPrintPort.hashCode());
        result = prime * result +
                ((scmHrNetworkThinPrintPrinterClass == null) ? 0 : scmHrNetworkThinPrintPrinterClass
                        .hashCode());
        result = prime * result +
                ((scmHrNetworkThinPrintPrinterName == null) ? 0 : scmHrNetworkThinPrintPrinterName
                        .hashCode());
        result = prime * result +
                ((scmHrNetworkThinPrintTimeout == null) ? 0 : scmHrNetworkThinPrintTimeout
                        .hashCode());
        // Two instances that are equal under equals get the same value here, since both methods
        // cover the same eight fields.
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        // Short-circuits on identity, null and exact runtime class, so a subclass instance never
        // equals a ThinPrint; after that it returns false at the first field that differs.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // The exact class check above guarantees that this cast cannot throw.
        final ThinPrint other = (ThinPrint) obj;

        // Each nullable field uses this pattern: both null counts as equal and one null as
        // different; otherwise the value's own equals decides, so separately boxed Integers such
        // as two ports of 9100 still match.
        if (scmHrNetworkThinPrintBandwidth == null) {
            if (other.scmHrNetworkThinPrintBandwidth != null) {
                return false;
            }
        } else if (!scmHrNetworkThinPrintBandwidth.equals(other.scmHrNetworkThinPrintBandwidth)) {
            return false;
        }
        if (scmHrNetworkThinPrintDriverName == null) {
            if (other.scmHrNetworkThinPrintDriverName != null) {
                return false;
            }
        } else if (!scmHrNetworkThinPrintDriverName.equals(other.scmHrNetworkThinPrintDriverName)) {
            return false;
        }
        // Identity check: two distinct instances of the enable type never match here, even if
        // their own equals would say they do.
        if (scmHrNetworkThinPrintEnable != other.scmHrNetworkThinPrintEnable) {
            return false;
        }
        if (scmHrNetworkThinPrintPacketSize == null) {
            if (other.scmHrNetworkThinPrintPacketSize != null) {
                return false;
            }
        } else if (!scmHrNetworkThinPrintPacketSize.equals(other.scmHrNetworkThinPrintPacketSize)) {
            return false;
        }
        if (scmHrNetworkThinPrintPort == null) {
            if (other.scmHrNetworkThinPrintPort != null) {
                return false;
            }
        } else if (!scmHrNetworkThinPrintPort.equals(other.scmHrNetworkThinPrintPort)) {
            return false;
        }
        if (scmHrNetworkThinPrintPrinterClass == null) {
            if (other.scmHrNetworkThinPrintPrinterClass != null) {
                return false;
            }
        } else if (!scmHrNetworkThinPrintPrinterClass
                .equals(other.scmHrNetworkThinPrintPrinterClass)) {
            return false;
        }
        if (scmHrNetworkThinPrintPrinterName == null) {
            if (other.scmHrNetworkThinPrintPrinterName != null) {
                return false;
            }
        } else if (!scmHrNetworkThinPrintPrinterName.equals(other.scmHrNetworkThinPrintPrinterName)) {
            return false;
        }
        if (scmHrNetworkThinPrintTimeout == null) {
            if (other.scmHrNetworkThinPrintTimeout != null) {
                return false;
            }
        } else if (!scmHrNetworkThinPrintTimeout.equals(other.scmHrNetworkThinPrintTimeout)) {
            return false;
        }
        // Reached only when all eight fields matched.
        return true;
    }

}
