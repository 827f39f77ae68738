package com.samsung.solution.xoah.spireq.central.business.instance.remote;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A {@link Future} whose work is already done: it holds the result from the start, cannot be
 * cancelled and never blocks.
 *
 * @param <T> type of the result
 */
public class FutureCompleted<T> implements Future<T> {

    private final T result;

    /**
     * The result may be null. get then returns null, as for any completed Future with a null
     * result.
     */
    public FutureCompleted(T result) {
        this.result = result;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // The work is already done, so cancelling never succeeds.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public T get() {
        return result;
    }

    /**
     * The timeout is ignored, because the result is already there.
     */
    @Override
    public T get(long timeout, TimeUnit unit) {
        return result;
    }
}
