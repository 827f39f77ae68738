package com.samsung.solution.app.base.central.web.commonsettings.vo;

/**
 * Common settings answer: a header telling the outcome and the data read or written.
 */
public class VOResult {

    private VOHeader header;

    /**
     * Typed as Object; this class fixes no shape for the data.
     */
    private Object data;

    public VOHeader getHeader() {
        return header;
    }

    public void setHeader(VOHeader header) {
        this.header = header;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
