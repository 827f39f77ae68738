/*
 * Builds the console display text from SNMP data in up to three rounds: it first asks for a
 * localization index and the console string table, then for the charset entry that index selects,
 * and finally decodes the string bytes. The charset comes from ICU detection, reached by
 * reflection, weighed against the charset the device reports. Whenever data is missing it returns
 * only the requests still needed, so the caller must send them and call again with the responses
 * added to the map.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.CharsetMib;
import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandlerResult;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

/**
 * Class translates snmp responses to String representing Device console display not using OS platform
 *
 */
public class ConsoleTextAttributeHandler implements AttributeHandler {

	/**
	 * Single GET whose Integer32 value, when present, picks the row of the charset table queried
	 * later.
	 */
	private static final SnmpRequest localizationRequest =
			new SnmpRequest(new OID("1.3.6.1.2.1.43.5.1.1.10.1"), SnmpRequest.Type.GET);

	private static final SnmpRequest stringsRequest =
			new SnmpRequest(new OID("1.3.6.1.2.1.43.16.5.1.2"), SnmpRequest.Type.GET_ALL);

	private static final Class<?>[] EMPTY_CLASSES = new Class<?>[] {};
	private static final Object[] EMPTY_OBJECTS = new Object[] {};

	/**
	 * {@inheritDoc}
	 */
	@NotNull
	@Override
	public AttributeHandlerResult getAttributeValue(
			@NotNull final Map<SnmpRequest, SnmpResponse> variableBindings) {
		try {
			final Collection<SnmpRequest> additionalRequests = new ArrayList<SnmpRequest>();

			if (!variableBindings.containsKey(localizationRequest)) {
				additionalRequests.add(localizationRequest);
			}
			if (!variableBindings.containsKey(stringsRequest)) {
				additionalRequests.add(stringsRequest);
			}
			// Both base requests are asked for in one round, so one extra exchange is enough
			// before decoding can start.
			if (!additionalRequests.isEmpty()) {
				return new AttributeHandlerResult(additionalRequests);
			}
			Integer localizationIndex = null;
			final Collection<VariableBinding> indexResponses =
					variableBindings.get(localizationRequest).getResponses();
			// An index is taken only when exactly one binding came back and it is an Integer32;
			// zero or several bindings, or another type, leave it null and skip the charset
			// lookup.
			if (indexResponses.size() == 1) {
				final VariableBinding indexVariableBinding = indexResponses.iterator().next();
				if (indexVariableBinding.getVariable() instanceof Integer32) {
					localizationIndex = ((Integer32) indexVariableBinding.getVariable()).getValue();
				}
			}
			String localizationCharset = null;
			if (localizationIndex != null) {
				// TODO front languages?
				final OID locOid = new OID("1.3.6.1.2.1.43.7.1.1.4.1." + localizationIndex);
				// The charset OID is built from the index, so index 3 gives
				// 1.3.6.1.2.1.43.7.1.1.4.1.3.
				final SnmpRequest locRequest = new SnmpRequest(locOid, SnmpRequest.Type.GET);
				final SnmpResponse locResponse = variableBindings.get(locRequest);
				if (locResponse == null) {
					// Only this one request is returned; the strings response already in the map
					// is reused on the next call.
					return new AttributeHandlerResult(Arrays.asList(locRequest));
				}
				if (locResponse.getResponses().size() == 1) {
					final VariableBinding charsetVariableBinding =
							locResponse.getResponses().iterator().next();
					if (charsetVariableBinding.getVariable() instanceof Integer32) {
						localizationCharset =
								CharsetMib.get(((Integer32) charsetVariableBinding.getVariable())
										.getValue());
					}
				}
			}
			final Collection<VariableBinding> consoleStringResponse =
					variableBindings.get(stringsRequest).getResponses();
			// All lines are joined into one byte array so detection sees the whole display text at
			// once, while decoding below still works line by line.
			byte[] data = new byte[0];
			for (final VariableBinding binding : consoleStringResponse) {
				final OctetString octetString = (OctetString) binding.getVariable();
				data = ArrayUtils.addAll(data, octetString.getValue());
			}

	/*
	 * ICU charset provider and detector are accessed via reflection
	 */

			final Class<?> charsetProviderICUClass = Class.forName("com.ibm.icu.charset.CharsetProviderICU");
			final Constructor<?> charsetProviderICUConstructor = charsetProviderICUClass.getDeclaredConstructor(EMPTY_CLASSES);
			Object charsetProviderICU = charsetProviderICUConstructor.newInstance();

			final Class<?> charsetDetectorClass =  Class.forName("com.ibm.icu.text.CharsetDetector");
			final Constructor<?> charsetDetectorConstructor = charsetDetectorClass.getDeclaredConstructor(EMPTY_CLASSES);
			final Object cd = charsetDetectorConstructor.newInstance();

			final Method setTextMethod = charsetDetectorClass.getDeclaredMethod("setText", byte[].class);
			setTextMethod.invoke(cd, (Object) data);
			
			// The device charset is passed as a declared encoding hint only when it was resolved.
			if (localizationCharset != null) {
				final Method setDeclaredEncodingMethod = charsetDetectorClass.getDeclaredMethod("setDeclaredEncoding", String.class);
				setDeclaredEncodingMethod.invoke(cd, localizationCharset);
			}

			final Class<?> charsetMatchClass =  Class.forName("com.ibm.icu.text.CharsetMatch");
	        final Method detectMethod = charsetDetectorClass.getDeclaredMethod("detect", EMPTY_CLASSES);
			final Object charsetMatch = detectMethod.invoke(cd, EMPTY_OBJECTS);

			final Method charsetForNameMethod = charsetProviderICUClass.getDeclaredMethod("charsetForName", String.class);
			Charset cs = null;
			// detect returns null when no charset matches, which leaves cs null for the fallbacks
			// below.
			if (charsetMatch != null) {
				final Method charsetMatchConfidenceMethod = charsetMatchClass.getDeclaredMethod("getConfidence", EMPTY_CLASSES);
				final Integer confidence = (Integer) charsetMatchConfidenceMethod.invoke(charsetMatch, EMPTY_OBJECTS);

				// Evaluated as (confidence at least 90) or (no device charset): with confidence 70
				// and a device charset the detector is ignored, while with confidence 70 and no
				// device charset the detected name is still used.
				if (confidence != null && confidence >= 90 || localizationCharset == null) {
					final Method charsetMatchNameMethod = charsetMatchClass.getDeclaredMethod("getName", EMPTY_CLASSES);
					final String name = (String) charsetMatchNameMethod.invoke(charsetMatch, EMPTY_OBJECTS);
					cs = (Charset) charsetForNameMethod.invoke(charsetProviderICU, name);
				}
			}
			if (cs == null) { // detector did not locate the charset or low confidence, use localization's charset
				cs = (Charset) charsetForNameMethod.invoke(charsetProviderICU, localizationCharset);
			}
			// Preference runs detected charset, then device charset, then UTF8; each step runs
			// only when the one before left cs null.
			if (cs == null) {
				cs = (Charset) charsetForNameMethod.invoke(charsetProviderICU, "UTF8");
			}

			final StringBuffer resultBuffer = new StringBuffer();
			// Each binding is decoded on its own and followed by a newline, so two bindings "A"
			// and "B" become "A\nB" once the trailing newline is cut below.
			for (final VariableBinding binding : consoleStringResponse) {
				final OctetString octetString = (OctetString) binding.getVariable();
				resultBuffer.append(cs.decode(ByteBuffer.wrap(octetString.getValue())).toString());
				resultBuffer.append('\n');
			}
			String result = "";
			// An empty strings response yields the empty string; otherwise the last newline is
			// dropped and NUL characters become spaces.
			if (resultBuffer.length() > 0) {
				result = resultBuffer.toString().substring(0, resultBuffer.length() - 1);
				result = result.replace('\0', ' ');
			}

			return new AttributeHandlerResult(result);
		} catch (final IllegalArgumentException e) {
			// Reflection failures, for example ICU classes missing from the classpath, are
			// returned as a failure result instead of being thrown.
			return new AttributeHandlerResult(e);
		} catch (final IllegalAccessException e) {
			return new AttributeHandlerResult(e);
		} catch (final InvocationTargetException e) {
			return new AttributeHandlerResult(e);
		} catch (final InstantiationException e) {
			return new AttributeHandlerResult(e);
		} catch (final ClassNotFoundException e) {
			return new AttributeHandlerResult(e);
		} catch (final SecurityException e) {
			return new AttributeHandlerResult(e);
		} catch (final NoSuchMethodException e) {
			return new AttributeHandlerResult(e);
		}
	}
}
