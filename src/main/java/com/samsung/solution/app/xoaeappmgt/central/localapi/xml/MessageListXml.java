/*
 * Collects message-code entries into a set written as repeated Message elements. JAXB fills it
 * through setMessageList, or the constructor builds it from an IMessageCodeInfo map.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.xml;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;

import net.xoaframework.ext.app.application.IMessageCodeInfo;

public class MessageListXml {

	/*
	 * 	Members
	 */
	private Set<MessageXml> messageList = new HashSet<MessageXml>();
	
	public MessageListXml() {
		super();
	}
	
	public MessageListXml(Map<String, IMessageCodeInfo> messageMap) {		
		this ();
		
		for (IMessageCodeInfo messageCodeInfo: messageMap.values()) {
			messageList.add(new MessageXml(messageCodeInfo.getId(),
					messageCodeInfo.getNumber(),
					messageCodeInfo.getFormatKey()));
		}
	}
	
	@XmlElement(name = "Message")
	public Set<MessageXml> getMessageList() {
		return messageList;
	}

	public void setMessageList(MessageXml message) {
		this.messageList.add(message);
	}

	/*
	 *	Overriden Methods
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		for (IMessageCodeInfo message: getMessageList()) {
			sb.append(message);
		}
		
		return sb.toString();
	}
}
