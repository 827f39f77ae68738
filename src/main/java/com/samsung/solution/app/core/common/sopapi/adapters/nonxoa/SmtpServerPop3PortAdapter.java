/*
 * Reads and writes the port of a POP3 server record chosen by SmtpServerPop3AbstractAdapter.
 * Writing also replaces the value of an &port= field in a matching mailto URI.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Pop3Server;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.xoaframework.ext.types.IProperty;

public class SmtpServerPop3PortAdapter extends SmtpServerPop3AbstractAdapter<Integer, Integer>{
	                                         //1-start                                                                                            //2-port    3-end
	private static Pattern cosmosPattern = Pattern.compile("^(mailto:.+&port=)([^&]+)(.*)$");

	public SmtpServerPop3PortAdapter(IProperty<Integer> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	public Integer getXoaValueField(Pop3Server pop3Server) {
		if(pop3Server != null){
			return pop3Server.getPort();
		}
		return null;
	}

	@Override
	public void setSopApiValueField(Pop3Server pop3Server, Object unithruValue) {
		if(unithruValue instanceof Integer && pop3Server != null){
			Integer port = (Integer)unithruValue;
			pop3Server.setPort(port);
			String configuredUri = configurePort(pop3Server.getUri(), port);
			if (configuredUri != null){
				pop3Server.setUri(configuredUri);
			}
		}
	}

	/**
	 * Example: mailto:host=h&port=110&username=u with port 995 gives
	 * mailto:host=h&port=995&username=u; null means keep the old URI.
	 */
	private static String configurePort(String uri, Integer newPort){
		if (uri != null){
			Matcher matcher = cosmosPattern.matcher(uri);
			if(matcher.matches()){
				return matcher.replaceFirst("$1"+newPort+"$3");
			}
		}
		return null;
	}


}
