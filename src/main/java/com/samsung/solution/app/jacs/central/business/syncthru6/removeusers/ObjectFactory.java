package com.samsung.solution.app.jacs.central.business.syncthru6.removeusers;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.samsung.solution.app.jacs.central.business.syncthru6.removeusers package.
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
	 * com.samsung.solution.app.jacs.central.business.syncthru6.removeusers
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link JACRequest }
	 * 
	 */
	public JACRequest createJACRequest() {
		// Part of the @XmlRegistry that JAXB uses to learn this package's classes; each method
		// returns a new, empty object.
		return new JACRequest();
	}

	/**
	 * Create an instance of {@link Users }
	 * 
	 */
	public Users createUsers() {
		return new Users();
	}

	/**
	 * Create an instance of {@link Local }
	 * 
	 */
	public Local createLocal() {
		// Local starts with a null login list, which its getter replaces with an empty list on
		// first call.
		return new Local();
	}

	/**
	 * Create an instance of {@link LDAP }
	 * 
	 */
	public LDAP createLDAP() {
		// LDAP is registered here so the context can bind the LDAP element in Users.
		return new LDAP();
	}

	/**
	 * Create an instance of {@link JACResponse }
	 * 
	 */
	public JACResponse createJACResponse() {
		// The new response has result 0 and null details.
		return new JACResponse();
	}

}
