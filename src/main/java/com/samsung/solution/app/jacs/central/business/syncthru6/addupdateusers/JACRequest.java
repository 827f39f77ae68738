package com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both fields are byte arrays, which JAXB writes as base64 text in Key and Data.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "key", "data" })
@XmlRootElement(name = "JACRequest")
public class JACRequest {

	// The array is held by reference, so later changes by the caller show up in the marshalled
	// output.
	@XmlElement(name = "Key", required = true)
	protected byte[] key;
	// Key is written before Data, as propOrder requires.
	@XmlElement(name = "Data", required = true)
	protected byte[] data;

	/**
	 * Gets the value of the key property.
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getKey() {
		return key;
	}

	/**
	 * Sets the value of the key property.
	 * 
	 * @param value
	 *            allowed object is byte[]
	 */
	public void setKey(byte[] value) {
		this.key = value;
	}

	/**
	 * Gets the value of the data property.
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * Sets the value of the data property.
	 * 
	 * @param value
	 *            allowed object is byte[]
	 */
	public void setData(byte[] value) {
		this.data = value;
	}

}
