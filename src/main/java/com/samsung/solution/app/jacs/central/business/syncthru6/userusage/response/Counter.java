/*
 * Represents one usage count as a Counter element whose two attributes carry a counter kind from
 * the fixed enum and its count.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Counter")
public class Counter {

    /**
     * Written as an attribute using the enum's XML value, so PRINT_MONO appears as
     * name="PrintMono".
     */
    @XmlAttribute(name = "name", required = true)
    protected CounterNameType name;
    /**
     * BigInteger has no upper bound, so large counts cannot overflow; nonNegativeInteger is only
     * the schema type, since setValue stores a negative value unchecked.
     */
    @XmlAttribute(name = "value", required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger value;

    public CounterNameType getName() {
        return name;
    }

    public void setName(CounterNameType value) {
        this.name = value;
    }

    public BigInteger getValue() {
        return value;
    }

    public void setValue(BigInteger value) {
        this.value = value;
    }

}
