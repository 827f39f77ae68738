/*
 * Reads and writes the login password of an SmtpServer record for a host string property. Writing
 * stores the password on the record and, when the record's URI is a mailto string with an
 * &password= field, also replaces that field's value so the URI and the stored password stay in
 * step.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.SmtpServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.xoaframework.ext.types.IProperty;

public class SmtpServerPasswordAdapter extends SmtpServerAbstractAdapter<String, String>{
	private static Pattern cosmosPattern = Pattern.compile("^(mailto:.+&password=)([^&]*)(.*)$");
	public SmtpServerPasswordAdapter(IProperty<String> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	public String getXoaValueField(SmtpServer smtpServer) {
		if(smtpServer != null){
			return smtpServer.getLoginPassword();
		}
		return null;
	}

	@Override
	public void setSopApiValueField(SmtpServer smtpServer, Object unithruValue) {
		if(unithruValue instanceof String && smtpServer != null){
			String password = (String)unithruValue;
			smtpServer.setLoginPassword((String)unithruValue);
			String configuredUri = configurePassword(smtpServer.getUri(), password);
			if (configuredUri != null){
				smtpServer.setUri(configuredUri);
			}
		}
	}

	/**
	 * Returns the rewritten URI, or null when the URI is null or lacks the field, and the caller
	 * then keeps the old URI. Example: mailto:host=a&password=x&y=1 with password p&q gives
	 * mailto:host=a&password=p%26q&y=1.
	 */
	private static String configurePassword(String uri, String password){
		if (uri != null){
			Matcher matcher = cosmosPattern.matcher(uri);
			if(matcher.matches()){
				// quoteReplacement keeps '$' or '\' in the password from being read as group
				// references; '&' separates the URI fields, so it is written as %26.
				return matcher.replaceFirst("$1"+Matcher.quoteReplacement(password.replace("&", "%26"))+"$3");
			}
		}
		return null;
	}


}
