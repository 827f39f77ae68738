/*
 * Gathers, during JAXB unmarshalling, the ids of the authority elements marked hidden.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.customization;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;

public class CustomizationAuthoritiesXml {
    private final Set<String> hiddenAuthorities = new HashSet<String>();
    
    /**
     * JAXB calls this once per authority element, so it adds to the set rather than replacing it;
     * entries that are not hidden are skipped and duplicate ids collapse.
     */
    @XmlElement(name="authority", type = CustomizationAuthorityXml.class, namespace="http://www.samsung.com/schema/xoa-s/customization")
    public void setAuthority(CustomizationAuthorityXml authority) {
        if (authority != null && authority.isHidden()) {
            hiddenAuthorities.add(authority.getId());
        }    
    }
    
    /**
     * Returns the live set; CustomizationXml hands out copies of it.
     */
    public Set<String> getHiddenAuthorities() {
        return hiddenAuthorities;
    }
}
