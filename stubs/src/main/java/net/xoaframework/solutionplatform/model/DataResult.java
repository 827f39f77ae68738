/* Stand-in for the platform API type net.xoaframework.solutionplatform.model.DataResult (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.model;

import java.io.Serializable;

/**
 * What a remote UI service returns to its client: the data computed and the name of the
 * operation that produced it.
 */
public class DataResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String operationName;

    private Object data;

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DataResult [operationName=" + operationName + ", data=" + data + "]";
    }
}
