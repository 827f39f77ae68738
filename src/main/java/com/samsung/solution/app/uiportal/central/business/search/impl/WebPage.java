/*
 * Downloads the page at a URL, parses it with HTML Parser and keeps its text, with any leftover
 * tag-like fragments replaced by spaces. A caller builds it with a log service and URL, calls
 * process(), then reads getText(); setURL can point it at another page before the next process()
 * call. Because process() first resets text to an empty string, getText() returns null before any
 * call and an empty string after a failed fetch.
 */
package com.samsung.solution.app.uiportal.central.business.search.impl;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.beans.StringBean;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.tags.FrameTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;
import org.osgi.service.log.LogService;

public class WebPage {

	private LogService logService;
	private String URL;
	/**
	 * Null until process() runs; an empty string when the fetch or parse fails or the bean yields
	 * null.
	 */
	private String text;
	private static SSLSocketFactory socketFactory; 

	static { 

		TrustManager[] trustToAll = new TrustManager[]{ 
				new X509TrustManager() { 
					public X509Certificate[] getAcceptedIssuers() { 
						return null; 
					} 
					public void checkClientTrusted(X509Certificate[] certs, String authType) {} 
					public void checkServerTrusted(X509Certificate[] certs, String authType) {} 
				} 
		}; 

		SSLContext sc;
		try {
			sc = SSLContext.getInstance("SSL"); 
			sc.init(null, trustToAll, new SecureRandom());

			socketFactory = sc.getSocketFactory();
		} catch (Exception e) {
			e.printStackTrace();
		} 

	} 

	WebPage(LogService logService, String URL) {
		this.logService = logService;
		setURL(URL);
	}

	void setURL(String URL) {
		this.URL = URL;
	}

	String getText() {
		return text;
	}

	/**
	 * Returns true only when the connection and the frame-extraction pass finished without an
	 * exception; text can still be empty when that happens.
	 */
	boolean process() {
		int numRetries = 0;
		int maxRetries = 1;
		boolean urlProcessed = false;

		text = "";

		NodeList list = null;
		URLConnection urlConnection = null;
		Parser parser = null;
		
		while (!urlProcessed && numRetries < maxRetries) {
			try {
				if (URL.toLowerCase().contains("https://")) {
					HttpsURLConnection connection = (HttpsURLConnection)new URL(URL).openConnection();
	                connection.setSSLSocketFactory(socketFactory);
	                connection.setHostnameVerifier(new HostnameVerifier() {
	                    public boolean verify(String hostname, SSLSession session) {
	                        return true;
	                    }
	                });
	                urlConnection = (URLConnection) connection; 
				}
				else {
					urlConnection = new URL(URL).openConnection();
				}

				parser = new Parser(urlConnection);
				parser.setEncoding("utf-8");
				NodeFilter nodeFilter = new NodeClassFilter(FrameTag.class);
				// This pass consumes the parser's input; a non-null list is what lets the text
				// pass below run.
				list = parser.extractAllNodesThatMatch(nodeFilter);
				urlProcessed = true;
			} catch (ParserException e1) {
				if (++numRetries < maxRetries) {
					try { 
						Thread.sleep(1 * 1000); 
					} catch (InterruptedException e) {
						// DO NOTHING
					}
				} else {
					logService.log(LogService.LOG_DEBUG,"WebPage(process) ParserException failed for url: " + URL + " msg: " + e1.getMessage(), e1);
					break;
				}
			} catch (MalformedURLException e) {
				logService.log(LogService.LOG_ERROR,"WebPage(process) MalformedURLException failed for url: " + URL + " msg: " + e.getMessage(), e);
				e.printStackTrace();
				break;
			} catch (IOException e) {
				logService.log(LogService.LOG_ERROR,"WebPage(process) IOException failed for url: " + URL + " msg: " + e.getMessage(), e);
				break;
			}
		} // END while

		if (list != null && parser != null) {
			StringBean sb = new StringBean();
			// Link URLs are included in the extracted text as well as the visible words.
			sb.setLinks(true);

			try {
				// Rewinds the parser, because the frame pass already read every node; without this
				// the StringBean would visit nothing.
				parser.reset();
				parser.visitAllNodesWith(sb);
			} catch (ParserException e) {
				logService.log(LogService.LOG_DEBUG,"WebPage(process) ParserException for url: " + URL, e);				
			}
			String contents = sb.getStrings();

			if (contents != null) {
				// Each "<...>" run becomes one space, so "a<b>c" becomes "a c".
				Pattern p = Pattern.compile("<[^>]*>");
				Matcher m = p.matcher(contents);
				text = m.replaceAll(" ");
			} else {
				logService.log(LogService.LOG_WARNING,"WebPage(process) contents are null for url: " + URL);
			}

		} // END if list null

		// Reports fetch success only, whether or not any text was produced.
		return urlProcessed;
	}
}
