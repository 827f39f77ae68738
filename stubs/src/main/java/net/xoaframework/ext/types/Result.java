/* Stand-in for the platform API type net.xoaframework.ext.types.Result (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

import java.io.Serializable;

/**
 * Outcome of an operation of a service: the value it is about, the result state, the service
 * and provider that produced it and, for a failure, its cause.
 *
 * @param <R> type of the result state (e.g. {@link ResultEnum})
 * @param <T> type of the value
 */
public class Result<R, T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Plain success/failure state. */
    public enum ResultEnum {
        Ok, Failed
    }

    private final T value;

    private final R result;

    private final String serviceId;

    private final String providerId;

    private final Exception failureCause;

    public Result(T value, R result, String serviceId, String providerId) {
        this(value, result, serviceId, providerId, null);
    }

    public Result(T value, R result, String serviceId, String providerId, Exception failureCause) {
        this.value = value;
        this.result = result;
        this.serviceId = serviceId;
        this.providerId = providerId;
        this.failureCause = failureCause;
    }

    public T getValue() {
        return value;
    }

    public R getResult() {
        return result;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getProviderId() {
        return providerId;
    }

    /** @return the cause of a failure, or null. */
    public Exception getFailureCause() {
        return failureCause;
    }

    @Override
    public String toString() {
        return "Result[" + result + ", value=" + value + ", service=" + serviceId + ", provider=" + providerId
                + (failureCause != null ? ", cause=" + failureCause : "") + "]";
    }
}
