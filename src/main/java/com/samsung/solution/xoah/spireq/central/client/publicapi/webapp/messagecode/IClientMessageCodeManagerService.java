/*
 * Contract that builds a MessageCodeDto from a code, a component id, a path and message text.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.messagecode;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.MessageCodeDto;

public interface IClientMessageCodeManagerService {

	MessageCodeDto instance(String code_p, String componentId_p, String path_p, String msg_p);
	
}
