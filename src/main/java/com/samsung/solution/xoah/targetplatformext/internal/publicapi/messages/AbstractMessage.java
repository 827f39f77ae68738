package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

import java.io.Serializable;

/**
 * Base of the messages exchanged between the central instance and the sites. The id ties a
 * message to the action (record) it belongs to, so replies carry the id of the request.
 */
public abstract class AbstractMessage implements Serializable {

	private static final long serialVersionUID = -3517307263915473431L;

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// Uses the runtime class, so every subclass prints its own name, e.g. "ResultMessage
		// [id=5]", without overriding.
		return getClass().getSimpleName() + " [id=" + id + "]";
	}
}
