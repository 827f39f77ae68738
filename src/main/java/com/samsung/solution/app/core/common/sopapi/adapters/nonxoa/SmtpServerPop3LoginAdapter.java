/*
 * Reads and writes the login name of a POP3 server record picked by SmtpServerPop3AbstractAdapter.
 * Writing stores the name on the record and, when its URI is a mailto string with an &username=
 * field, replaces that field's value in the URI as well.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Pop3Server;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.xoaframework.ext.types.IProperty;

public class SmtpServerPop3LoginAdapter extends SmtpServerPop3AbstractAdapter<String, String>{
	//                  1 start                     2 username    3 end
	private static Pattern cosmosPattern = Pattern.compile("^(mailto:.+&username=)([^&]*)(.*)$");

	public SmtpServerPop3LoginAdapter(IProperty<String> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	public String getXoaValueField(Pop3Server pop3Server) {
		if(pop3Server != null){
			return pop3Server.getLoginName();
		}
		return null;
	}

	@Override
	public void setSopApiValueField(Pop3Server pop3Server, Object unithruValue) {
		if(unithruValue instanceof String){
			String userName = (String)unithruValue;
			if(pop3Server != null){
				pop3Server.setLoginName(userName);
				String configuredUri = configureUserName(pop3Server.getUri(), userName);
				if (configuredUri != null){
					pop3Server.setUri(configuredUri);
				}
			}
		}
	}


	/**
	 * Returns null for a null or non-matching URI. Example: mailto:host=h&username=a&password=b
	 * with name x gives mailto:host=h&username=x&password=b.
	 */
	private static String configureUserName(String uri, String newUserName){
		if (uri != null){
			Matcher matcher = cosmosPattern.matcher(uri);
			if(matcher.matches()){
				// quoteReplacement keeps '$' or '\' in the name from being read as group
				// references; '&' separates the URI fields, so it is written as %26.
				return matcher.replaceFirst("$1"+Matcher.quoteReplacement(newUserName.replace("&", "%26"))+"$3");
			}
		}
		return null;
	}
}
