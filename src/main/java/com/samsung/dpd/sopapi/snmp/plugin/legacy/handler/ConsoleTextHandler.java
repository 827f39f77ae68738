/*
 * Decodes the console display lines into one text, choosing the character set with ICU classes
 * loaded by reflection. The bytes of all lines are first joined for detection, with a charset name
 * found through the console localization entry and CharsetMib given as a hint. The detected
 * charset is used when confidence is at least 90 or no name was found; otherwise the found name is
 * tried, then UTF8. The lines are then decoded one by one, joined with newlines, and NUL
 * characters become spaces.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.CharsetMib;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Logger;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class ConsoleTextHandler implements Handler {
	private static final Logger log = Logger.getLogger(ConsoleTextHandler.class.getName());
	
	// Constants
	private static final OID consoleLocalization=new OID("1.3.6.1.2.1.43.5.1.1.10.1");
	
	// Type arrays used across reflection calls where no parameters are used
	private static final Class<?>[] EMPTY_CLASSES=new Class[0];
	private static final Object[] EMPTY_OBJECTS=new Object[0];
	
	@Override
    public Object getValue(PropertyInfo propertyInfo,Map<OID,Variable> variables,Integer deviceIndex) {
		try {
			// Retrieve the character set from the codepage
			String charsetname=null;
			Integer32 localization=null;
			// Any key under the localization OID counts, and if several match, the last one
			// iterated wins; a non-Integer32 value throws ClassCastException.
			for (Map.Entry<OID,Variable> entry : variables.entrySet()) {
				if (entry.getKey().startsWith(consoleLocalization))
					localization=(Integer32)entry.getValue();
			}
			if (localization!=null) {
				// With localization value 3 this reads 1.3.6.1.2.1.43.7.1.1.4.1.3, whose integer
				// CharsetMib maps to a name.
				String charsetOid="1.3.6.1.2.1.43.7.1.1.4.1."+localization.getValue();
				Integer32 charsetCode=(Integer32)variables.get(new OID(charsetOid));
				// Without a name, the detector gets no hint, and any detected match is accepted
				// whatever its confidence.
				if (charsetCode!=null)
					charsetname=CharsetMib.get(charsetCode.getValue());
			}
			
			// Load the ICU charset provider
			Class<?> charsetProviderICUClass=Class.forName("com.ibm.icu.charset.CharsetProviderICU");
			// Because ICU is loaded by name, its absence at run time surfaces as
			// ClassNotFoundException, which is wrapped at the end; the provider serves only to
			// turn names into Charsets.
			Constructor<?> charsetProviderICUConstructor=charsetProviderICUClass.getDeclaredConstructor(EMPTY_CLASSES);
			Object charsetProviderICU=charsetProviderICUConstructor.newInstance();
			
			// Accumulates every line's bytes so detection sees the whole text, not a single line.
			byte[] data=new byte[0];
			int i=1;
			// The outer loop gathers bytes up to the first missing line index, then detects and
			// decodes inside the branch below and returns from there; it never ends normally.
			while (true) {
				// Retrieve data for charset detection
				OID oid=new OID("1.3.6.1.2.1.43.16.5.1.2.1."+i);
				if (!variables.containsKey(oid)) {
					// Detect and convert encoding
					Class<?> charsetDetectorClass=Class.forName("com.ibm.icu.text.CharsetDetector");
					Constructor<?> charsetDetectorConstructor=charsetDetectorClass.getDeclaredConstructor(EMPTY_CLASSES);
					Object cd=charsetDetectorConstructor.newInstance();
					Method setTextMethod=charsetDetectorClass.getDeclaredMethod("setText",byte[].class);
					// Text must be set before detect is called; the declared encoding is only a
					// hint.
					setTextMethod.invoke(cd,new Object[]{data});

					// Hint character set encoding only if provided
					if (charsetname!=null) {
						Method setDeclaredEncodingMethod=charsetDetectorClass.getDeclaredMethod("setDeclaredEncoding",String.class);
						setDeclaredEncodingMethod.invoke(cd,charsetname);
					}
					Class<?> charsetMatchClass=Class.forName("com.ibm.icu.text.CharsetMatch");

					Method detectMethod=charsetDetectorClass.getDeclaredMethod("detect",EMPTY_CLASSES);
					// detect returns the best match, or null when nothing matches.
					Object charsetMatch=detectMethod.invoke(cd,EMPTY_OBJECTS);

					Method charsetForNameMethod=charsetProviderICUClass.getDeclaredMethod("charsetForName",String.class);

					// Starts null so each fallback below can test whether an earlier step chose a
					// charset.
					Charset cs=null;
					// Use character set detection only when high confidence
					if (charsetMatch!=null) {
						Method charsetMatchConfidenceMethod=charsetMatchClass.getDeclaredMethod("getConfidence",EMPTY_CLASSES);
						// Confidence runs from 0 to 100; a match of 85 is used only when no name
						// was found, otherwise the found name is tried instead.
						Integer confidence=(Integer)charsetMatchConfidenceMethod.invoke(charsetMatch,EMPTY_OBJECTS);
						// Confidence >=90%
						// Or no charset declared by the device
						if ((confidence!=null && confidence>=90) || charsetname==null) {
							Method charsetMatchNameMethod=charsetMatchClass.getDeclaredMethod("getName",EMPTY_CLASSES);
							String name=(String)charsetMatchNameMethod.invoke(charsetMatch,EMPTY_OBJECTS);
							// A null result here falls through to the found-name and UTF8 checks
							// below.
							cs=(Charset)charsetForNameMethod.invoke(charsetProviderICU,name);
						}
					}
					// Use character set declared by the device if above failed
					if (cs==null)
						cs=(Charset)charsetForNameMethod.invoke(charsetProviderICU,charsetname);
					// Use UTF8 as last resort
					if (cs==null)
						cs=(Charset)charsetForNameMethod.invoke(charsetProviderICU,"UTF8");
					

					StringBuffer result=new StringBuffer();
					int i1=1;
					while (true) {
						// Retrieve console text
						OID oid1=new OID("1.3.6.1.2.1.43.16.5.1.2.1."+i1);
						if (!variables.containsKey(oid1)) {
							if (result.length()==0)
								return null;
							// Drops the trailing newline, so lines "AB" and "CD" become "AB\nCD".
							return result.toString().substring(0,result.length()-1).replace('\0',' ');
						}
						OctetString octetString=(OctetString)variables.get(oid1);
						try {
							// If the JDK cannot resolve the charset name,
							// UnsupportedEncodingException skips this line's text, but its newline
							// is still appended.
							result.append(new String(octetString.getValue(),cs.name()));
						} catch (UnsupportedEncodingException e) {
                            log.warn("Error encoding console string", e);
                        }
                        result.append('\n');
						i1++;
					}
				}
				// Every line must be an OctetString; another type throws ClassCastException, which
				// is not wrapped.
				OctetString octetString=(OctetString)variables.get(oid);
				// addAll returns a new array each time, so 3 bytes plus 2 bytes give a 5-byte
				// array.
				data=ArrayUtils.addAll(data,octetString.getValue());
				i++;
			}
		} catch (IllegalArgumentException e) {
			// Each reflection failure is rethrown as an unchecked RuntimeException, so getValue
			// declares no checked exceptions.
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		} catch (SecurityException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
	}
}
