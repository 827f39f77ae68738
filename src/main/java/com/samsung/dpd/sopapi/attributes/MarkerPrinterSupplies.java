/*
 * Holds one printer supply's identity, usage dates and page counters as a plain mutable bean,
 * reusing the Color, Status and Recycled enums nested in MarkerSupplies. Each field is set on its
 * own through its setter with no checks, so any of them may be null. Equality and hashing use the
 * same set of fields, which covers every field except index, so two records for different slots
 * with identical contents compare equal.
 */
package com.samsung.dpd.sopapi.attributes;

import java.util.Calendar;
import java.util.Objects;

public class MarkerPrinterSupplies {

    /**
     * Slot position of the supply; it is stored and returned but is not used in equals or
     * hashCode, so it never tells two otherwise identical records apart.
     */
    private Integer index;
    private MarkerSupplies.Color secColor;
    private MarkerSupplies.Status status;
    private MarkerSupplies.Recycled recycled;
    private String vendorId;
    private String supplierId;
    private String serialNumber;
    private String firstMachineSerialNumber;
    private String lastMachineSerialNumber;
    /**
     * The three Calendar fields hold the caller's reference, so changing a Calendar after passing
     * it in also changes this object's equality and hash; doing that while the object is a HashSet
     * element or HashMap key leaves it in the wrong bucket.
     */
    private Calendar installedDate;
    private Calendar firstUsedDate;
    private Calendar lastUsedDate;
    /**
     * Counters are boxed Integers, so null means not set; equals treats two nulls as a match.
     */
    private Integer ratedPages;
    private Integer totalPages;
    private Integer lowPages;
    private Integer emptyPages;
    private Integer lowThreshold;
    private Integer replaceCount;
    private String modelId;
    private Integer averageCoverage;
    private Integer usedDotPercent;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public MarkerSupplies.Color getSecColor() {
        return secColor;
    }

    public void setSecColor(MarkerSupplies.Color secColor) {
        this.secColor = secColor;
    }

    public MarkerSupplies.Status getStatus() {
        return status;
    }

    public void setStatus(MarkerSupplies.Status status) {
        this.status = status;
    }

    public MarkerSupplies.Recycled getRecycled() {
        return recycled;
    }

    public void setRecycled(MarkerSupplies.Recycled recycled) {
        this.recycled = recycled;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getFirstMachineSerialNumber() {
        return firstMachineSerialNumber;
    }

    public void setFirstMachineSerialNumber(String firstMachineSerialNumber) {
        this.firstMachineSerialNumber = firstMachineSerialNumber;
    }

    public String getLastMachineSerialNumber() {
        return lastMachineSerialNumber;
    }

    public void setLastMachineSerialNumber(String lastMachineSerialNumber) {
        this.lastMachineSerialNumber = lastMachineSerialNumber;
    }

    public Calendar getInstalledDate() {
        return installedDate;
    }

    public void setInstalledDate(Calendar installedDate) {
        this.installedDate = installedDate;
    }

    public Calendar getFirstUsedDate() {
        return firstUsedDate;
    }

    public void setFirstUsedDate(Calendar firstUsedDate) {
        this.firstUsedDate = firstUsedDate;
    }

    public Calendar getLastUsedDate() {
        return lastUsedDate;
    }

    public void setLastUsedDate(Calendar lastUsedDate) {
        this.lastUsedDate = lastUsedDate;
    }

    public Integer getRatedPages() {
        return ratedPages;
    }

    public void setRatedPages(Integer ratedPages) {
        this.ratedPages = ratedPages;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public Integer getLowPages() {
        return lowPages;
    }

    public void setLowPages(Integer lowPages) {
        this.lowPages = lowPages;
    }

    public Integer getEmptyPages() {
        return emptyPages;
    }

    public void setEmptyPages(Integer emptyPages) {
        this.emptyPages = emptyPages;
    }

    public Integer getLowThreshold() {
        return lowThreshold;
    }

    public void setLowThreshold(Integer lowThreshold) {
        this.lowThreshold = lowThreshold;
    }

    public Integer getReplaceCount() {
        return replaceCount;
    }

    public void setReplaceCount(Integer replaceCount) {
        this.replaceCount = replaceCount;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public Integer getAverageCoverage() {
        return averageCoverage;
    }

    public void setAverageCoverage(Integer averageCoverage) {
        this.averageCoverage = averageCoverage;
    }

    public Integer getUsedDotPercent() {
        return usedDotPercent;
    }

    public void setUsedDotPercent(Integer usedDotPercent) {
        this.usedDotPercent = usedDotPercent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes rather than using instanceof means an instance of a subclass is
        // never equal to a plain MarkerPrinterSupplies, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        MarkerPrinterSupplies that = (MarkerPrinterSupplies) o;
        // Enums are compared by identity and everything else through Objects.equals, which treats
        // two nulls as equal; Calendar.equals also requires matching time zone and calendar
        // settings, so the same instant in two zones counts as different.
        return secColor == that.secColor && status == that.status && recycled == that.recycled && Objects.equals(vendorId, that.vendorId) && Objects.equals(supplierId, that.supplierId) && Objects.equals(serialNumber, that.serialNumber) && Objects.equals(firstMachineSerialNumber, that.firstMachineSerialNumber) && Objects.equals(lastMachineSerialNumber, that.lastMachineSerialNumber) && Objects.equals(installedDate, that.installedDate) && Objects.equals(firstUsedDate, that.firstUsedDate) && Objects.equals(lastUsedDate, that.lastUsedDate) && Objects.equals(ratedPages, that.ratedPages) && Objects.equals(totalPages, that.totalPages) && Objects.equals(lowPages, that.lowPages) && Objects.equals(emptyPages, that.emptyPages) && Objects.equals(lowThreshold, that.lowThreshold) && Objects.equals(replaceCount, that.replaceCount) && Objects.equals(modelId, that.modelId) && Objects.equals(averageCoverage, that.averageCoverage) && Objects.equals(usedDotPercent, that.usedDotPercent);
    }

    @Override
    public int hashCode() {
        // Objects.hash runs over exactly the fields compared in equals, which keeps equal objects
        // on equal hashes; a field added to one method must be added to the other as well.
        return Objects.hash(secColor, status, recycled, vendorId, supplierId, serialNumber, firstMachineSerialNumber, lastMachineSerialNumber, installedDate, firstUsedDate, lastUsedDate, ratedPages, totalPages, lowPages, emptyPages, lowThreshold, replaceCount, modelId, averageCoverage, usedDotPercent);
    }
}
