/*
 * Maps a host string property to the address part of an SmtpServer record's URI. Two URI forms are
 * recognised: the host= form, tried first, and a general mailto form whose address follows an
 * optional part ending in '@'. A URI matching neither is treated as the address itself. Writing
 * replaces only the address part and keeps the rest of the URI.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.SmtpServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.xoaframework.ext.types.IProperty;

public class SmtpServerUriAdapter extends SmtpServerAbstractAdapter<String, String>{
	private static Pattern cosmosPattern = Pattern.compile("^(mailto:host=)([^&]*)((?:&port=([^&]*))?(?:&username=(([^&]*)))?(?:&password=(([^&]*)))?)$");
	/**
	 * Group 1 keeps mailto: and the optional part ending in '@', group 2 is the address, and group
	 * 3 keeps what follows it.
	 */
	private static Pattern rfcPattern = Pattern.compile("^(mailto:(?:[^@]*@)?)([^?]+)?(\\\\??(?:&?[^&]+)*)$");

	public SmtpServerUriAdapter(IProperty<String> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	public String getXoaValueField(SmtpServer smtpServer) {
		if(smtpServer != null){
			return getAddress(smtpServer.getUri());
		}
		return null;
	}

	@Override
	public void setSopApiValueField(SmtpServer smtpServer, Object unithruValue) {
		// A null URI has no form to keep, so the new address is stored as it is.
		if(unithruValue instanceof String && smtpServer != null){
			String uri = smtpServer.getUri();
			smtpServer.setUri(uri == null ? (String)unithruValue : configureAddress(uri, (String)unithruValue));
		}
	}

	private static String configureAddress(String uri, String newAddress){
		Matcher matcher  = cosmosPattern.matcher(uri);
		if(matcher.matches()){
			return matcher.replaceFirst("$1"+newAddress+"$3");
		}
		matcher = rfcPattern.matcher(uri);
		if(matcher.matches()){
			return matcher.replaceFirst("$1"+newAddress+"$3");
		}
		return newAddress;
	}

	/**
	 * Returns group 2 of the first pattern that matches, so mailto:host=a&port=25 gives a.
	 */
	private static String getAddress(String uri){
		if(uri == null){
			return null;
		}
		Matcher matcher;
		matcher = cosmosPattern.matcher(uri);
		if(matcher.matches()){
			return matcher.group(2);
		}
		matcher = rfcPattern.matcher(uri);
		if(matcher.matches()){
			return matcher.group(2);
		}
		return uri;
	}

}
