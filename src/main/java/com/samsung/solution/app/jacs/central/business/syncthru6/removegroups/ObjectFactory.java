package com.samsung.solution.app.jacs.central.business.syncthru6.removegroups;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.samsung.solution.app.jacs.central.business.syncthru6.removegroups
 * package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.samsung.solution.app.jacs.central.business.syncthru6.removegroups
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link JACRequest }
	 * 
	 */
	public JACRequest createJACRequest() {
		// Registered with @XmlRegistry so a JAXBContext built for this package finds these
		// classes; each factory method just returns a new, empty instance.
		return new JACRequest();
	}

	/**
	 * Create an instance of {@link Groups }
	 * 
	 */
	public Groups createGroups() {
		// Groups must exist in this package, since JACRequest refers to it directly.
		return new Groups();
	}

	/**
	 * Create an instance of {@link JACResponse }
	 * 
	 */
	public JACResponse createJACResponse() {
		// Gives a response with result 0 and details null; the "OK" default applies only when
		// reading XML.
		return new JACResponse();
	}

}
