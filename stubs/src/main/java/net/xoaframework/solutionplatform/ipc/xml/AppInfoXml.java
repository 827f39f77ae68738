/* Stand-in for the platform API type net.xoaframework.solutionplatform.ipc.xml.AppInfoXml (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.ipc.xml;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.xml.sax.InputSource;

/**
 * Descriptor of an application inside an application package ({@value #FILE_NAME} in the
 * application's directory): meta information, bundles, resource processors and license.
 */
@XmlRootElement(name = "Application")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "description", "provider", "release", "version", "vendorRegId", "appRegId",
        "type", "restart", "update", "platformFilter", "masterLicenseAppId", "bundleList", "resourceProcessorList",
        "license" })
public class AppInfoXml {

    /** File name of the descriptor in an application directory of a package. */
    public static final String FILE_NAME = "AppInfo.xml";

    @XmlElement(name = "Name")
    private String name;
    @XmlElement(name = "Description")
    private String description;
    @XmlElement(name = "Provider")
    private String provider;
    @XmlElement(name = "Release")
    private String release;
    @XmlElement(name = "Version")
    private String version;
    @XmlElement(name = "VendorRegId")
    private String vendorRegId;
    @XmlElement(name = "AppRegId")
    private String appRegId;
    @XmlElement(name = "Type")
    private String type;
    @XmlElement(name = "Restart")
    private String restart;
    @XmlElement(name = "Update")
    private String update;
    @XmlElement(name = "PlatformFilter")
    private String platformFilter;
    @XmlElement(name = "MasterLicenseAppId")
    private String masterLicenseAppId;
    @XmlElement(name = "Bundle")
    private List<BundleXml> bundleList = new ArrayList<BundleXml>();
    @XmlElement(name = "ResourceProcessor")
    private List<ResourceProcessorXml> resourceProcessorList = new ArrayList<ResourceProcessorXml>();
    @XmlElement(name = "License")
    private LicenseXml license;
    @XmlTransient
    private String metaFileName;

    /**
     * Reads a descriptor file.
     *
     * @throws IllegalArgumentException the file is not a valid descriptor
     */
    public static AppInfoXml parse(File appInfoXmlFile) {
        AppInfoXml xml = XmlSupport.unmarshal(AppInfoXml.class, new InputSource(appInfoXmlFile.toURI().toString()));
        xml.metaFileName = appInfoXmlFile.getName();
        return xml;
    }

    /** @return the application id: vendor id, underscore, application id */
    public String getId() {
        return vendorRegId + "_" + appRegId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getProvider() {
        return provider;
    }

    public String getRelease() {
        return release;
    }

    public String getVersion() {
        return version;
    }

    public String getVendorRegId() {
        return vendorRegId;
    }

    public String getAppRegId() {
        return appRegId;
    }

    public String getType() {
        return type;
    }

    public String getRestart() {
        return restart;
    }

    public String getUpdate() {
        return update;
    }

    public String getPlatformFilter() {
        return platformFilter;
    }

    public String getMasterLicenseAppId() {
        return masterLicenseAppId;
    }

    public List<BundleXml> getBundleList() {
        return bundleList;
    }

    public List<ResourceProcessorXml> getResourceProcessorList() {
        return resourceProcessorList;
    }

    public LicenseXml getLicense() {
        return license;
    }

    public String getMetaFileName() {
        return metaFileName;
    }

    @Override
    public String toString() {
        return "AppInfo[" + getId() + " " + name + " " + version + " type=" + type + "]";
    }
}
