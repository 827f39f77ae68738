package com.samsung.solution.app.jacs.central.business.syncthru6.getrecords;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence maxOccurs="unbounded" minOccurs="0">
 *         &lt;choice>
 *           &lt;element name="Print" type="{}Print"/>
 *           &lt;element name="Scan" type="{}Scan"/>
 *           &lt;element name="Copy" type="{}Copy"/>
 *           &lt;element name="Fax" type="{}Fax"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "printOrScanOrCopy" })
@XmlRootElement(name = "JobRecords")
public class JobRecords {

    // Each entry is written under the element name that matches its runtime class. An object of
    // any other type in the list cannot be marshalled.
    @XmlElements({ @XmlElement(name = "Print", type = Print.class),
	    @XmlElement(name = "Scan", type = Scan.class), @XmlElement(name = "Copy", type = Copy.class),
	    @XmlElement(name = "Fax", type = Fax.class) })
    protected List<Object> printOrScanOrCopy;

    /**
     * Gets the value of the printOrScanOrCopy property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE>
     * method for the printOrScanOrCopy property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPrintOrScanOrCopy().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Print } {@link Scan } {@link Copy } {@link Fax }
     * 
     * 
     * @return the live list of Print, Scan, Copy and Fax records
     * 
     */
    public List<Object> getPrintOrScanOrCopy() {
	// The list is created lazily on first access, so this getter never returns null, even when the
	// XML had no entries.
	if (printOrScanOrCopy == null) {
	    printOrScanOrCopy = new ArrayList<Object>();
	}
	// This returns the live list itself and not a copy. Changes made through it change the record,
	// which is also why there is no setter.
	return this.printOrScanOrCopy;
    }

}
