package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.handlers;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractNetworkDeviceIntendedMessage;

/**
 * Receipt sent by a site when a command has arrived; it carries the id of that command.
 */
public class CommandReceivedMessage extends AbstractMessage {

	private static final long serialVersionUID = -2587394216620184720L;

	/**
	 * Leaves the id null until setId is called.
	 */
	public CommandReceivedMessage() {
	}

	/**
	 * @param receivedCommand the command that arrived
	 */
	public CommandReceivedMessage(AbstractNetworkDeviceIntendedMessage receivedCommand) {
		// Copies only the id, which ties the receipt to the command. A null command throws
		// NullPointerException.
		setId(receivedCommand.getId());
	}
}
