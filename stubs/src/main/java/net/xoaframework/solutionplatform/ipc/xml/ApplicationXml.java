/* Stand-in for the platform API type net.xoaframework.solutionplatform.ipc.xml.ApplicationXml (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.ipc.xml;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import net.xoaframework.app.XOAAppException;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.bundle.BundleInfo;
import net.xoaframework.app.bundle.EBundleInfoKey;
import net.xoaframework.ext.app.application.IApplication;
import net.xoaframework.ext.app.application.IMessageCodeInfo;
import net.xoaframework.solutionplatform.ipc.application.bundle.IBundleInfo;

import org.xml.sax.InputSource;

/**
 * The application descriptor {@code xoa.xml} of an installed application (in a bundle's
 * {@code /META-INF/xoa} or in the application's active directory).
 */
@XmlRootElement(name = "application")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "bundleList", "resourceProcessorList", "license", "messageList" })
public class ApplicationXml {

    /** Full application id: vendor id, underscore, application id. */
    @XmlAttribute(name = "id", required = true)
    private String id;
    @XmlAttribute(name = "name")
    private String name;
    @XmlAttribute(name = "description")
    private String description;
    @XmlAttribute(name = "vendorId")
    private String vendorId;
    @XmlAttribute(name = "version")
    private String version;
    @XmlAttribute(name = "release")
    private String release;
    @XmlAttribute(name = "applicationType")
    private String applicationType;
    @XmlAttribute(name = "masterLicenseAppId")
    private String masterLicenseAppId;
    @XmlAttribute(name = "restart")
    private String restart;
    @XmlAttribute(name = "update")
    private String update;
    @XmlElement(name = "bundle")
    private List<BundleXml> bundleList = new ArrayList<BundleXml>();
    @XmlElement(name = "resourceProcessor")
    private List<ResourceProcessorXml> resourceProcessorList = new ArrayList<ResourceProcessorXml>();
    @XmlElement(name = "license")
    private LicenseXml license;
    /** Code of the application within message codes (e.g. "0003"). */
    @XmlAttribute(name = "applicationCode")
    private String applicationCode;
    /** The message codes the application declares; written only when there are some. */
    @XmlElementWrapper(name = "messageList")
    @XmlElement(name = "Message")
    private List<MessageXml> messageList;

    public ApplicationXml() {
    }

    /**
     * Descriptor of an installed application, from its meta information and bundles and the
     * package descriptor it was installed from.
     */
    ApplicationXml(Application application, AppInfoXml appInfoXml) {
        id = application.getMetaInfo(EAppKey.ID);
        name = application.getMetaInfo(EAppKey.NAME);
        description = application.getMetaInfo(EAppKey.DESCRIPTION);
        vendorId = application.getMetaInfo(EAppKey.PROVIDER);
        version = application.getMetaInfo(EAppKey.VERSION);
        release = application.getMetaInfo(EAppKey.RELEASE);
        applicationType = application.getMetaInfo(EAppKey.TYPE);
        for (BundleInfo bundleInfo : application.getAllBundleInfo()) {
            BundleXml bundleXml = new BundleXml();
            bundleXml.setSymName(bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME));
            bundleXml.setVersion(bundleInfo.getMetaInfo(EBundleInfoKey.VERSION));
            bundleXml.setType(bundleInfo.getMetaInfo(EBundleInfoKey.TYPE));
            if (bundleInfo instanceof IBundleInfo) {
                bundleXml.setResourceFileName(((IBundleInfo) bundleInfo).getResourceFileName());
                bundleXml.setConfigFileName(((IBundleInfo) bundleInfo).getConfigFile());
            }
            bundleList.add(bundleXml);
        }
        if (application instanceof IApplication) {
            IApplication iApplication = (IApplication) application;
            applicationCode = iApplication.getMetaInfo(IApplication.ApplicationCodeKey);
            if (iApplication.getMessageCodeInfoMap() != null && !iApplication.getMessageCodeInfoMap().isEmpty()) {
                messageList = new ArrayList<MessageXml>();
                for (IMessageCodeInfo info : iApplication.getMessageCodeInfoMap().values()) {
                    messageList.add(new MessageXml(info.getId(), info.getNumber(), info.getFormatKey()));
                }
            }
        }
        if (appInfoXml != null) {
            masterLicenseAppId = appInfoXml.getMasterLicenseAppId();
            restart = appInfoXml.getRestart();
            update = appInfoXml.getUpdate();
            license = appInfoXml.getLicense();
            resourceProcessorList.addAll(appInfoXml.getResourceProcessorList());
        }
    }

    /**
     * @throws IllegalArgumentException the stream is not a valid descriptor
     */
    public static ApplicationXml parse(InputStream xmlInputStream) {
        return XmlSupport.unmarshal(ApplicationXml.class, new InputSource(xmlInputStream));
    }

    /**
     * @throws IllegalArgumentException the document is not a valid descriptor
     */
    public static ApplicationXml parse(URI xmlDescriptor) {
        return XmlSupport.unmarshal(ApplicationXml.class, new InputSource(xmlDescriptor.toString()));
    }

    /**
     * Writes the descriptor.
     *
     * @return the written file, or null when it could not be written
     */
    public static File marshall(String fqPath, ApplicationXml applicationXml) {
        return XmlSupport.marshal(applicationXml, fqPath);
    }

    /**
     * Writes the descriptor of an installed application.
     *
     * @throws XOAAppException the file could not be written
     */
    public static void marshall(String fqPath, Application application, AppInfoXml appInfoXml) throws XOAAppException {
        if (marshall(fqPath, new ApplicationXml(application, appInfoXml)) == null) {
            throw new XOAAppException("ApplicationXml(marshall): failed for " + fqPath + " app: " + application,
                    XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getVersion() {
        return version;
    }

    public String getRelease() {
        return release;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public String getMasterLicenseAppId() {
        return masterLicenseAppId;
    }

    public String getRestart() {
        return restart;
    }

    public String getUpdate() {
        return update;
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

    public String getApplicationCode() {
        return applicationCode;
    }

    /** @return the declared message codes, never null. */
    public List<MessageXml> getMessageList() {
        return messageList != null ? messageList : new ArrayList<MessageXml>();
    }

    @Override
    public String toString() {
        return "application[" + id + " " + name + " " + version + " type=" + applicationType + "]";
    }
}
