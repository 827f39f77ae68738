/* Stand-in for the platform API type net.xoaframework.solutionplatform.ipc.xml.BundleXml (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.ipc.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One bundle of an application descriptor: symbolic name, version, type (NormalBundle or
 * FragmentBundle), the jar file and an optional configuration (properties) file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bundle", propOrder = { "symName", "version", "type", "resourceFileName", "configFileName" })
public class BundleXml {

    @XmlElement(name = "SymName")
    private String symName;
    @XmlElement(name = "Version")
    private String version;
    @XmlElement(name = "Type")
    private String type;
    @XmlElement(name = "ResourceFileName")
    private String resourceFileName;
    @XmlElement(name = "ConfigFileName")
    private String configFileName;

    public String getSymName() {
        return symName;
    }

    public void setSymName(String symName) {
        this.symName = symName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResourceFileName() {
        return resourceFileName;
    }

    public void setResourceFileName(String resourceFileName) {
        this.resourceFileName = resourceFileName;
    }

    public String getConfigFileName() {
        return configFileName;
    }

    public void setConfigFileName(String configFileName) {
        this.configFileName = configFileName;
    }
}
