/*
 * Holds the optional remoteUi child of the ui element, bound through the setter.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.customization;

import javax.xml.bind.annotation.XmlElement;

public class CustomizationUiXml {
   
    private CustomizationRemoteUiXml remoteUi; 
    
    @XmlElement(name="remoteUi", type=CustomizationRemoteUiXml.class, namespace="http://www.samsung.com/schema/xoa-s/customization")
    public void setRemoteUiXml(CustomizationRemoteUiXml remoteUiXml) {
        this.remoteUi = remoteUiXml;
    }
    
    /**
     * Null when the document has no remoteUi element; CustomizationXml checks for that before
     * looking up entries.
     */
    public CustomizationRemoteUiXml getRemoteUiXml() {
        return remoteUi;
    }
}
