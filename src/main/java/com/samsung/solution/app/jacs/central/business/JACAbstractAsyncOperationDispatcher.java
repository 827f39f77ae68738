package com.samsung.solution.app.jacs.central.business;

import com.samsung.solution.app.jacs.central.localapi.business.core.IJACDeviceOperationCore;
import com.samsung.solution.app.jacs.common.business.device.IJACAsyncOperationStatusMessage;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.xoaframework.spi.scheduler.AbstractSpiTask;
import net.xoaframework.xoacommunication.IHandler;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

/**
 * Provides functionality to execute a number of asynchronous commands and wait until all response are received.
 */
public abstract class JACAbstractAsyncOperationDispatcher<T extends AbstractSpiTask & IJACDeviceAsyncRequestHandler<M>, M extends IJACAsyncOperationStatusMessage> implements IHandler<M> {

    private static final Logger logger = Logger.getLogger(JACAbstractAsyncOperationDispatcher.class);

    /**
     * The maximum period the dispatcher will wait for responses (in milliseconds).
     */
    private static final long MAX_WAIT_PERIOD = 10 * 60 * 1000L;

    /**
     * Keyed by task resource id, so a task can wait on only one latch at a time. It is read by
     * onMessage while executeAndWait adds and removes entries.
     */
    private final Map<Long, Pair<T, CountDownLatch>> registeredTasks = new ConcurrentHashMap<Long, Pair<T, CountDownLatch>>();

    /**
     * The reference to the device operation core.
     */
    private IJACDeviceOperationCore deviceOperationCore;

    /**
     * Executes the specified <code>command</code> and waits until all message responses are received from the devices.
     *
     * @param task the task object for which to execute and wait responses
     * @param destinationDevicesCount the number of devices to receive the command
     * @param command the command to execute
     */
    protected final void executeAndWait(T task, int destinationDevicesCount, Runnable command) {
        logger.debug(String.format("Task [%s] is executing command %s for %d destination devices.", task, command, destinationDevicesCount));
        // register
        CountDownLatch latch = register(task, destinationDevicesCount);
        // Registration happens before command.run so responses arriving during the run already
        // find their latch.
        try {
            // execute command
            command.run();
            // wait
            logger.debug(String.format("Command %s was executed, wait for %d responses from devices.", command, latch.getCount()));
            // Waits at most 10 * 60 * 1000 ms = 10 minutes. A timeout is only logged, and the
            // method returns normally with responses missing.
            if (!latch.await(MAX_WAIT_PERIOD, TimeUnit.MILLISECONDS)) {
                logger.warn(String.format("Timeout occurred during execution of %s command.", command));
            }
            logger.debug(String.format("Command %s executed %d of %d responses received.", command, destinationDevicesCount - latch.getCount(), destinationDevicesCount));
        } catch (InterruptedException e) {
            // After an interruption the method returns normally without restoring the thread's
            // interrupt flag.
            logger.warn(String.format("Interruption occurred during execution of %s command.", command));
        } finally {
            // Unregistering in finally means responses arriving after a timeout or interruption
            // are dropped as unregistered.
            unregister(task);
        }
    }

    @Override
    public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting, M message) {
        logger.debug(String.format("Received a message %s.", message));

        // check if the message is assigned to a task
        Pair<T, CountDownLatch> taskLatch = registeredTasks.get(message.getTaskId());
        // Late messages, or messages for tasks that are not waiting, are ignored rather than
        // queued.
        if (taskLatch == null) {
            logger.warn(String.format("Received a message for an unregistered task %s. Ignored.", message));
            return;
        }

        try {
            // handle the message - this is where from the framework will called the user implementation
            if (message.isSuccess()) {
                taskLatch.getFirst().onSuccess(message);
            } else {
                taskLatch.getFirst().onFailure(message);
            }
        } catch (JacException e) {
            logger.warn(String.format("Exception occurred during message dispatching %s.", message), e);
        } finally {
            // if succeeded or not - countdown
            logger.debug(String.format("Count down response counter %s.", message));
            // Counting down even when the handler fails keeps one bad response from holding the
            // wait until the full timeout.
            taskLatch.getSecond().countDown();
        }
    }

    /**
     * Returns the device operation core.
     *
     * @return the device operation core
     */
    public IJACDeviceOperationCore getDeviceOperationCore() {
        return deviceOperationCore;
    }

    /**
     * Binds the device operation core.
     *
     * @param deviceOperationCore the device operation core to bind
     */
    public void setDeviceOperationCore(IJACDeviceOperationCore deviceOperationCore) {
        this.deviceOperationCore = deviceOperationCore;
    }

    private CountDownLatch register(T task, int destinationDevicesCount) {
        logger.debug(String.format("Registering task [%s] for %d device responses.", task, destinationDevicesCount));
        // A count of zero makes await return immediately.
        CountDownLatch latch = new CountDownLatch(destinationDevicesCount);
        registeredTasks.put(task.getResourceId(), Pair.create(task, latch));
        return latch;
    }

    private void unregister(T task) {
        logger.debug(String.format("Unregistering task [%s].", task));
        registeredTasks.remove(task.getResourceId());
    }


    private static class Pair<F, S> {

        private final F first;
        private final S second;

        private Pair(F first, S second) {
            this.first = first;
            this.second = second;
        }

        public F getFirst() {
            return first;
        }

        public S getSecond() {
            return second;
        }

        private static <A, B> Pair<A, B> create(A first, B second) {
            return new Pair<A, B>(first, second);
        }
    }
}
