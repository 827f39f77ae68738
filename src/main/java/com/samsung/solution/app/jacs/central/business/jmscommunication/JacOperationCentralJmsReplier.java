/*
 * Answers every String request from any site with the same fixed text, and ignores both the
 * connection setting and the request content.
 */
package com.samsung.solution.app.jacs.central.business.jmscommunication;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

public class JacOperationCentralJmsReplier implements IReplier<String, String> {

	@Override
	public String onRequest(final IXoaSiteConnectionSetting xoaSiteConnectionSetting, final String request) {

		return "Response";
	}

}
