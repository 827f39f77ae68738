/* Stand-in for the platform API type net.xoaframework.solutionplatform.widget.model.ResultVO (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.widget.model;

import java.io.Serializable;

/**
 * What a widget service returns to its client: the data it computed and the name of the function
 * that produced it.
 */
public class ResultVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object data;

    private String functionName;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    @Override
    public String toString() {
        return "ResultVO [functionName=" + functionName + ", data=" + data + "]";
    }
}
