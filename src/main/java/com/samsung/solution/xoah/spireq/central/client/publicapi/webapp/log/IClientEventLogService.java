/*
 * Contract for recording an EventDto against a user id, which can fail with LogException.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.log;

import net.xoaframework.ext.log.LogException;

public interface IClientEventLogService {

	void addEvent(String userId_p, EventDto event_p) throws LogException;
	
}
