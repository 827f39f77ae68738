/*
 * Wraps a service reply as an operation name plus an untyped payload;
 * EmailNotificationSettingsService fills it, and the data may stay null.
 */
package com.samsung.solution.app.base.central.web.notification;

public class DataResult {
    private String operationName;
    
    private Object data;

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
