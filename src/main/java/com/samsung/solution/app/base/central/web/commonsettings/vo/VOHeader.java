package com.samsung.solution.app.base.central.web.commonsettings.vo;

/**
 * Header of a common settings answer: the method that answered, whether it succeeded and, on
 * failure, the message.
 */
public class VOHeader {

    private String methodName;

    /**
     * Defaults to false until set.
     */
    private boolean isSuccess;

    private String message;

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    /**
     * Named getIsSuccess, so the bean property is "isSuccess", not "success".
     */
    public boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
