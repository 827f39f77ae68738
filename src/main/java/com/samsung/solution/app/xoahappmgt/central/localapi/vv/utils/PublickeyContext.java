/*
 * Reads a certificate from an input stream once, in the constructor, and keeps that certificate's
 * public key for later calls.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.vv.utils;

import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

public class PublickeyContext {
	/**
	 * Stays null when no certificate comes out of the stream, so callers of getPublickey must
	 * handle null.
	 */
	private PublicKey pk = null;
	public PublickeyContext(InputStream in){
		X509CertificateContext certContext = new X509CertificateContext(in);
		
		if(null != certContext){
			X509Certificate cert = certContext.getX509Certificate();
			
			if(null != cert){
				pk = cert.getPublicKey();
			}	
		}
		
	}
	public PublicKey getPublickey(){
		return pk;
	}
	@Override
	public String toString(){
		return pk.toString();
	}
}
