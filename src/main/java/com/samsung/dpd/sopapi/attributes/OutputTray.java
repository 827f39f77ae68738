/*
 * Models one output tray with eight mutable properties: descriptive strings, maximum and remaining
 * capacity, a SubUnitStatus and a bin Type. equals and hashCode both walk all eight fields in
 * declaration order, treating two nulls as equal, and toString prints them in that same order.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One output tray (Printer-MIB prtOutputTable row).
 */
public class OutputTray {

    /**
     * A null type is a state separate from OTHER and UNKNOWN and equals only another null.
     */
    public enum Type {
        OTHER,
        UNKNOWN,
        REMOVABLE_BIN,
        UN_REMOVABLE_BIN,
        CONTINUOUS_ROLL_DEVICE,
        MAIL_BOX,
        CONTINUOUS_FAN_FOLD
    }

    private String description;
    /**
     * maxCapacity and remainingCapacity are stored as given; nothing here keeps remainingCapacity
     * at or below maxCapacity, and either one can be null.
     */
    private Integer maxCapacity;
    private String model;
    private String name;
    private Integer remainingCapacity;
    private String serialNumber;
    private SubUnitStatus status;
    private Type type;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getMaxCapacity() {
        return maxCapacity;
    }

    public void setMaxCapacity(Integer maxCapacity) {
        this.maxCapacity = maxCapacity;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getRemainingCapacity() {
        return remainingCapacity;
    }

    public void setRemainingCapacity(Integer remainingCapacity) {
        this.remainingCapacity = remainingCapacity;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public SubUnitStatus getStatus() {
        return status;
    }

    public void setStatus(SubUnitStatus status) {
        this.status = status;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OutputTray that = (OutputTray) o;
        // Short-circuits at the first unequal field; type is checked last, so trays that differ
        // only in bin kind are compared field by field to the end.
        return eq(description, that.description)
                && eq(maxCapacity, that.maxCapacity)
                && eq(model, that.model)
                && eq(name, that.name)
                && eq(remainingCapacity, that.remainingCapacity)
                && eq(serialNumber, that.serialNumber)
                && eq(status, that.status)
                && eq(type, that.type);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // With all eight fields null the hash is 0; with only type set it is type.hashCode(),
        // since type is folded last and nothing multiplies it.
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (maxCapacity != null ? maxCapacity.hashCode() : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (remainingCapacity != null ? remainingCapacity.hashCode() : 0);
        result = 31 * result + (serialNumber != null ? serialNumber.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        // type hashes by identity as an enum, so the total can differ between JVM runs and should
        // not be stored where another run reads it.
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OutputTray{" +
                "description=" + description +
                ", maxCapacity=" + maxCapacity +
                ", model=" + model +
                ", name=" + name +
                ", remainingCapacity=" + remainingCapacity +
                ", serialNumber=" + serialNumber +
                ", status=" + status +
                ", type=" + type +
                "}";
    }

    /**
     * Same contract as java.util.Objects.equals: null equals null, null never equals a non-null
     * value, and otherwise a's equals decides.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
