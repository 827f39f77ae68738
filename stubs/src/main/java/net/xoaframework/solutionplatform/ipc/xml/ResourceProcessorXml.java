/* Stand-in for the platform API type net.xoaframework.solutionplatform.ipc.xml.ResourceProcessorXml (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.ipc.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A resource of an application that a resource processor service (found by provider and service
 * id) handles on install; only entries flagged for the plug-in container are processed by it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resourceProcessor", propOrder = { "providerId", "serviceId", "resource", "ipcProcessFlag" })
public class ResourceProcessorXml {

    @XmlElement(name = "ProviderId")
    private String providerId;
    @XmlElement(name = "ServiceId")
    private String serviceId;
    /** Path of the resource, relative to the application directory. */
    @XmlElement(name = "Resource")
    private String resource;
    @XmlElement(name = "IpcProcess")
    private Boolean ipcProcessFlag;

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    /** @return true when the plug-in container processes the resource (absent means false) */
    public boolean getIpcProcessFlag() {
        return ipcProcessFlag != null && ipcProcessFlag.booleanValue();
    }

    public void setIpcProcessFlag(boolean ipcProcessFlag) {
        this.ipcProcessFlag = ipcProcessFlag;
    }

    @Override
    public String toString() {
        return "ResourceProcessor[" + providerId + "/" + serviceId + ": " + resource + ", ipc=" + getIpcProcessFlag()
                + "]";
    }
}
