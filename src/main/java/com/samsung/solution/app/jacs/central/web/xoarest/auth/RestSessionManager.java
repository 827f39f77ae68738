/*
 * Hands out random 32-character session tokens and checks whether a token is still held. The
 * tokens sit in a synchronized map that stores each creation time and keeps at most 100 entries in
 * insertion order.
 */
package com.samsung.solution.app.jacs.central.web.xoarest.auth;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.RandomStringUtils;

public class RestSessionManager {
	
	private static final SecureRandom RANDOM = new SecureRandom();
	
	private final Map<String, Date> sessions = Collections.synchronizedMap(new LimitedLinkedHashMap<String,Date>());
	
	public boolean isSessionValid(String session)
	{
		return sessions.containsKey(session);
	}
	
	public String createSession()
	{
		String session = RandomStringUtils.random(32, 0, 0, true, true, null, RANDOM);
		sessions.put(session, new Date());
		return session;
	}
	
	// keeps at most MAX_ENTRIES sessions, dropping the oldest one first
	private static class LimitedLinkedHashMap<K,V> extends LinkedHashMap<K,V>
	{

		private static final long serialVersionUID = -4575975887102457413L;
		
		private static final int MAX_ENTRIES = 100;

		
		@Override
        protected boolean removeEldestEntry(Map.Entry<K,V> eldest) {
            // Runs after each put: the 101st session makes size 101, so the oldest-created one is
            // evicted and no longer validates.
            return size() > MAX_ENTRIES;
        }
	}
}
