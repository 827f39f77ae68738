/* Stand-in for the platform API type net.xoaframework.solutionplatform.util.concurrent.LockMap (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.util.concurrent;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Gives one lock object per key: equal keys always get the same lock, so code synchronizing on it
 * is serialized per key while different keys run in parallel.
 *
 * @param <K> type of the keys
 */
public class LockMap<K> {

    private final ConcurrentMap<K, Object> locks = new ConcurrentHashMap<K, Object>();

    /** @return the lock of the key, created on first use. */
    public Object getLockForObject(K key) {
        Object lock = locks.get(key);
        if (lock == null) {
            Object newLock = new Object();
            lock = locks.putIfAbsent(key, newLock);
            if (lock == null) {
                lock = newLock;
            }
        }
        return lock;
    }
}
