package com.samsung.solution.app.base.central.web.reportmgt.controller;

/**
 * Request parameters of the report download and print pages: the id of the report task, and for
 * downloads the format (PDF, DOC, XLS, HTML, ...), the page size and the orientation.
 */
public class ReportCommand {

	/**
	 * The id of the report task, kept as a string.
	 */
	private String id;

	/**
	 * Used only for downloads; the print page leaves the format, page size and orientation unset.
	 */
	private String format;

	private String pageSize;

	private String orientation;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
}
