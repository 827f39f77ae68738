package com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * 
 * The recorded data of total number of scanned pages in each destination.
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="EndTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="Simplex">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="Mono">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element ref="{}ScanCounter"/>
 *                           &lt;/sequence>
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                   &lt;element name="Color">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element ref="{}ScanCounter"/>
 *                           &lt;/sequence>
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="Duplex">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="Mono">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element ref="{}ScanCounter"/>
 *                           &lt;/sequence>
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                   &lt;element name="Color">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element ref="{}ScanCounter"/>
 *                           &lt;/sequence>
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "endTime", "simplex", "duplex" })
@XmlRootElement(name = "Scan")
public class Scan {

	// FIELD access means these annotated fields define the XML; the propOrder on the class must
	// keep naming endTime, simplex and duplex in schema order, or marshalling fails.
	@XmlElement(name = "EndTime", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar endTime;
	// Required by the schema, but still null after unmarshalling a document without it unless
	// validation is enabled.
	@XmlElement(name = "Simplex", required = true)
	protected Scan.Simplex simplex;
	@XmlElement(name = "Duplex", required = true)
	protected Scan.Duplex duplex;

	/**
	 * Gets the value of the endTime property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getEndTime() {
		return endTime;
	}

	/**
	 * Sets the value of the endTime property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setEndTime(XMLGregorianCalendar value) {
		this.endTime = value;
	}

	/**
	 * Gets the value of the simplex property.
	 * 
	 * @return possible object is {@link Scan.Simplex }
	 * 
	 */
	public Scan.Simplex getSimplex() {
		return simplex;
	}

	/**
	 * Sets the value of the simplex property.
	 * 
	 * @param value
	 *            allowed object is {@link Scan.Simplex }
	 * 
	 */
	public void setSimplex(Scan.Simplex value) {
		this.simplex = value;
	}

	/**
	 * Gets the value of the duplex property.
	 * 
	 * @return possible object is {@link Scan.Duplex }
	 * 
	 */
	public Scan.Duplex getDuplex() {
		return duplex;
	}

	/**
	 * Sets the value of the duplex property.
	 * 
	 * @param value
	 *            allowed object is {@link Scan.Duplex }
	 * 
	 */
	public void setDuplex(Scan.Duplex value) {
		this.duplex = value;
	}

	/**
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element name="Mono">
	 *           &lt;complexType>
	 *             &lt;complexContent>
	 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *                 &lt;sequence>
	 *                   &lt;element ref="{}ScanCounter"/>
	 *                 &lt;/sequence>
	 *               &lt;/restriction>
	 *             &lt;/complexContent>
	 *           &lt;/complexType>
	 *         &lt;/element>
	 *         &lt;element name="Color">
	 *           &lt;complexType>
	 *             &lt;complexContent>
	 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *                 &lt;sequence>
	 *                   &lt;element ref="{}ScanCounter"/>
	 *                 &lt;/sequence>
	 *               &lt;/restriction>
	 *             &lt;/complexContent>
	 *           &lt;/complexType>
	 *         &lt;/element>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "mono", "color" })
	public static class Duplex {

		// Refers to the nested Scan.Duplex.Mono, not a package-level Mono; Print uses the
		// package-level types, so the two cannot be swapped.
		@XmlElement(name = "Mono", required = true)
		protected Scan.Duplex.Mono mono;
		// Required like mono; each colour branch holds its own list of per-destination counters.
		@XmlElement(name = "Color", required = true)
		protected Scan.Duplex.Color color;

		/**
		 * Gets the value of the mono property.
		 * 
		 * @return possible object is {@link Scan.Duplex.Mono }
		 * 
		 */
		public Scan.Duplex.Mono getMono() {
			return mono;
		}

		/**
		 * Sets the value of the mono property.
		 * 
		 * @param value
		 *            allowed object is {@link Scan.Duplex.Mono }
		 * 
		 */
		public void setMono(Scan.Duplex.Mono value) {
			this.mono = value;
		}

		/**
		 * Gets the value of the color property.
		 * 
		 * @return possible object is {@link Scan.Duplex.Color }
		 * 
		 */
		public Scan.Duplex.Color getColor() {
			return color;
		}

		/**
		 * Sets the value of the color property.
		 * 
		 * @param value
		 *            allowed object is {@link Scan.Duplex.Color }
		 * 
		 */
		public void setColor(Scan.Duplex.Color value) {
			this.color = value;
		}

		/**
		 * Java class for anonymous complex type.
		 * 
		 * <p>
		 * The following schema fragment specifies the expected content
		 * contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element ref="{}ScanCounter"/>
		 *       &lt;/sequence>
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "scanCounter" })
		public static class Color {

			// Left null until first read, so an element with no ScanCounter children and a freshly
			// built object look the same to callers of the getter.
			@XmlElement(name = "ScanCounter")
			protected List<ScanCounter> scanCounter;

			/**
			 * Gets the value of the scanCounter property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the scanCounter property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getScanCounter().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link ScanCounter }
			 * 
			 * 
			 */
			public List<ScanCounter> getScanCounter() {
				// Lazy creation: the getter never returns null, so callers may add to or iterate
				// the result at once; an absent list shows up as empty.
				if (scanCounter == null) {
					scanCounter = new ArrayList<ScanCounter>();
				}
				// Returns the live list, not a copy; changes made through it are what gets
				// marshalled, which is why there is no setter.
				return this.scanCounter;
			}

		}

