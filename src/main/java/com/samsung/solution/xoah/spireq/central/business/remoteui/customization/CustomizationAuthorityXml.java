/*
 * Binds the id and hidden attributes of one authority element for CustomizationAuthoritiesXml.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.customization;

import javax.xml.bind.annotation.XmlAttribute;

public class CustomizationAuthorityXml {
    private String id;
    private boolean hidden;
    
    public String getId() {
        return id;
    }
    
    /**
     * The id attribute is bound through setName; when the hidden attribute is absent, hidden stays
     * false.
     */
    @XmlAttribute(name="id")
    public void setName(String id) {
        this.id = id;
    }
    
    public boolean isHidden() {
        return hidden;
    }
    
    @XmlAttribute(name="hidden")
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
