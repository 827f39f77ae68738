package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import javax.xml.bind.annotation.XmlAttribute;

import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Type and severity are kept as raw strings and converted to the enums only on request.
 */
public class MessageCodeXml {
	private String type;
	private String severity;
	private String id;
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	@XmlAttribute(name="id")
	public void setId(final String id) {
		this.id = id;
	}
	/**
	 * @return the severity
	 */
	public SeverityLevelEnum getSeverityLevelEnum()
	{
		// Enum valueOf throws NullPointerException when severity is unset and
		// IllegalArgumentException when the text does not match a constant name exactly, case
		// included.
		return SeverityLevelEnum.valueOf(this.getSeverity());
	}

	/**
	 * @return the severity
	 */
	public String getSeverity() {
		return severity;
	}
	/**
	 * @param severity the severity to set
	 */	
	@XmlAttribute(name="severity")
	public void setSeverity(final String severity) {
		this.severity = severity;
	}
	
	public MessageTypeEnum getMessageTypeEnum()
	{
		// The same rule applies to type: a missing or unmatched value throws instead of returning
		// null.
		return MessageTypeEnum.valueOf(this.getType());
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	@XmlAttribute(name="type")
	public void setType(final String type) {
		this.type = type;
	}
	
    @Override
	public String toString(){
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
        .append("id",this.getId())
		.append("type",this.getType())
		.append("severity",this.getSeverity())
        .toString();
    }
}
