/*
 * Wraps zero or more Counter entries in a Counters element, giving each user in a usage response
 * one container for its counts.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response;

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
@XmlRootElement(name = "Counters")
public class Counters {

    @XmlElement(name = "Counter")
    protected List<Counter> counter;

    // Creates the list lazily; callers add Counter objects to it directly because there is no
    // setter, and the order of the list is the order in XML.
    public List<Counter> getCounter() {
        if (counter == null) {
            counter = new ArrayList<Counter>();
        }
        return this.counter;
    }

}
