/*
 * Stand-in for the trap listening of the host platform's device management on the built-in site manager (the host
 * program is not available here): the replier of the central device management's traps listen option. It keeps the
 * option the site follows (whether device traps are listened to) and acknowledges it; no trap receiver runs here.
 */
package net.xoaframework.host;

import com.samsung.solution.app.devicemgt.common.business.troublemgt.TrapsListenOptionRequest;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

public class HostTrapsListenOption implements IReplier<TrapsListenOptionRequest, Boolean> {

	private static final Logger logger = Logger.getLogger(HostTrapsListenOption.class);

	/** The channel the central part's requester sends the option on. */
	public static final String CHANNEL = "devicemgt.trapsListenOption";

	private volatile boolean listening = true;

	/** @return true when the option was taken over */
	public Boolean onRequest(IXoaSiteConnectionSetting connectionSetting, TrapsListenOptionRequest request) {
		if (request == null) {
			return Boolean.FALSE;
		}
		listening = request.isListenTraps();
		logger.info("Device traps " + (listening ? "listened to" : "ignored") + " as the central manager asks");
		return Boolean.TRUE;
	}
}
