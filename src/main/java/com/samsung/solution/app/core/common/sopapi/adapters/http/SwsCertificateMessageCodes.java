/*
 * Maps error code strings returned by a device to IMessageCode objects, each pairing a message id
 * with a message key. The table is built once when the class loads, and getMessageCode is the
 * single lookup into it. It holds two key families: "E"-prefixed device codes and the single-digit
 * constants declared below. Any null, empty or unknown key resolves to UNKNOWN.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import java.util.HashMap;
import java.util.Map;

import net.xoaframework.messagecode.IMessageCode;

/**
 * Error mapping for certificate management messages in CAD (CM/CC) from SWS PXAPI error codes.
 */
public class SwsCertificateMessageCodes {
	
	/**
	 * These single-digit keys cannot collide with the "E"-prefixed device codes, so both families
	 * share one map, and callers pass these constants straight to getMessageCode.
	 */
	public static final String INCORRECT_RESPONSE = "0";
	public static final String AUTH_ERROR = "1";
	public static final String NOT_SUPPORTED = "2";
	public static final String HTTPS_ONLY = "3";
	public static final String CERTIFICATE_DOES_NOT_EXIST = "4";
	public static final String CERTIFICATE_IS_NOT_SUPPORTED = "5";
	public static final String CERTIFICATE_IS_ALREADY_LINKED_UNLINKED = "6";
	public static final String CERTIFICATE_IS_NOT_ALLOWED_THIS_TYPE_CERT = "7";
	
	/**
	 * Keyed by the exact error code string. It is filled only in the static initializer below and
	 * nothing here changes it afterwards.
	 */
	private static final Map<String, IMessageCode> MESSAGE_CODES;
	/**
	 * Fallback result for getMessageCode. It is not stored in the map, so no key resolves to it
	 * directly.
	 */
	private static final IMessageCode UNKNOWN = new MessageCodeImplementor(
			"E0521U4100", "devicext.configuration.sws.unknown.error");
	
	static {
		// Keys are unique, so a second put with the same key would silently replace the earlier
		// entry.
		MESSAGE_CODES = new HashMap<String, IMessageCode>();
		MESSAGE_CODES.put("E000", new MessageCodeImplementor(
				"E0521U4100", "devicext.configuration.sws.certificate.success"));
		MESSAGE_CODES.put("E101", new MessageCodeImplementor(
				"E0521U4101", "devicext.configuration.sws.uncategorized.error"));
		MESSAGE_CODES.put("E102", new MessageCodeImplementor(
				"E0521U4111", "devicext.configuration.sws.certificate.not.exist"));
		MESSAGE_CODES.put("E201", new MessageCodeImplementor(
				"E0521U4102", "devicext.configuration.sws.certificate.not.found"));
		MESSAGE_CODES.put("E202", new MessageCodeImplementor(
				"E0521U4103", "devicext.configuration.sws.certificate.already.exists"));
		MESSAGE_CODES.put("E203", new MessageCodeImplementor(
				"E0521U4104", "devicext.configuration.sws.certificate.not.ca.signed"));
		MESSAGE_CODES.put("E204", new MessageCodeImplementor(
				"E0521U4105", "devicext.configuration.sws.certificate.import.success."
						+ "but.certificate.not.found"));
		MESSAGE_CODES.put("E205", new MessageCodeImplementor(
				"E0521U4106", "devicext.configuration.sws.certificate.import.exception"));
		MESSAGE_CODES.put("E206", new MessageCodeImplementor(
				"E0521U4107", "devicext.configuration.sws.certificate.not.a.root"));
		MESSAGE_CODES.put("E207", new MessageCodeImplementor(
				"E0521U4108", "devicext.configuration.sws.certificate.self.cert.error"));
		MESSAGE_CODES.put("E208", new MessageCodeImplementor(
				"E0521U4109", "devicext.configuration.sws.certificate.self.cert.wrong.size"));
		MESSAGE_CODES.put("E209", new MessageCodeImplementor(
				"E0521U4110", "devicext.configuration.sws.certificate.storage.full"));
		MESSAGE_CODES.put("E001", new MessageCodeImplementor(
				"E0521U4112", "devicext.configuration.sws.certificate.removed.ok"));
		MESSAGE_CODES.put("E301", new MessageCodeImplementor(
				"E0521U4113", "devicext.configuration.sws.certificate.delete.exception"));
		MESSAGE_CODES.put("E401", new MessageCodeImplementor(
				"E0521U4114", "devicext.configuration.sws.certificate.item.not.supported"));
		MESSAGE_CODES.put("E402", new MessageCodeImplementor(
				"E0521U4115", "devicext.configuration.sws.certificate.item.already.set"));
		MESSAGE_CODES.put("E501", new MessageCodeImplementor(
				"E0521U4116", "devicext.configuration.sws.admin.internal.error"));
		MESSAGE_CODES.put("E502", new MessageCodeImplementor(
				"E0521U4117", "devicext.configuration.sws.admin.access.denied"));
		MESSAGE_CODES.put("E503", new MessageCodeImplementor(
				"E0521U4118", "devicext.configuration.sws.admin.wrong.format"));
		// The HTTPS_ONLY constant ("3") sits among the device codes but uses the same single-digit
		// family as the request errors below.
		MESSAGE_CODES.put(HTTPS_ONLY, new MessageCodeImplementor(
				"E0521U4119", "devicext.configuration.sws.admin.https.only"));
		
		// Dedicated PX Request errors
		MESSAGE_CODES.put(INCORRECT_RESPONSE, new MessageCodeImplementor(
				"E0521U4076", "devicext.cloning.address.book.error.10000"));
		MESSAGE_CODES.put(AUTH_ERROR, new MessageCodeImplementor(
				"E0521U4080", "devicext.cloning.address.book.error.10004"));
		MESSAGE_CODES.put(NOT_SUPPORTED, new MessageCodeImplementor(
				"E0521U4081", "devicext.cloning.address.book.error.10005"));
		MESSAGE_CODES.put(CERTIFICATE_DOES_NOT_EXIST, new MessageCodeImplementor(
				"E0521U4084", "devicext.certificate.does.not.exist"));
		MESSAGE_CODES.put(CERTIFICATE_IS_NOT_SUPPORTED, new MessageCodeImplementor(
				"E0521U4085", "devicext.certififcate.is.not.supported"));
		MESSAGE_CODES.put(CERTIFICATE_IS_ALREADY_LINKED_UNLINKED, new MessageCodeImplementor(
				"E0521U4086", "devicext.certififcate.is.already.linked.unlinked"));
		MESSAGE_CODES.put(CERTIFICATE_IS_NOT_ALLOWED_THIS_TYPE_CERT, new MessageCodeImplementor(
				"E0521U4087", "devicext.certififcate.is.not.allowed.this.type.cert"));
	}
	
	/**
	 * Private so the class is only used through its static members.
	 */
	private SwsCertificateMessageCodes() {
	}

	/**
	 * Exact, case-sensitive lookup. For example, "E209" gives the storage-full entry, while
	 * "e209", "E999" or "" give UNKNOWN.
	 */
	public static IMessageCode getMessageCode(String errorCode) {
		IMessageCode result = UNKNOWN;
		// Null and empty input skip the map entirely and keep the UNKNOWN default.
		if (errorCode != null && errorCode.length() > 0) {
			result = MESSAGE_CODES.get(errorCode);
			// HashMap.get returns null for an absent key, which is replaced here so callers never
			// receive null.
			if (result == null) {
				result = UNKNOWN;
			}
		}
		return result;
	}

}
