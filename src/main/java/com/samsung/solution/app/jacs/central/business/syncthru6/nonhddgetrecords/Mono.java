/*
 * JAXB binding for a Mono element that holds any number of Counter entries; it has the same
 * structure as Color but is a separate root element.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "counter"
})
@XmlRootElement(name = "Mono")
public class Mono {

    @XmlElement(name = "Counter")
    protected List<Counter> counter;

    // Returns a live list, created on first call, so adding counters here changes what gets
    // marshalled.
    public List<Counter> getCounter() {
        if (counter == null) {
            counter = new ArrayList<Counter>();
        }
        return this.counter;
    }

}
