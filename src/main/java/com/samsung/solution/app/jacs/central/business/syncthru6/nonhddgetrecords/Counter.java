/*
 * Single page counter written as attributes, such as name A4 with value 12, inside a Mono or Color
 * list.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Counter")
public class Counter {

    /**
     * The attribute text must match a PaperSizeType XML value exactly, for example B5-ISO rather
     * than the constant name B_5_ISO.
     */
    @XmlAttribute(name = "name", required = true)
    protected PaperSizeType name;
    /**
     * Unbounded integer, so large lifetime counts are held exactly.
     */
    @XmlAttribute(name = "value", required = true)
    protected BigInteger value;

    public PaperSizeType getName() {
        return name;
    }

    public void setName(PaperSizeType value) {
        this.name = value;
    }

    public BigInteger getValue() {
        return value;
    }

    public void setValue(BigInteger value) {
        this.value = value;
    }
}
