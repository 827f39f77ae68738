package com.samsung.solution.app.jacs.central.business.syncthru6.getrecords;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.samsung.solution.app.jacs.central.business.syncthru6.getrecords package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing
 * the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.samsung.solution.app.jacs.central.business.syncthru6.getrecords
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Print }
     * 
     */
    public Print createPrint() {
	// The factory has a create method for each root and nested class. JAXB uses this registry when
	// it builds the context for the package.
	return new Print();
    }

    /**
     * Create an instance of {@link Copy }
     * 
     */
    public Copy createCopy() {
	return new Copy();
    }

    /**
     * Create an instance of {@link Scan }
     * 
     */
    public Scan createScan() {
	return new Scan();
    }

    /**
     * Create an instance of {@link Fax }
     * 
     */
    public Fax createFax() {
	return new Fax();
    }

    /**
     * Create an instance of {@link Print.Amount }
     * 
     */
    public Print.Amount createPrintAmount() {
	// Nested classes such as Print.Amount have to be created through their outer class name,
	// because each record type keeps its own Amount.
	return new Print.Amount();
    }

    /**
     * Create an instance of {@link Print.Color }
     * 
     */
    public Print.Color createPrintColor() {
	return new Print.Color();
    }

    /**
     * Create an instance of {@link JACRequest }
     * 
     */
    public JACRequest createJACRequest() {
	return new JACRequest();
    }

    /**
     * Create an instance of {@link Copy.Amount }
     * 
     */
    public Copy.Amount createCopyAmount() {
	return new Copy.Amount();
    }

    /**
     * Create an instance of {@link Copy.Color }
     * 
     */
    public Copy.Color createCopyColor() {
	return new Copy.Color();
    }

    /**
     * Create an instance of {@link JACResponse }
     * 
     */
    public JACResponse createJACResponse() {
	return new JACResponse();
    }

    /**
     * Create an instance of {@link JobRecords }
     * 
     */
    public JobRecords createJobRecords() {
	return new JobRecords();
    }

    /**
     * Create an instance of {@link Scan.Amount }
     * 
     */
    public Scan.Amount createScanAmount() {
	return new Scan.Amount();
    }

    /**
     * Create an instance of {@link Fax.Amount }
     * 
     */
    public Fax.Amount createFaxAmount() {
	// Fax has only an Amount factory here and no Color, so the nested types differ between record
	// kinds.
	return new Fax.Amount();
    }

}
