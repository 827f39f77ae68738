package com.samsung.solution.app.jacs.central.business.syncthru6.deleterecords;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.samsung.solution.app.jacs.central.business.syncthru6.deleterecords package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing
 * the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.samsung.solution.app.jacs.central.business.syncthru6.deleterecords
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link JACRequest }
     * 
     */
    public JACRequest createJACRequest() {
	// This registry is what lets a JAXBContext built on this package find JACRequest. A new root
	// class added here also needs its own create method.
	return new JACRequest();
    }

    /**
     * Create an instance of {@link JACResponse }
     * 
     */
    public JACResponse createJACResponse() {
	// The new response keeps the Java defaults, with result set to 0 and details set to null, and
	// does not take the schema defaults.
	return new JACResponse();
    }

}
