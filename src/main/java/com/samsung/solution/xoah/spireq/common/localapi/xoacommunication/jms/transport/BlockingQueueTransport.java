package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.transport;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.activemq.transport.TransportSupport;
import org.apache.activemq.util.ServiceStopper;

/**
 * Broker side of an HTTP tunnel: commands the broker sends to the client are put into a queue,
 * from which the tunnel servlet takes them to answer the client's polls; commands the client posts
 * are handed to the broker through {@link #doConsume(Object)}. The transport counts as connected
 * once the broker has started it and set its listener, until it is stopped.
 */
public class BlockingQueueTransport extends TransportSupport {

    private final BlockingQueue<Object> queue;
    private final AtomicInteger receiveCounter = new AtomicInteger();

    public BlockingQueueTransport(BlockingQueue<Object> queue) {
        this.queue = queue;
    }

    /** @return the queue of the commands waiting to be sent to the client */
    public BlockingQueue<Object> getQueue() {
        return queue;
    }

    @Override
    public void oneway(Object command) throws IOException {
        // After a stop, doStop has cleared the queue and nothing drains it, so sends fail at once.
        if (isStopped() || isStopping()) {
            throw new IOException("Transport is stopped");
        }
        // offer never blocks. With a bounded queue that is full, the send fails with an
        // IOException instead of stalling the broker's thread.
        if (!queue.offer(command)) {
            throw new IOException("Cannot queue command: queue is full");
        }
    }

    @Override
    public void doConsume(Object command) {
        // The count is raised before the command is handed on, so it includes commands whose
        // processing then throws.
        receiveCounter.incrementAndGet();
        super.doConsume(command);
    }

    @Override
    public boolean isConnected() {
        return isStarted() && !isStopping() && !isStopped() && getTransportListener() != null;
    }

    @Override
    public String getRemoteAddress() {
        // This is not a network address. The identity hash only tells transports apart in logs.
        return "blockingQueue@" + Integer.toHexString(System.identityHashCode(queue));
    }

    @Override
    public int getReceiveCounter() {
        return receiveCounter.get();
    }

    @Override
    protected void doStart() throws Exception {
        // nothing to open: the queue exists from construction
    }

    @Override
    protected void doStop(ServiceStopper stopper) throws Exception {
        // Commands not yet taken by the servlet are dropped on stop.
        queue.clear();
    }
}
