/*
 * Cluster session manager built on DeltaManager in which every instance keeps its sessions in one
 * static map, so all contexts using it see the same sessions. Beside it, a static index maps the
 * MD5 hex of each session id back to the id, so a caller holding only the hash can recover the id.
 * A static counter of started instances lets stop tear down shared state only when the last
 * instance stops.
 */
package com.samsung.solution.xoah.spireq.central.business.webserver.cluster;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.catalina.LifecycleException;
import org.apache.catalina.Session;
import org.apache.catalina.ha.ClusterManager;
import org.apache.catalina.ha.ClusterMessage;
import org.apache.catalina.ha.session.DeltaManager;
import org.apache.catalina.ha.session.DeltaSession;
import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.Logger;

public class UniThruWebSessionManager extends DeltaManager {
    /**
     * Shared across all instances; stop uses it to tell whether this is the last running manager.
     */
    private static AtomicInteger instanceCount = new AtomicInteger();
    private static Logger LOGGER = Logger.getLogger(UniThruWebSessionManager.class);
    
    /**
     * The constructor assigns this map to the inherited sessions field, so every instance reads
     * and writes the same sessions.
     */
    private static Map<String, Session> sessionMap = new ConcurrentHashMap<String, Session>();
    /**
     * Keyed by calcHash of a session id and valued by that id; add and remove keep the entries in
     * step with the sessions.
     */
    private static Map<String, String> sessionIdHash = new ConcurrentHashMap<String, String>();

    public void setSessions(Map<String, Session> sessions) {
        this.sessions = sessions;
    }

    @Override
    public void add(Session session) {
        super.add(session);
        // Runs after super.add, so a session the base manager rejects with an exception never gets
        // a hash entry.
        addToSessionHash(session.getId());
    }

    private void addToSessionHash(String id) {
        sessionIdHash.put(calcHash(id), id);
    }

    /**
     * Delegates to DeltaManager only for a DeltaSession found under the id. A missing or other
     * kind of session, or an IOException from the lookup, ends at the error log and null. Any
     * other Throwable is logged and returns null at once.
     */
    @Override
    public ClusterMessage requestCompleted(String sessionId, boolean expires) {
        try {
            Session session = findSession(sessionId);
            if (session instanceof DeltaSession) {
                return super.requestCompleted(sessionId, expires);
            }
        }
        catch (IOException e) {
            LOGGER.error("Error while find session " + sessionId, e);
        }
        catch (Throwable e) {
            LOGGER.error("Unexpected exception while  call requestCompleted() ", e);
            return null;                    
        }
        LOGGER.error("Can't find session " + sessionId + ". Return null");
        return null;        
    }
    
    /**
     * Returns the MD5 digest of the id's ASCII bytes as 32 lowercase hex characters. Both checked
     * exceptions are rethrown unchecked.
     */
    private String calcHash(String id) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(id.getBytes("ASCII"));            
            return new String(Hex.encodeHex(digest));
        }
        catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }    
    }

    @Override
    public void remove(Session session) {
        super.remove(session);
        removeFromSessionHash(session.getId());
    }

    private void removeFromSessionHash(String id) {
        sessionIdHash.remove(calcHash(id));
    }

    public String getSessionIdByHash(String sessionHash) {
        String result = sessionIdHash.get(sessionHash);
        // With no entry, the argument itself comes back, so a plain session id passed in still
        // resolves to itself.
        return  result != null ? result : sessionHash;
    }

    /**
     * Вернуть classLoaders базового менеджера, добавив в начало
     * копию последнего из них.
     */
    @Override
    public ClassLoader[] getClassLoaders() {
        ClassLoader[] classLoaders = super.getClassLoaders();
        ClassLoader[] result = new ClassLoader[classLoaders.length + 1];
        System.arraycopy(classLoaders, 0, result, 1, classLoaders.length);
        result[0] = classLoaders[classLoaders.length - 1];
        return result;
    }
    
    @Override
    public void start() throws LifecycleException {
        instanceCount.incrementAndGet();
        super.start();    
    }
    
    @Override
    public void stop() throws LifecycleException {
        // Only the instance that brings the count to zero runs the full DeltaManager stop on the
        // shared map.
        int curInstances = instanceCount.decrementAndGet();
        if (curInstances == 0) {
            super.stop();    
            return;
        }
        // the other managers still use the shared sessions: stop this one without expiring them
        Map<String, Session> shared = sessions;
        // super.stop then works on an empty map, so it expires nothing in the shared one. The
        // finally puts the shared map back even if stop throws.
        sessions = new ConcurrentHashMap<String, Session>();
        try {
            super.stop();
        } finally {
            sessions = shared;
        }
    }
    
    public UniThruWebSessionManager() {
        sessions = sessionMap;
    }
    
    /**
     * The clone's constructor already binds it to the shared session map. Only the name, cluster
     * and the listed limits and timings are copied; other settings keep their defaults.
     */
    public ClusterManager cloneFromTemplate(){
        DeltaManager result = new UniThruWebSessionManager();
        result.setName("Clone-from-" + getName());
        result.setCluster(getCluster());
        result.setMaxActiveSessions(getMaxActiveSessions());
        result.setStateTransferTimeout(getStateTransferTimeout());
        result.setSendAllSessionsSize(getSendAllSessionsSize());
        result.setSendAllSessionsWaitTime(getSendAllSessionsWaitTime());
        return result;
    }                 
}
