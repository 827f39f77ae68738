/*
 * Maps an application descriptor XML document to and from a JAXB-bound object. Attributes carry
 * identity and type metadata, and child elements hold a bundle list, an optional message list and
 * a license. Both parse overloads build a schema-validating unmarshaller and feed it a SAX source
 * from createSource, which LicenseXml.parse also reuses. Writing takes either a ready object or
 * one built from a framework Application plus an AppInfoXml, and marshals it to a file checked
 * against the same xoa.xsd schema. Every parse or marshal call creates a fresh JAXBContext and
 * Schema.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import net.xoaframework.app.XOAAppException;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.ext.app.application.IApplication;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

@XmlRootElement(name = "application")
public class ApplicationXml {
	
	private static final Logger logger = Logger.getLogger(ApplicationXml.class);
	/**
	 * The leading slash makes Class.getResource look this up from the classpath root rather than
	 * this package's directory.
	 */
	private static final String APPLICATION_SCHEMA_XSD = "/schema/xoa.xsd";
	
	/*
	 * 	Members
	 */
	private String name;
	private String description;
	private String id;
	private String vendorId;
	private String applicationCode;
	private LicenseXml license;
	
	private BundleListXml bundleList;
	private String version;
	private String applicationType;
	
	/**
	 * Stays null when the application has no message codes, and JAXB then writes no messageList
	 * element.
	 */
	private MessageListXml messageList;
	private String masterLicenseAppId;
	
	public ApplicationXml() {
		super();
	}
	
	/**
	 * Used by the static marshall for new applications; both arguments must be non-null.
	 */
	ApplicationXml(Application application, AppInfoXml appInfoXml) {
		this();
		// The cast is needed for the application code and message map calls, and it throws
		// ClassCastException if the object does not implement IApplication.
		IApplication iApplication = (IApplication)application;

		// get the applicationId and ignore vendor Id prefix if exists.
		String prefixedId = application.getMetaInfo(EAppKey.ID);
		// Only the first underscore counts, and only past position 0. "V1_my_app" gives index 2
		// and id "my_app"; "_app" gives index 0 and stays "_app"; no underscore gives -1 and the
		// ID is kept whole. A null ID fails here.
		int index = prefixedId.indexOf("_");
		if (index > 0) {
			id = prefixedId.substring(index+1, prefixedId.length());
		}
		else {
			id = prefixedId;
		}
		
		name = application.getMetaInfo(EAppKey.NAME);
		description = application.getMetaInfo(EAppKey.DESCRIPTION);
		vendorId = application.getMetaInfo(EAppKey.PROVIDER);
		version = application.getMetaInfo(EAppKey.VERSION);
		applicationCode = iApplication.getMetaInfo(IApplication.ApplicationCodeKey);
		applicationType = application.getMetaInfo(EAppKey.TYPE);

		// Always created, so a bundleList element is written even when the application has no
		// bundles.
		bundleList = new BundleListXml(application.getAllBundleInfo());
		// The null and size check keeps MessageListXml from iterating a null map and leaves
		// messageList null for an empty one.
		if (null != iApplication.getMessageCodeInfoMap() && iApplication.getMessageCodeInfoMap().size() > 0) {
			messageList = new MessageListXml(iApplication.getMessageCodeInfoMap());
		}
		
		masterLicenseAppId = appInfoXml.getMasterLicenseAppId();
		license = appInfoXml.getLicense();
	}
		
	public String getDescription() {
		return description;
	}

	/**
	 * JAXB accepts the mapping annotation on either accessor, so the setters name the attributes
	 * while the getters supply values when writing.
	 */
	@XmlAttribute(name = "description")
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getName() {
		return name;
	}

	@XmlAttribute(name = "name")
	public void setName(String name) {
		this.name = name;
	}
	
	public String getId() {
		return id;
	}

	@XmlAttribute(name = "id")
	public void setId(String id) {
		this.id = id;
	}

	public String getVendorId() {
		return vendorId;
	}

	@XmlAttribute(name = "vendorId")
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	
	public String getApplicationCode() {
		return applicationCode;
	}
	
	@XmlAttribute (name = "applicationCode")
	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}
	
	public String getMasterLicenseAppId() {
		return masterLicenseAppId;
	}
	
	@XmlAttribute (name = "masterLicenseAppId")
	public void setMasterLicenseAppId(String masterLicenseAppId) {
		this.masterLicenseAppId = masterLicenseAppId;
	}

	public String getApplicationType() {
		return applicationType;
	}

	@XmlAttribute(name = "applicationType")
	public void setApplicationType(String applicationType) {
		this.applicationType = applicationType;
	}

	public String getVersion() {
		return version;
	}

	@XmlAttribute(name = "version")
	public void setVersion(String version) {
		this.version = version;
	}

	public BundleListXml getBundleList() {
		return bundleList;
	}

	@XmlElement(name = "bundleList", type = BundleListXml.class)
	public void setBundleList(BundleListXml bundleList) {
		this.bundleList = bundleList;
	}

	public LicenseXml getLicense() {
		return license;
	}

	@XmlElement(name = "license", type=LicenseXml.class)
	public void setLicense(LicenseXml license) {
		this.license = license;
	}

	public MessageListXml getMessageList() {
		return messageList;
	}

	@XmlElement(name = "messageList", type = MessageListXml.class)
	public void setMessageList(MessageListXml messageList) {
		this.messageList = messageList;
	}

	/*
	 *  Static Methods
	 */

	public static ApplicationXml parse(URI xmlDescriptor) {
		// Every failure, including a bad URI, an unreadable resource or a schema violation, is
		// logged and rethrown as a RuntimeException wrapping the cause.
		ApplicationXml applicationXml = null;
		
		Unmarshaller unmarshaller = null;
		try {
			unmarshaller = createUnmarshaller();
		} catch (JAXBException e) {
			logger.error("ApplicationXml(parse): JAXBException failed for xmlDescriptor: " + 
					xmlDescriptor.getPath() + " msg: " + e.getMessage(), e);
			throw new RuntimeException(e);
		}catch (SAXException e) {
			logger.error("ApplicationXml(parse): JAXBException failed for xmlDescriptor: " + 
					xmlDescriptor.getPath() + " msg: " + e.getMessage(), e);
			throw new RuntimeException(e);
		}

		try {
			// The URI becomes a URL string used as the SAX system ID, so the parser opens the
			// resource itself. URI.toURL throws IllegalArgumentException for a relative URI, which
			// the general catch turns into a RuntimeException.
			applicationXml = (ApplicationXml) unmarshaller.unmarshal(
					createSource(new InputSource(xmlDescriptor.toURL().toExternalForm())));
		} catch (JAXBException e) {
			logger.error("ApplicationXml(parse): JAXBException failed for xmlDescriptor: " + 
					xmlDescriptor.getPath() + " msg: " + e.getMessage(), e);
			throw new RuntimeException(e);
		} catch(Exception e) {
			logger.error("ApplicationXml(parse): JAXBException failed for xmlDescriptor: " + 
					xmlDescriptor.getPath() + " msg: " + e.getMessage(), e);
			throw new RuntimeException(e);
		}

		return applicationXml;
	}
	
	public static ApplicationXml parse(InputStream xmlInputStream) {
		// Same flow as the URI overload, but it reads from a stream the caller has already opened.
		ApplicationXml applicationXml = null;

		Unmarshaller unmarshaller = null;
		try {
			unmarshaller = createUnmarshaller();
		} catch (JAXBException e) {
			logger.error("ApplicationXml(parse): SAXException failed msg: " + e.getMessage(), e);
			throw new RuntimeException(e);
		} catch (SAXException e) {
			logger.error("ApplicationXml(parse): SAXException failed msg: " + e.getMessage(), e);
			throw new RuntimeException(e);
		}
		
		try {
			applicationXml = (ApplicationXml)unmarshaller.unmarshal(createSource(new InputSource(xmlInputStream)));
		} catch (JAXBException e) {
			logger.error("ApplicationXml(parse): SAXException failed msg: " + e.getMessage(), e);
			throw new RuntimeException(e);
		} catch(Exception e) {
			logger.error("ApplicationXml(parse): SAXException failed msg: " + e.getMessage(), e);
			throw new RuntimeException(e);
		}
		return applicationXml;
	}
	
	// SAX source whose parser does not resolve external entities
	static SAXSource createSource(InputSource inputSource) throws ParserConfigurationException, SAXException {
		// A new factory is made per call. Namespace awareness is on because JAXB unmarshalling
		// needs namespace-qualified element events.
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		parserFactory.setNamespaceAware(true);
		parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return new SAXSource(parserFactory.newSAXParser().getXMLReader(), inputSource);
	}
	
	private static Unmarshaller createUnmarshaller() throws 
			JAXBException, SAXException {

		// Built from ApplicationXml, the context also binds every type reachable from its
		// properties, LicenseXml and MessageXml included.
		JAXBContext jc = JAXBContext.newInstance(ApplicationXml.class);
		Unmarshaller unmarshaller = jc.createUnmarshaller();

		// create a validator schema
        SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
        Schema schema = schemaFactory.newSchema(ApplicationXml.class.getResource(APPLICATION_SCHEMA_XSD));
        // With a schema set, unmarshal validates while it reads and fails with a JAXBException on
        // a violation.
        unmarshaller.setSchema(schema);

        return unmarshaller;
	}
	
	public static File marshall(String fqPath, ApplicationXml applicationXml) {
		File file = null;

		FileOutputStream fos = null;
		// Returns the written File, or null on any failure. Opening the stream first truncates any
		// existing file at the path, and on error that file is deleted.
		try {
			file = new File(fqPath);
			fos = new FileOutputStream(file);

			JAXBContext jaxbContext = JAXBContext.newInstance(ApplicationXml.class);
			Marshaller marshaller = jaxbContext.createMarshaller();

			SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
			Schema schema = schemaFactory.newSchema(ApplicationXml.class.getResource(APPLICATION_SCHEMA_XSD));

			marshaller.setProperty("jaxb.formatted.output", Boolean.TRUE);
			// Setting a schema makes marshal validate the object tree, so an object that breaks
			// xoa.xsd yields null rather than a file.
			marshaller.setSchema(schema);
			marshaller.marshal(applicationXml, fos);
		}
		catch (Exception e) {
			logger.error("ApplicationXml(marshall): failed for app: " + applicationXml + " msg: " + e.getMessage(), e); 
			
			if (null != file) {
				FileUtils.deleteQuietly(file);
			}
			
			file = null;
		}
		finally {
			if (null != fos) {
				IOUtils.closeQuietly(fos);
			}
		}
		
		return file;
	}
	
	// for new application creation.
	public static void marshall(String xoaAppFileFqPath, Application application,
			AppInfoXml appInfoXml) throws XOAAppException {
		// Builds the object, writes it with the path-based overload and turns that overload's null
		// result into an XOAAppException with code OTHER_ERROR. The underlying cause appears only
		// in the log.
		ApplicationXml applicationXml = new ApplicationXml(application, appInfoXml);
		File xoaXmlFile = ApplicationXml.marshall (xoaAppFileFqPath, applicationXml);
		if (null == xoaXmlFile) {
			throw new XOAAppException("ApplicationXml(marshall): failed for xoaAppFileFqPath: " +
					xoaAppFileFqPath + " app: " + application + " appInfoXml: " + appInfoXml, 
					XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
		}
	}
	
	/*
	 *	Overriden Methods
	 */
	@Override
	public String toString() {
		// Used in log messages such as the one in marshall. It prints the identity fields on one
		// line, then each bundle, then the license when present; name, description, version and
		// messages are left out.
		StringBuffer sb = new StringBuffer();
		sb.append("id: " + getId() + " vendorId: " + getVendorId()
				+ " appType: " + getApplicationType()
				+ " applicationCode: " + getApplicationCode()
				+ " masterLicenseAppId: " + getMasterLicenseAppId()
				+ "\n");
		sb.append(getBundleList());
		
		if (null != getLicense()) {
			sb.append(getLicense());
		}
		
		return sb.toString();
	}	
}
