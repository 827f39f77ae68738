/*
 * JAXB binding for a Color element that holds any number of Counter entries, each pairing a paper
 * size with its page count.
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
@XmlRootElement(name = "Color")
public class Color {

    @XmlElement(name = "Counter")
    protected List<Counter> counter;

    // Creates the list lazily, so an absent Counter sequence reads as empty rather than null; the
    // returned list is live.
    public List<Counter> getCounter() {
        if (counter == null) {
            counter = new ArrayList<Counter>();
        }
        return this.counter;
    }
}
