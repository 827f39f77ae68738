package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model;

import net.xoaframework.devicemanagement.properties.types.IStorageFile;

/**
 * Output of the PCL/PS file parse functions: whether the parse succeeded, the file type, its name
 * and key (font or macro id), and the parse position.
 */
public class FSFileUtilsResult {

    /** Whether the parse step succeeded. */
    public enum StatusType {
        /**
         * Declared order makes FAIL ordinal 0 and SUCCESS ordinal 1.
         */
        FAIL, SUCCESS
    }

    /**
     * Never null after construction unless a caller sets it so.
     */
    private StatusType status;
    /** type of the file */
    private IStorageFile.TypeEnum type;
    /** file name found in the file */
    private String name;
    /** font or macro id */
    private int key;
    /** number of bytes the parse step consumed */
    private int index;
    /** other value found by a parse step (e.g. a parsed number) */
    private int temp;
    private String statusDescription;

    /** A new result is a failure until a parse step sets SUCCESS. */
    public FSFileUtilsResult() {
        status = StatusType.FAIL;
    }

    public StatusType getStatus() {
        return status;
    }

    public void setStatus(StatusType status) {
        this.status = status;
    }

    public IStorageFile.TypeEnum getType() {
        return type;
    }

    public void setType(IStorageFile.TypeEnum type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    @Override
    public String toString() {
        // Index and temp are left out.
        return "FSFileUtilsResult [status=" + status + ", type=" + type + ", name=" + name + ", key=" + key
                + ", statusDescription=" + statusDescription + "]";
    }
}
