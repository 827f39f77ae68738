/*
 * JAXB registry that builds the job-types response and its nested SupportedJobTypes wrapper when
 * the unmarshaller needs fresh instances.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.jobtypes;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public JACResponse createJACResponse() {
        return new JACResponse();
    }

    public JACResponse.SupportedJobTypes createJACResponseSupportedJobTypes() {
        return new JACResponse.SupportedJobTypes();
    }

}
