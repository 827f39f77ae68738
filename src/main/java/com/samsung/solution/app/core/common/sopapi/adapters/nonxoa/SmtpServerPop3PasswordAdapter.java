/*
 * Reads and writes the login password of a POP3 server record chosen by
 * SmtpServerPop3AbstractAdapter. Writing keeps the &password= field of a matching mailto URI in
 * step with the stored password.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Pop3Server;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.xoaframework.ext.types.IProperty;

public class SmtpServerPop3PasswordAdapter extends SmtpServerPop3AbstractAdapter<String, String>{
	// 1-begin  2-password  3-end
	private static Pattern cosmosPattern = Pattern.compile("^(mailto:.+&password=)([^&]*)(.*)$");

	public SmtpServerPop3PasswordAdapter(IProperty<String> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	public String getXoaValueField(Pop3Server pop3Server) {
		if(pop3Server != null){
			return pop3Server.getLoginPassword();
		}
		return null;
	}

	@Override
	public void setSopApiValueField(Pop3Server pop3Server, Object unithruValue) {
		if(unithruValue instanceof String && pop3Server != null){
			String password = (String)unithruValue;
			pop3Server.setLoginPassword((String)unithruValue);
			String configuredUri = configurePassword(pop3Server.getUri(), password);
			if (configuredUri != null){
				pop3Server.setUri(configuredUri);
			}
		}
	}

	/**
	 * Empty values match too, since group 2 allows zero characters. Example:
	 * mailto:host=h&password= with password p gives mailto:host=h&password=p.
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
