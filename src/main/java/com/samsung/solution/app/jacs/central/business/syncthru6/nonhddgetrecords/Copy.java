/*
 * JAXB binding for one user's copy totals in a job record: an end timestamp, separate Simplex and
 * Duplex blocks that each split their counters into Mono and Color, and optional staple and
 * finisher counts. Field access means JAXB reads and writes the fields directly, and propOrder
 * fixes the element order on output.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "endTime",
        "simplex",
        "duplex",
        "staples",
        "finishers"
})
@XmlRootElement(name = "Copy")
public class Copy {

    // Bound as xs:dateTime, so marshalling writes the calendar in its lexical form, including the
    // timezone when one is set.
    @XmlElement(name = "EndTime", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endTime;
    @XmlElement(name = "Simplex", required = true)
    protected Copy.Simplex simplex;
    @XmlElement(name = "Duplex", required = true)
    protected Copy.Duplex duplex;
    // Optional counts; a null value omits the element when marshalled, and BigInteger holds large
    // totals without overflow.
    @XmlElement(name = "Staples")
    protected BigInteger staples;
    @XmlElement(name = "Finishers")
    protected BigInteger finishers;

    public XMLGregorianCalendar getEndTime() {
        return endTime;
    }

    public void setEndTime(XMLGregorianCalendar value) {
        this.endTime = value;
    }

    public Copy.Simplex getSimplex() {
        return simplex;
    }

    public void setSimplex(Copy.Simplex value) {
        this.simplex = value;
    }

    public Copy.Duplex getDuplex() {
        return duplex;
    }

    public void setDuplex(Copy.Duplex value) {
        this.duplex = value;
    }

    public BigInteger getStaples() {
        return staples;
    }

    public void setStaples(BigInteger value) {
        this.staples = value;
    }

    public BigInteger getFinishers() {
        return finishers;
    }

    public void setFinishers(BigInteger value) {
        this.finishers = value;
    }

    // Two-sided copy counts. The shape matches Simplex, but it is a distinct anonymous type, so
    // the two are not interchangeable in Java.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "mono",
            "color"
    })
    public static class Duplex {

        // Either field may be null when the device reported no counters of that kind.
        @XmlElement(name = "Mono")
        protected Mono mono;
        @XmlElement(name = "Color")
        protected Color color;

        public Mono getMono() {
            return mono;
        }

        public void setMono(Mono value) {
            this.mono = value;
        }

        public Color getColor() {
            return color;
        }

        public void setColor(Color value) {
            this.color = value;
        }

    }

    // One-sided copy counts, built from the same top-level Mono and Color classes as Duplex.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "mono",
            "color"
    })
    public static class Simplex {

        @XmlElement(name = "Mono")
        protected Mono mono;
        @XmlElement(name = "Color")
        protected Color color;

        public Mono getMono() {
            return mono;
        }

        public void setMono(Mono value) {
            this.mono = value;
        }

        public Color getColor() {
            return color;
        }

        public void setColor(Color value) {
            this.color = value;
        }

    }

}
