/*
 * A pool with one thread is built. One task blocks that thread on a latch, a second waits in the
 * queue, and a third, submitted from its own thread, must wait until the latch opens. The shared
 * counter then shows that all three tasks ran. A second test shows that execute after shutdown
 * throws RejectedExecutionException.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * A full queue makes the submitter wait instead of losing the task; a shut down pool rejects.
 */
public class BlockingThreadPoolExecutorTest {

    @Test
    public void submitterWaitsWhileTheQueueIsFullAndNoTaskIsLost() throws Exception {
        final BlockingThreadPoolExecutor executor =
                BlockingThreadPoolExecutors.createExecutorWithArray("test", 1, 10L, TimeUnit.SECONDS, 1);
        // Keeps the first task, and with it the only thread, busy until the test opens it.
        final CountDownLatch release = new CountDownLatch(1);
        // Counts the tasks that finished; all three tasks add to it.
        final AtomicInteger done = new AtomicInteger();
        Runnable blocked = new Runnable() {
            @Override
            public void run() {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the task still counts as done.
                    Thread.currentThread().interrupt();
                }
                done.incrementAndGet();
            }
        };
        Runnable counting = new Runnable() {
            @Override
            public void run() {
                done.incrementAndGet();
            }
        };
        executor.execute(blocked);   // runs on the only thread
        executor.execute(counting);  // fills the queue

        // Opens only once the third execute call has returned.
        final CountDownLatch thirdSubmitted = new CountDownLatch(1);
        // The third submission runs on its own thread, because a waiting execute would otherwise
        // stall the test thread.
        Thread submitter = new Thread(new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        done.incrementAndGet();
                    }
                });
                thirdSubmitted.countDown();
            }
        });
        submitter.start();
        // The third task has no place: the submitter must still be waiting.
        assertEquals(false, thirdSubmitted.await(300, TimeUnit.MILLISECONDS));

        // Opening the latch frees the thread. The queued task then runs, the queue has room again,
        // and the waiting execute returns within the 5 seconds.
        release.countDown();
        assertTrue(thirdSubmitted.await(5, TimeUnit.SECONDS));
        // shutdown still lets the queued tasks finish; awaitTermination confirms this before the
        // count is checked.
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(3, done.get());
    }

    @Test(expected = RejectedExecutionException.class)
    public void shutDownExecutorRejectsTasks() {
        BlockingThreadPoolExecutor executor =
                BlockingThreadPoolExecutors.createExecutorWithArray("test", 1, 10L, TimeUnit.SECONDS, 1);
        // After shutdown, execute throws instead of waiting, even though the queue is empty.
        executor.shutdown();
        executor.execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
