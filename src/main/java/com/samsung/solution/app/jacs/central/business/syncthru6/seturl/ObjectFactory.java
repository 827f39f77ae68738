/*
 * JAXB registry for the URL messages; each factory method returns a fresh object whose fields are
 * all unset.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.seturl;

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
