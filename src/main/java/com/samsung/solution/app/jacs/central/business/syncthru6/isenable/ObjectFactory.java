/*
 * JAXB registry through which the unmarshaller instantiates the enable-status JACResponse.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.isenable;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public JACResponse createJACResponse() {
        return new JACResponse();
    }

}
