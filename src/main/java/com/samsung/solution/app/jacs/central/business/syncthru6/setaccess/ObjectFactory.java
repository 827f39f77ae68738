/*
 * Registry JAXB consults for this package; each method returns a new request or response with
 * every field unset.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.setaccess;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public JACRequest createJACRequest() {
        return new JACRequest();
    }

    public JACResponse createJACResponse() {
        return new JACResponse();
    }
}
