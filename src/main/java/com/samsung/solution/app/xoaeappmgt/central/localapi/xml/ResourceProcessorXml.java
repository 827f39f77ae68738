package com.samsung.solution.app.xoaeappmgt.central.localapi.xml;

import javax.xml.bind.annotation.XmlElement;

/**
 * Resource Processor Xml Class: a resource of an application (path relative to the application
 * directory) that the resource processor service named by provider and service id handles on
 * install.
 */
public class ResourceProcessorXml {

	/*
	 * 	Members
	 */
	private String providerId;
	private String serviceId;
	private String resource;

	/**
	 * JAXB needs this public no-argument constructor to create the instance.
	 */
	public ResourceProcessorXml() {
		super();
	}

	public String getProviderId() {
		return providerId;
	}

	@XmlElement(name = "ProviderId")
	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getServiceId() {
		return serviceId;
	}

	@XmlElement(name = "ServiceId")
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getResource() {
		return resource;
	}

	@XmlElement(name = "Resource")
	public void setResource(String resource) {
		this.resource = resource;
	}

	@Override
	public String toString() {
		// A value prints as "null" when its element was missing from the XML.
		return " providerId: " + providerId + " serviceId: " + serviceId + " resource: " + resource;
	}
}
