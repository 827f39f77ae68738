/*
 * Holds the answer to an application message request: a list of file groups, a string parameter,
 * an input stream and a paged list of ApplicationFileDTO objects. Fields are set and read through
 * plain accessors, and only the paged list starts non-null.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

import java.io.InputStream;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@SuppressWarnings({ "squid:S1149", "squid:S2160" })
public class ApplicationMessageProcessReply {

	private List<FileGroupDTO> fileGroupList;
	private String replyParam1;
	private InputStream stream;

	// Starts as an empty DtoListWithTotal, so getListWithTotal returns a usable object even if its
	// setter never runs.
	private DtoListWithTotal<ApplicationFileDTO> listWithTotal = new DtoListWithTotal<>();

	public List<FileGroupDTO> getFileGroupList() {
		return fileGroupList;
	}

	public void setFileGroupList(List<FileGroupDTO> fileGroupList) {
		this.fileGroupList = fileGroupList;
	}

	public String getReplyParam1() {
		return replyParam1;
	}

	public void setReplyParam1(String replyParam1) {
		this.replyParam1 = replyParam1;
	}

	public InputStream getStream() {
		return stream;
	}

	public void setStream(InputStream stream) {
		this.stream = stream;
	}

	// Reports only replyParam1, so logging never prints the file groups, listed files or stream.
	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("replyParam1", replyParam1)

		.toString();

	}

	public DtoListWithTotal<ApplicationFileDTO> getListWithTotal() {
		return listWithTotal;
	}

	public void setListWithTotal(DtoListWithTotal<ApplicationFileDTO> listWithTotal) {
		this.listWithTotal = listWithTotal;
	}

}