		/**
		 * Java class for anonymous complex type.
		 * 
		 * <p>
		 * The following schema fragment specifies the expected content
		 * contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element ref="{}ScanCounter"/>
		 *       &lt;/sequence>
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "scanCounter" })
		public static class Mono {

			// Same shape as the Color branch; each entry pairs a destination with its page count.
			@XmlElement(name = "ScanCounter")
			protected List<ScanCounter> scanCounter;

			/**
			 * Gets the value of the scanCounter property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the scanCounter property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getScanCounter().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link ScanCounter }
			 * 
			 * 
			 */
			public List<ScanCounter> getScanCounter() {
				// Never returns null; the first call creates the empty list and stores it in the
				// field.
				if (scanCounter == null) {
					scanCounter = new ArrayList<ScanCounter>();
				}
				return this.scanCounter;
			}

		}

	}

	/**
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element name="Mono">
	 *           &lt;complexType>
	 *             &lt;complexContent>
	 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *                 &lt;sequence>
	 *                   &lt;element ref="{}ScanCounter"/>
	 *                 &lt;/sequence>
	 *               &lt;/restriction>
	 *             &lt;/complexContent>
	 *           &lt;/complexType>
	 *         &lt;/element>
	 *         &lt;element name="Color">
	 *           &lt;complexType>
	 *             &lt;complexContent>
	 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *                 &lt;sequence>
	 *                   &lt;element ref="{}ScanCounter"/>
	 *                 &lt;/sequence>
	 *               &lt;/restriction>
	 *             &lt;/complexContent>
	 *           &lt;/complexType>
	 *         &lt;/element>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "mono", "color" })
	public static class Simplex {

		// Nested Scan.Simplex.Mono, a separate class from Scan.Duplex.Mono even though both have
		// the same content.
		@XmlElement(name = "Mono", required = true)
		protected Scan.Simplex.Mono mono;
		@XmlElement(name = "Color", required = true)
		protected Scan.Simplex.Color color;

		/**
		 * Gets the value of the mono property.
		 * 
		 * @return possible object is {@link Scan.Simplex.Mono }
		 * 
		 */
		public Scan.Simplex.Mono getMono() {
			return mono;
		}

		/**
		 * Sets the value of the mono property.
		 * 
		 * @param value
		 *            allowed object is {@link Scan.Simplex.Mono }
		 * 
		 */
		public void setMono(Scan.Simplex.Mono value) {
			this.mono = value;
		}

		/**
		 * Gets the value of the color property.
		 * 
		 * @return possible object is {@link Scan.Simplex.Color }
		 * 
		 */
		public Scan.Simplex.Color getColor() {
			return color;
		}

		/**
		 * Sets the value of the color property.
		 * 
		 * @param value
		 *            allowed object is {@link Scan.Simplex.Color }
		 * 
		 */
		public void setColor(Scan.Simplex.Color value) {
			this.color = value;
		}

		/**
		 * Java class for anonymous complex type.
		 * 
		 * <p>
		 * The following schema fragment specifies the expected content
		 * contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element ref="{}ScanCounter"/>
		 *       &lt;/sequence>
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "scanCounter" })
		public static class Color {

			// Null until first accessed through the getter; zero ScanCounter elements unmarshal to
			// an empty or null list, never to an error.
			@XmlElement(name = "ScanCounter")
			protected List<ScanCounter> scanCounter;

			/**
			 * Gets the value of the scanCounter property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the scanCounter property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getScanCounter().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link ScanCounter }
			 * 
			 * 
			 */
			public List<ScanCounter> getScanCounter() {
				// Creating the list on demand keeps getScanCounter() non-null, so code like
				// getScanCounter().add(x) works on a new object.
				if (scanCounter == null) {
					scanCounter = new ArrayList<ScanCounter>();
				}
				return this.scanCounter;
			}

		}

		/**
		 * Java class for anonymous complex type.
		 * 
		 * <p>
		 * The following schema fragment specifies the expected content
		 * contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element ref="{}ScanCounter"/>
		 *       &lt;/sequence>
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "scanCounter" })
		public static class Mono {

			// Stores every ScanCounter child in document order; duplicate destinations are kept as
			// separate entries, not merged.
			@XmlElement(name = "ScanCounter")
			protected List<ScanCounter> scanCounter;

			/**
			 * Gets the value of the scanCounter property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the scanCounter property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getScanCounter().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link ScanCounter }
			 * 
			 * 
			 */
			public List<ScanCounter> getScanCounter() {
				// Lazy creation here as well, so an absent list reads as empty.
				if (scanCounter == null) {
					scanCounter = new ArrayList<ScanCounter>();
				}
				return this.scanCounter;
			}

		}

	}

}
