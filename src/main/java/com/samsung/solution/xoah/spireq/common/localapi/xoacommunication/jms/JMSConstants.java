package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

/**
 * Names shared by the JMS layer of the central instance and its sites.
 */
public final class JMSConstants {

	/**
	 * Prefix of the name (JMS client id and destination) of a built-in site manager: the prefix
	 * followed by the id of the instance it is built into. The central instance itself connects as
	 * "Central-" followed by the instance id.
	 */
	public static final String LOCAL_DESTINATION_PREFIX = "Local-";

	/**
	 * The class holds constants only and is never instantiated.
	 */
	private JMSConstants() {
	}
}
