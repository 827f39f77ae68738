/*
 * Checks a Base24-coded key string against a set of source strings using the public key of a
 * certificate bundled as a classpath resource. The key string is decoded, its first byte is read
 * as a count of trailing padding bytes, and the remaining signature bytes go with the source bytes
 * to SignatureHelper under SHA1withRSA. Any decoding, key or signature exception is printed and
 * the method returns false.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.vv.utils;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;

import org.apache.commons.io.IOUtils;

public class VerificationKeyString {
	private final static String PATH = "/certStore/Root_Samsung.cer";
	private final static String ALGORITHM = "SHA1withRSA";
	public static boolean verify(String[] sources, String verifKeyString){
		boolean result = false;
		
		//read the cert
		InputStream inputStream = VerificationKeyString.class.getResourceAsStream(PATH);
		try{
			
			//create public key 
			PublickeyContext publickeyContext = new PublickeyContext(inputStream);
			PublicKey pk = publickeyContext.getPublickey();
			
			byte[] signed = null;
			
			signed = Base24Encoding.decode(verifKeyString);
	
			byte[][] data = new byte[sources.length][];
			for(int i=0; i<sources.length; i++){
				// These bytes depend on the platform default charset, which has to match the
				// encoding used at signing time for any non-ASCII text.
				data[i] = sources[i].getBytes(Charset.defaultCharset());
			}
			
			//the first byte holds the number of trailing padding bytes to drop
			if(null != signed && signed.length > 0){
				int padding = (int)signed[0];
				if(padding >= 0 && padding <= signed.length - 1){
					// Example: 12 decoded bytes whose first byte is 3 give 12 - 1 - 3 = 8
					// signature bytes, copied from index 1 through 8.
					byte[] signedWoPadding = new byte[signed.length - 1 - padding];
					
					for(int i=0; i<signedWoPadding.length; i++){
						signedWoPadding[i] = signed[i+1]; 
					}
					
					result = SignatureHelper.verify(data, signedWoPadding, ALGORITHM, pk);
				}
			}
			
		}catch(InvalidCharacter e){
			e.printStackTrace();
		}catch(InvalidLength e){
			e.printStackTrace();
		}catch(InvalidKeyException e){
			e.printStackTrace();
		}catch(NoSuchAlgorithmException e){
			e.printStackTrace();
		}catch(SignatureException e){
			e.printStackTrace();
		}finally{
			IOUtils.closeQuietly(inputStream);
		}
		return result;
	}	
}
