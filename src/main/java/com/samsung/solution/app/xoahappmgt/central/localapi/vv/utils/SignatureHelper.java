/*
 * Checks a signature over data given as several byte arrays, feeding them in order into one
 * Signature instance as if joined end to end, then verifying once.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.vv.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

public class SignatureHelper {
	public static boolean verify(byte[][]data, byte[]signedData, String algorithm, PublicKey pk) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
		boolean isVerified = false;
		
		Signature sig = Signature.getInstance(algorithm);
		
		sig.initVerify(pk);
		
		// Order counts: parts {a, b} and {b, a} give different digests, so callers must pass the
		// parts in the order used when signing.
		for(byte[]source: data){
			sig.update(source);
		}
		
		isVerified = sig.verify(signedData);
	
		return isVerified;
	}
}
