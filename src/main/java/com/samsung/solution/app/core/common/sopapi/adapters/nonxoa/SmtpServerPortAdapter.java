/*
 * Reads and writes the port of an SmtpServer record. Writing also replaces the value of an &port=
 * field in a matching mailto URI, so the URI and the stored port stay in step.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.SmtpServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.xoaframework.ext.types.IProperty;

public class SmtpServerPortAdapter extends SmtpServerAbstractAdapter<Integer, Integer>{
	                                         //1-start              2-port    3-end
	private static Pattern cosmosPattern = Pattern.compile("^(mailto:.+&port=)([^&]+)(.*)$");

	public SmtpServerPortAdapter(IProperty<Integer> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	public Integer getXoaValueField(SmtpServer smtpServer) {
		if(smtpServer != null){
			return smtpServer.getPort();
		}
		return null;
	}

	@Override
	public void setSopApiValueField(SmtpServer smtpServer, Object unithruValue) {
		if(unithruValue instanceof Integer && smtpServer != null){
			Integer port = (Integer)unithruValue;
			smtpServer.setPort(port);
			String configuredUri = configurePort(smtpServer.getUri(), port);
			if (configuredUri != null){
				smtpServer.setUri(configuredUri);
			}
		}
	}

	/**
	 * Returns null for a null or non-matching URI, which tells the caller to keep the old URI.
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
