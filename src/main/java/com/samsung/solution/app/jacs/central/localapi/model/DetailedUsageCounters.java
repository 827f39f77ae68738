/*
 * Holds sixteen long counters for print, copy, scan and fax usage plus totals, each zero until
 * set. Values arrive through the individual setters or through putAmountToField, which picks the
 * target field from a name string, letting a caller fill counters from name-value pairs. No total
 * is computed here: totalMono, totalTotal and the rest are stored exactly as given and are not
 * checked against the per-function counters.
 */
package com.samsung.solution.app.jacs.central.localapi.model;

public class DetailedUsageCounters {
    /**
     * Print and copy are each split four ways by sides and colour; being primitive long, a new
     * instance reads zero everywhere rather than null.
     */
    private long printSimplexMono;
    private long printDuplexMono;
    private long printSimplexColor;
    private long printDuplexColor;
    private long copySimplexMono;
    private long copyDuplexMono;
    private long copySimplexColor;
    private long copyDuplexColor;
    private long scan;
    private long faxMono;
    private long faxColor;
    /**
     * Totals are separate fields set by callers, not sums derived from the counters above.
     */
    private long totalMono;
    private long totalColor;
    private long totalSmall;
    private long totalLarge;
    private long totalTotal;

    // public methods
    public long getPrintDuplexMono() {         
         return printDuplexMono;
    }

    public void setPrintDuplexMono(long printDuplexMono) {
        this.printDuplexMono = printDuplexMono;
    }

    public long getPrintSimplexMono() {
        return printSimplexMono;
    }

    public void setPrintSimplexMono(long printSimplexMono) {
        this.printSimplexMono = printSimplexMono;
    }

    public long getPrintSimplexColor() {
        return printSimplexColor;
    }

    public void setPrintSimplexColor(long printSimplexColor) {
        this.printSimplexColor = printSimplexColor;
    }

    public long getPrintDuplexColor() {
        return printDuplexColor;
    }

    public void setPrintDuplexColor(long printDuplexColor) {
        this.printDuplexColor = printDuplexColor;
    }

    public long getCopySimplexMono() {
        return copySimplexMono;
    }

    public void setCopySimplexMono(long copySimplexMono) {
        this.copySimplexMono = copySimplexMono;
    }

    public long getCopyDuplexMono() {
        return copyDuplexMono;
    }

    public void setCopyDuplexMono(long copyDuplexMono) {
        this.copyDuplexMono = copyDuplexMono;
    }

    public long getCopySimplexColor() {
        return copySimplexColor;
    }

    public void setCopySimplexColor(long copySimplexColor) {
        this.copySimplexColor = copySimplexColor;
    }

    public long getCopyDuplexColor() {
        return copyDuplexColor;
    }

    public void setCopyDuplexColor(long copyDuplexColor) {
        this.copyDuplexColor = copyDuplexColor;
    }

    public long getScan() {
        return scan;
    }

    public void setScan(long scan) {
        this.scan = scan;
    }

    public long getFaxMono() {
        return faxMono;
    }

    public void setFaxMono(long faxMono) {
        this.faxMono = faxMono;
    }

    public long getFaxColor() {
        return faxColor;
    }

    public void setFaxColor(long faxColor) {
        this.faxColor = faxColor;
    }

    public long getTotalMono() {
        return totalMono;
    }

    public void setTotalMono(long totalMono) {
        this.totalMono = totalMono;
    }

    public long getTotalColor() {
        return totalColor;
    }

    public void setTotalColor(long totalColor) {
        this.totalColor = totalColor;
    }

    public long getTotalSmall() {
        return totalSmall;
    }

    public void setTotalSmall(long totalSmall) {
        this.totalSmall = totalSmall;
    }

    public long getTotalLarge() {
        return totalLarge;
    }

    public void setTotalLarge(long totalLarge) {
        this.totalLarge = totalLarge;
    }

    public long getTotalTotal() {
        return totalTotal;
    }

    public void setTotalTotal(long totalTotal) {
        this.totalTotal = totalTotal;
    }
    
    /**
     * Compares type case-insensitively against each field name in turn and overwrites the first
     * match; for example putAmountToField(7, "SCAN") sets scan to 7, replacing rather than adding
     * to any earlier value. A null type throws NullPointerException at the first comparison, since
     * equalsIgnoreCase is called on type itself.
     */
    public void putAmountToField(long value, String type) {
        if(type.equalsIgnoreCase("printSimplexMono")) {
            printSimplexMono = value;
        } else if (type.equalsIgnoreCase("printDuplexMono")) {
            printDuplexMono = value;
        } else if (type.equalsIgnoreCase("printSimplexColor")) {
            printSimplexColor = value;
        } else if(type.equalsIgnoreCase("printDuplexColor")) {
            printDuplexColor = value;
        } else if(type.equalsIgnoreCase("copySimplexMono")) {
            copySimplexMono = value;
        } else if(type.equalsIgnoreCase("copyDuplexMono")) {
            copyDuplexMono = value;
        } else if(type.equalsIgnoreCase("copySimplexColor")) {
            copySimplexColor = value;
        } else if(type.equalsIgnoreCase("copyDuplexColor")) {
            copyDuplexColor = value;
        } else if(type.equalsIgnoreCase("scan")) {
            scan = value;
        } else if(type.equalsIgnoreCase("faxMono")) {
            faxMono = value;
        } else if(type.equalsIgnoreCase("faxColor")) {
            faxColor = value;
        } else if(type.equalsIgnoreCase("totalMono")) {
            totalMono = value;
        } else if(type.equalsIgnoreCase("totalColor")) {
            totalColor = value;
        } else if(type.equalsIgnoreCase("totalSmall")) {
            totalSmall = value;
        } else if(type.equalsIgnoreCase("totalLarge")) {
            totalLarge = value;
        } else if(type.equalsIgnoreCase("totalTotal")) {
            totalTotal = value;
        } else {
            // No field has changed when this throws, because every branch assigns only on a match;
            // a caller filling counters in a loop stops at the first unknown name.
            throw new IllegalArgumentException("Wrong property value is set to DetailedUsageCounters");
        }
    }
}
