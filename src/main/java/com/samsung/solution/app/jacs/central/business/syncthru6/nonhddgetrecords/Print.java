package com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * 
 * The recorded data of total number of printed pages.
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
 *                   &lt;element name="Mono" type="{}Mono" minOccurs="0"/>
 *                   &lt;element name="Color" type="{}Color" minOccurs="0"/>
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
 *                   &lt;element name="Mono" type="{}Mono" minOccurs="0"/>
 *                   &lt;element name="Color" type="{}Color" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="Staples" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="Finishers" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "endTime", "simplex", "duplex", "staples", "finishers" })
@XmlRootElement(name = "Print")
public class Print {

	// JAXB reads and writes the fields directly (FIELD access), so the annotations here, not the
	// getters, decide the XML element names; renaming a field changes nothing on the wire, but
	// propOrder must list the new name.
	@XmlElement(name = "EndTime", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar endTime;
	// Required in the schema, yet JAXB does not reject a missing element on unmarshal unless
	// schema validation is on, so this can still be null after reading.
	@XmlElement(name = "Simplex", required = true)
	protected Print.Simplex simplex;
	// Same rule as simplex: required by the schema, but null is possible when a document omits
	// Duplex and no validation runs.
	@XmlElement(name = "Duplex", required = true)
	protected Print.Duplex duplex;
	// Optional element kept as BigInteger because xs:integer has no upper bound; null means the
	// element was absent, which is not the same as zero.
	@XmlElement(name = "Staples")
	protected BigInteger staples;
	// Optional like staples; callers that sum counters must treat null as absent rather than
	// unboxing it.
	@XmlElement(name = "Finishers")
	protected BigInteger finishers;

	/**
	 * Gets the value of the endTime property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getEndTime() {
		// Returns the stored calendar object itself, so a caller that changes it changes this
		// record.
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
	 * @return possible object is {@link Print.Simplex }
	 * 
	 */
	public Print.Simplex getSimplex() {
		return simplex;
	}

	/**
	 * Sets the value of the simplex property.
	 * 
	 * @param value
	 *            allowed object is {@link Print.Simplex }
	 * 
	 */
	public void setSimplex(Print.Simplex value) {
		this.simplex = value;
	}

	/**
	 * Gets the value of the duplex property.
	 * 
	 * @return possible object is {@link Print.Duplex }
	 * 
	 */
	public Print.Duplex getDuplex() {
		return duplex;
	}

	/**
	 * Sets the value of the duplex property.
	 * 
	 * @param value
	 *            allowed object is {@link Print.Duplex }
	 * 
	 */
	public void setDuplex(Print.Duplex value) {
		this.duplex = value;
	}

	/**
	 * Gets the value of the staples property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getStaples() {
		return staples;
	}

	/**
	 * Sets the value of the staples property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setStaples(BigInteger value) {
		this.staples = value;
	}

	/**
	 * Gets the value of the finishers property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getFinishers() {
		return finishers;
	}

	/**
	 * Sets the value of the finishers property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setFinishers(BigInteger value) {
		this.finishers = value;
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
	 *         &lt;element name="Mono" type="{}Mono" minOccurs="0"/>
	 *         &lt;element name="Color" type="{}Color" minOccurs="0"/>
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

		// Both parts are optional, so a record may carry only mono, only colour or neither; null
		// here means absent, not a zero count.
		@XmlElement(name = "Mono")
		protected Mono mono;
		// Mono and Color here are top-level types from the same package, unlike Scan, which nests
		// its own Mono and Color classes under Simplex and Duplex.
		@XmlElement(name = "Color")
		protected Color color;

		/**
		 * Gets the value of the mono property.
		 * 
		 * @return possible object is {@link Mono }
		 * 
		 */
		public Mono getMono() {
			return mono;
		}

		/**
		 * Sets the value of the mono property.
		 * 
		 * @param value
		 *            allowed object is {@link Mono }
		 * 
		 */
		public void setMono(Mono value) {
			this.mono = value;
		}

		/**
		 * Gets the value of the color property.
		 * 
		 * @return possible object is {@link Color }
		 * 
		 */
		public Color getColor() {
			return color;
		}

		/**
		 * Sets the value of the color property.
		 * 
		 * @param value
		 *            allowed object is {@link Color }
		 * 
		 */
		public void setColor(Color value) {
			this.color = value;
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
	 *         &lt;element name="Mono" type="{}Mono" minOccurs="0"/>
	 *         &lt;element name="Color" type="{}Color" minOccurs="0"/>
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

		// Mirrors Print.Duplex field for field; the two are kept separate because each anonymous
		// schema type maps to its own class, so a change to one does not carry over to the other.
		@XmlElement(name = "Mono")
		protected Mono mono;
		// Optional, and null when the element is missing from the document.
		@XmlElement(name = "Color")
		protected Color color;

		/**
		 * Gets the value of the mono property.
		 * 
		 * @return possible object is {@link Mono }
		 * 
		 */
		public Mono getMono() {
			return mono;
		}

		/**
		 * Sets the value of the mono property.
		 * 
		 * @param value
		 *            allowed object is {@link Mono }
		 * 
		 */
		public void setMono(Mono value) {
			this.mono = value;
		}

		/**
		 * Gets the value of the color property.
		 * 
		 * @return possible object is {@link Color }
		 * 
		 */
		public Color getColor() {
			return color;
		}

		/**
		 * Sets the value of the color property.
		 * 
		 * @param value
		 *            allowed object is {@link Color }
		 * 
		 */
		public void setColor(Color value) {
			this.color = value;
		}

	}

}
