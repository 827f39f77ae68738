/*
 * Records one storage unit's type, description, sizes and allocation-failure count as nullable
 * values, and compares and hashes beans by all six fields. The nested Type enum lists storage
 * kinds in hrStorageTypes order.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One storage unit (HOST-RESOURCES-MIB hrStorageTable row).
 */
public class Storage {

    /**
     * Each ordinal is the MIB number minus one: OTHER 0 is other(1) and NETWORK_DISK 9 is
     * networkDisk(10), so keep this order if values are mapped by position.
     */
    public enum Type {
        OTHER,
        RAM,
        VIRTUAL_MEMORY,
        FIXED_DISK,
        REMOVABLE_DISK,
        FLOPPY_DISK,
        COMPACT_DISK,
        RAM_DISK,
        FLASH_MEMORY,
        NETWORK_DISK
    }

    private Integer allocationFailures;
    /**
     * In hrStorageTable, size and used count allocation units, so bytes = size * allocationUnits,
     * e.g. 1024 * 4096 = 4194304; that product can exceed int range, so compute it in long.
     */
    private Integer allocationUnits;
    private String description;
    private Integer size;
    private Type type;
    /**
     * used is not checked against size in this class; nothing stops used from exceeding size or
     * from being negative.
     */
    private Integer used;

    public Integer getAllocationFailures() {
        return allocationFailures;
    }

    public void setAllocationFailures(Integer allocationFailures) {
        this.allocationFailures = allocationFailures;
    }

    public Integer getAllocationUnits() {
        return allocationUnits;
    }

    public void setAllocationUnits(Integer allocationUnits) {
        this.allocationUnits = allocationUnits;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Integer getUsed() {
        return used;
    }

    public void setUsed(Integer used) {
        this.used = used;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // All six fields must match, and null matches only null.
        Storage that = (Storage) o;
        return eq(allocationFailures, that.allocationFailures)
                && eq(allocationUnits, that.allocationUnits)
                && eq(description, that.description)
                && eq(size, that.size)
                && eq(type, that.type)
                && eq(used, that.used);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // E.g. allocationFailures 0 and allocationUnits 4096 give 31*0+0 = 0, then 31*0+4096 =
        // 4096, before description is folded in.
        result = 31 * result + (allocationFailures != null ? allocationFailures.hashCode() : 0);
        result = 31 * result + (allocationUnits != null ? allocationUnits.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (size != null ? size.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (used != null ? used.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Storage{" +
                "allocationFailures=" + allocationFailures +
                ", allocationUnits=" + allocationUnits +
                ", description=" + description +
                ", size=" + size +
                ", type=" + type +
                ", used=" + used +
                "}";
    }

    /**
     * Two nulls are equal, a null never equals a non-null, and otherwise the first value's equals
     * decides.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
