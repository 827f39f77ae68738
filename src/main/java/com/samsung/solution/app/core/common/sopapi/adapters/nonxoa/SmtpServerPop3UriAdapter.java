/*
 * Maps a host string property to the host address inside a POP3 server record's URI, with the
 * record chosen by SmtpServerPop3AbstractAdapter. Reading extracts the host= value of a matching
 * mailto URI and returns any other URI whole. Writing swaps that value and keeps the port,
 * username and password fields.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Pop3Server;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.xoaframework.ext.types.IProperty;

public class SmtpServerPop3UriAdapter extends SmtpServerPop3AbstractAdapter<String, String>{
	
	/**
	 * Group 2 is the host value and group 3 holds the optional port, username and password fields,
	 * which must appear in that order for the URI to match.
	 */
	private static Pattern cosmosPattern = Pattern.compile("^(mailto:host=)([^&]*)((?:&port=([^&]*))?(?:&username=(([^&]*)))?(?:&password=(([^&]*)))?)$");

	public SmtpServerPop3UriAdapter(IProperty<String> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	public String getXoaValueField(Pop3Server pop3Server) {
		if(pop3Server != null){
			return getAddress(pop3Server.getUri());
		}
		return null;
	}

	@Override
	public void setSopApiValueField(Pop3Server pop3Server, Object unithruValue) {
		if(unithruValue instanceof String && pop3Server != null){
			pop3Server.setUri(configureAddress(pop3Server.getUri(), (String)unithruValue));
		}
	}

	/**
	 * A null or non-matching URI is replaced by the new address itself. Example:
	 * mailto:host=a&port=25 with address b gives mailto:host=b&port=25.
	 */
	private static String configureAddress(String uri, String newAddress){
		if (uri != null){
			Matcher matcher = cosmosPattern.matcher(uri);
			if(matcher.matches()){
				return matcher.replaceFirst("$1"+newAddress+"$3");
			}else{
				return newAddress;
			}
		}
		return newAddress;
	}

	private static String getAddress(String uri){
		if(uri == null){
			return null;
		}
		Matcher matcher;
		matcher = cosmosPattern.matcher(uri);
		if(matcher.matches()){
			return matcher.group(2);
		}
		return uri;
	}

}
