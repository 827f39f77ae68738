/* Stand-in for the platform API type net.xoaframework.xoacommunication.IReply (the host platform is not available): members the project calls. */
package net.xoaframework.xoacommunication;

public interface IReply<T> {
    /**
     * Waits for the answer to a request and returns it. Delivery failures are reported by
     * sendRequest; callers here only handle interruption and an expired wait.
     */
    T get() throws InterruptedException, java.util.concurrent.TimeoutException;
}
