/*
 * Mutable bean carrying one event's five text values: category, description, event, event type and
 * source. IClientEventLogService.addEvent takes it together with a user id. Every field starts as
 * null and is filled only through its setter.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.log;

public class EventDto {

	private String category;
	private String description;
	private String event;
	private String eventType;
	private String source;

	
	/**
	 * The no-argument constructor leaves all five fields null, so a caller must set each value it
	 * wants recorded.
	 */
	public EventDto() {
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category_p) {
		category = category_p;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description_p) {
		description = description_p;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event_p) {
		event = event_p;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType_p) {
		eventType = eventType_p;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source_p) {
		source = source_p;
	}


}
