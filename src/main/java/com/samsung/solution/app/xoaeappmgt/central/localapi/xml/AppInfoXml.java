/*
 * Holds an application package's descriptor as unmarshalled by JAXB, and parses descriptors from a
 * file or a stream. Each parse builds a fresh unmarshaller validated against one of two bundled
 * schemas chosen by isHost, reads through a namespace-aware SAX reader with external entities
 * turned off, and casts the result to this class. The file variant also records the descriptor's
 * file name and attaches a license.xml found beside it. Every parse failure is logged and rethrown
 * as RuntimeException.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.xml;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import net.xoaframework.app.codesign.CodeSign;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

@XmlRootElement(name = "Application")
public class AppInfoXml {

    private static final Logger logger = Logger.getLogger(AppInfoXml.class);

    /**
     * Classpath schema used when isHost is true, which covers every call of the public File-based
     * parse.
     */
    private static final String APP_INFO_SCHEMA_XSD = "/schema/AppInfo.xsd";

    /**
     * Classpath schema used when isHost is false, reachable only through parseXoae.
     */
    private static final String XOAE_APP_INFO_SCHEMA_XSD = "/schema/XoaeAppInfo.xsd";

    private String name;

    private String release;

    private String provider;

    private String description;

    private String applicationCode;

    private String version;

    private String vendorRegId;

    private String appRegId;

    private String type;

    private String restart;

    private String update;

    /**
     * Starts empty and gains one entry per Bundle element through setBundle, so it is not null
     * after construction and keeps document order; resourceProcessorList is filled the same way.
     */
    private List<BundleInfoXml> bundleList = new ArrayList<>();

    private List<ResourceProcessorXml> resourceProcessorList = new ArrayList<>();

    /**
     * Code signing information
     */
    private CodeSign codeSign;

    /**
     * License information
     */
    private LicenseXml license;

    /**
     * Set by the file-based parse to the descriptor's bare name; the stream-based parse does not
     * set it.
     */
    private String metaFileName;

    private MessageListXml messageList;

    private String parApplicationDir;

    private String platformFilter;

    private String masterLicenseAppId;

    public String getDescription() {
        return description;
    }

    /**
     * JAXB annotations sit on the setters, so each named element is written through the setter
     * that carries it.
     */
    @XmlElement(name = "Description")
    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdate() {
        return update;
    }

    @XmlElement(name = "Update")
    public void setUpdate(String update) {
        this.update = update;
    }

    public String getName() {
        return name;
    }

    @XmlElement(name = "Name")
    public void setName(String name) {
        this.name = name;
    }

    public String getMasterLicenseAppId() {
        return masterLicenseAppId;
    }

    @XmlElement(name = "MasterLicenseAppId")
    public void setMasterLicenseAppId(String masterLicenseAppId) {
        this.masterLicenseAppId = masterLicenseAppId;
    }

    public String getRelease() {
        return release;
    }

    public String getApplicationCode() {
        return applicationCode;
    }

    @XmlElement(name = "ApplicationCode")
    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    @XmlElement(name = "Release")
    public void setRelease(String release) {
        this.release = release;
    }

    public String getProvider() {
        return provider;
    }

    @XmlElement(name = "Provider")
    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getVersion() {
        return version;
    }

    @XmlElement(name = "Version")
    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlatformFilter() {
        return platformFilter;
    }

    @XmlElement(name = "PlatformFilter")
    public void setPlatformFilter(String platformFilter) {
        this.platformFilter = platformFilter;
    }

    public String getAppRegId() {
        return appRegId;
    }

    @XmlElement(name = "AppRegId")
    public void setAppRegId(String appRegId) {
        this.appRegId = appRegId;
    }

    public String getType() {
        return type;
    }

    @XmlElement(name = "Type")
    public void setType(String type) {
        this.type = type;
    }

    public String getRestart() {
        return restart;
    }

    @XmlElement(name = "Restart")
    public void setRestart(String restart) {
        this.restart = restart;
    }

    public String getVendorRegId() {
        return vendorRegId;
    }

    @XmlElement(name = "VendorRegId")
    public void setVendorRegId(String vendorRegId) {
        this.vendorRegId = vendorRegId;
    }

    public List<BundleInfoXml> getBundleList() {
        return bundleList;
    }

    /**
     * Despite its name this appends instead of replacing: JAXB calls it once per Bundle element,
     * so two elements give two entries, and a direct call from code also adds one.
     */
    @XmlElement(name = "Bundle", type = BundleInfoXml.class)
    public void setBundle(BundleInfoXml bundle) {
        bundleList.add(bundle);
    }

    public MessageListXml getMessageList() {
        return messageList;
    }

    @XmlElement(name = "MessageList", type = MessageListXml.class)
    public void setMessageList(MessageListXml messageList) {
        this.messageList = messageList;
    }

    public List<ResourceProcessorXml> getResourceProcessorList() {
        return resourceProcessorList;
    }

    @XmlElement(name = "ResourceProcessor", type = ResourceProcessorXml.class)
    public void setResourceProcessor(ResourceProcessorXml resourceProcessor) {
        resourceProcessorList.add(resourceProcessor);
    }

    public CodeSign getCodeSign() {
        return codeSign;
    }

    void setCodeSign(CodeSign codeSign) {
        this.codeSign = codeSign;
    }

    public LicenseXml getLicense() {
        return license;
    }

    /**
     * Package-private; the file-based parse calls it only when license.xml exists beside the
     * descriptor, otherwise the field stays null.
     */
    void setLicense(LicenseXml license) {
        this.license = license;
    }

    public String getMetaFileName() {
        return metaFileName;
    }

    void setMetaFileName(String metaFileName) {
        this.metaFileName = metaFileName;
    }

    public String getParApplicationDir() {
        return parApplicationDir;
    }

    public void setParApplicationDir(String parApplicationDir) {
        this.parApplicationDir = parApplicationDir;
    }

    @Override
    public String toString() {
        // Prints the scalar fields, a newline, then the bundle list through the list's own
        // toString, so each entry's text comes from BundleInfoXml.
        StringBuffer sb = new StringBuffer();
        sb.append(" name: " + getName()
                + " release: " + getRelease()
                + " update: " + getUpdate()
                + " parApplicationDir: " + getParApplicationDir());
        sb.append(" provider: " + getProvider() + " version: " + getVersion() + " description: " + getDescription() + "\n");
        sb.append(getBundleList());

        return sb.toString();
    }

    /**
     * Public file entry point; always validates against AppInfo.xsd and adds file name and license
     * information.
     */
    public static AppInfoXml parse(File appInfoXmlFile) {
        return parse(true, appInfoXmlFile);
    }

    /**
     * Stream entry point; the caller chooses the schema with isHost, and the result carries no
     * metaFileName or license, unlike the file variant.
     */
    public static AppInfoXml parseXoae(boolean isHost, InputStream inputStream) {
        return parse(isHost, inputStream);
    }

    private static AppInfoXml parse(boolean isHost, File appInfoXmlFile) {
        Unmarshaller unmarshaller;
        try {
            // Failures building the context or loading the schema are logged with the file's
            // absolute path and rethrown unchecked, so callers never catch JAXBException or
            // SAXException directly.
            unmarshaller = createUnmarshaller(isHost);
        } catch (JAXBException e) {
            logger.error("AppInfoXml(parse): isHost: " + isHost + " appInfoXmlFile: " + appInfoXmlFile.getAbsolutePath()
                    + " failed msg: " + e.getMessage(), e);
            throw new RuntimeException(e);
        } catch (SAXException e) {
            logger.error("AppInfoXml(parse): isHost: " + isHost + " appInfoXmlFile: " + appInfoXmlFile.getAbsolutePath()
                    + " failed msg: " + e.getMessage(), e);
            throw new RuntimeException(e);
        }

        try {
            // The file's URI serves as the system id, so the SAX reader opens the file itself;
            // schema violations surface here as JAXBException.
            AppInfoXml appInfoXml = (AppInfoXml) unmarshaller.unmarshal(
                    createSecureSource(new InputSource(appInfoXmlFile.toURI().toString())));
            appInfoXml.setMetaFileName(appInfoXmlFile.getName());

            // The license is looked up beside the descriptor: for /apps/demo/AppInfo.xml this is
            // /apps/demo/license.xml; if the file has no parent, getParent is null and the path
            // begins with the text null.
            String licenseFileStr = appInfoXmlFile.getParent() + File.separator + "license.xml";
            File licenseFile = new File(licenseFileStr);
            // A missing license file is not an error; the license field simply stays null.
            if (licenseFile.exists()) {
                LicenseXml licenseXml = LicenseXml.parse(licenseFile.toURI());
                appInfoXml.setLicense(licenseXml);
            }

            return appInfoXml;
        } catch (JAXBException e) {
            logger.error("AppInfoXml(parse): isHost: " + isHost + " appInfoXmlFile: " + appInfoXmlFile.getAbsolutePath()
                    + " failed msg: " + e.getMessage(), e);
            throw new RuntimeException(e);
        }

    }

    private static AppInfoXml parse(boolean isHost, InputStream inputStream) {
        Unmarshaller unmarshaller;
        try {
            unmarshaller = createUnmarshaller(isHost);
        } catch (JAXBException e) {
            logger.error("AppInfoXml(parse): isHost: " + isHost + " failed msg: " + e.getMessage(), e);
            throw new RuntimeException(e);
        } catch (SAXException e) {
            logger.error("AppInfoXml(parse): isHost: " + isHost
                    + " failed msg: " + e.getMessage(), e);
            throw new RuntimeException(e);
        }

        try {
            // Unlike the file variant, nothing is added after unmarshalling, and the input source
            // is given no system id.
            return (AppInfoXml) unmarshaller.unmarshal(createSecureSource(new InputSource(inputStream)));

        } catch (JAXBException e) {
            logger.error("AppInfoXml(parse): isHost: " + isHost
                    + " failed msg: " + e.getMessage(), e);
            throw new RuntimeException(e);
        }

    }

    // Reader that does not resolve external entities
    private static SAXSource createSecureSource(InputSource inputSource) throws JAXBException {
        try {
            // A new factory and reader per call; namespace awareness is needed for the SAX events
            // JAXB consumes.
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            // Turning off both external entity features keeps the reader from fetching or
            // expanding general and parameter entities declared as external.
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            return new SAXSource(parserFactory.newSAXParser().getXMLReader(), inputSource);
        } catch (ParserConfigurationException | SAXException e) {
            // Parser setup errors are wrapped as JAXBException so each caller handles them in the
            // same catch as unmarshalling errors.
            throw new JAXBException(e);
        }
    }

    private static Unmarshaller createUnmarshaller(boolean isHost) throws JAXBException, SAXException {
        // A new context and unmarshaller per call, so concurrent parses never share an
        // Unmarshaller.
        JAXBContext jc = JAXBContext.newInstance(AppInfoXml.class);
        Unmarshaller unmarshaller = jc.createUnmarshaller();
        SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        Schema schema;
        // isHost selects the schema resource: true gives AppInfo.xsd, false gives XoaeAppInfo.xsd,
        // both looked up from the classpath root since the paths start with a slash.
        if (isHost) {
            schema = schemaFactory.newSchema(AppInfoXml.class.getResource(APP_INFO_SCHEMA_XSD));
        } else {
            schema = schemaFactory.newSchema(AppInfoXml.class.getResource(XOAE_APP_INFO_SCHEMA_XSD));
        }
        // With a schema attached, the unmarshal call validates while reading and by default stops
        // at the first error, throwing instead of returning a partial object.
        unmarshaller.setSchema(schema);
        return unmarshaller;
    }
}
