package com.samsung.solution.app.jacs.central.web.controller.widget;

/**
 * Envelope pairing a result with the name of the function that produced it; data is untyped and
 * holds a list or a ListWithTotal.
 */
public class ResultVO {
    private String functionName;
    private Object data;
    /**
     * @param functionName the functionName to set
     */
    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
    /**
     * @return the functionName
     */
    public String getFunctionName() {
        return functionName;
    }
    /**
     * @param data the data to set
     */
    public void setData(Object data) {
        this.data = data;
    }
    /**
     * @return the data
     */
    public Object getData() {
        return data;
    }
    
}
