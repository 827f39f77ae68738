package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception;

import java.io.Serializable;

/**
 * Error code and text returned to the UI with a file storage operation result (e.g. 222 "exists"
 * for a duplicate file, 333 "error" for a file that cannot be parsed).
 */
public class FSError implements Serializable {

    private static final long serialVersionUID = -4185540806553391237L;

    /**
     * The no-argument constructor leaves code 0 and info null.
     */
    private int code;
    private String info;

    public FSError() {
    }

    public FSError(int code, String info) {
        this.code = code;
        this.info = info;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public String toString() {
        // Prints the code even when it is 0 and the info is null.
        return "FSError [" + code + ": " + info + "]";
    }
}
