/*
 * Contract for writing a debug message at a caller-given integer level.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.log;

public interface IClientDebugLogService {

    public void log(int level_p, String message_p);

}
