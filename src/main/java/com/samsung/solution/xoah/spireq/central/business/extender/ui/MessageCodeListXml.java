/*
 * Collects message code entries read from XML into a list that starts empty and is never replaced.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class MessageCodeListXml {

	private List<MessageCodeXml> messageCodeList = new ArrayList<MessageCodeXml>();

	public List<MessageCodeXml> getMessageCodeList() {
		return messageCodeList;
	}
/**
 * Each call appends rather than replaces, so repeated messageCode elements build up the list in
 * the order they are set.
 */
@XmlElement(name="messageCode",type=MessageCodeXml.class, namespace="http://www.vendor.example/schema/xoa-s/remoteui")
	public void setMessageCode(final MessageCodeXml messageCode) {		
		this.messageCodeList.add(messageCode);
	}

	 @Override
	public String toString(){
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).
        append(this.messageCodeList.toArray()).toString();
    }

}
