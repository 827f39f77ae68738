/*
 * One message code with id, number and format key attributes. It implements IMessageCodeInfo, so
 * it can stand wherever the framework's message info is expected.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.xml;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;

import net.xoaframework.ext.app.application.IMessageCodeInfo;

public class MessageXml implements IMessageCodeInfo {
	/*
	 * 	Members
	 */
	private String id;
	private String number;
	private String formatKey;
	
	public MessageXml() {
		super();
	}

	public MessageXml(String id, String number, String formatKey) {
		this();
		
		this.id = id;
		this.number = number;
		this.formatKey = formatKey;
	}

	@Override
	public String getId() {
		return id;
	}

	@XmlAttribute(name = "id")
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getNumber() {
		return number;
	}

	@XmlAttribute(name = "number")
	public void setNumber(String number) {
		this.number = number;
	}

	@Override
	public String getFormatKey() {
		return formatKey;
	}

	@XmlAttribute(name = "formatKey")
	public void setFormatKey(String formatKey) {
		this.formatKey = formatKey;
	}
	
	@Override
	public boolean equals(Object obj){
		boolean retVal = false;
		
		if (this == obj) {
			retVal = true;
		}
		else if (obj instanceof MessageXml) {						
			MessageXml message = (MessageXml)obj;
			
			// Only id and number take part, so two messages differing only in formatKey are equal
			// and MessageListXml's set keeps just one of them.
			if (Objects.equals(message.getId(), this.getId()) &&
					Objects.equals(message.getNumber(), this.getNumber())) {
				retVal = true;
			}
		}
		return retVal;
	}
	
	@Override
	public int hashCode() {
		int result = 31;
		// Starting from 31, both hashes are XORed in, which matches equals on id and number. For
		// example, when id and number are the same string their hashes cancel and the result is
		// 31.
		result ^= ((this.getId() != null) ? this.getId().hashCode() : 0);
		result ^= ((this.getNumber() != null) ? this.getNumber().hashCode() : 0);
		return result;
	}
	
	@Override
	public String toString() {
		return " id:  " + getId() + " number: " + getNumber() + 
				" formatKey: " + getFormatKey() + "\n" ;
	}
}
