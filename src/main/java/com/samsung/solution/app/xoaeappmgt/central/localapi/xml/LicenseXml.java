/*
 * Binds the License element: a built-in license type, an optional week period and an optional EULA
 * file name. It appears as the license child of ApplicationXml. It can also be read alone through
 * parse, which validates against LicenseInfo.xsd and reuses ApplicationXml.createSource, so
 * external entities are not resolved.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.xml;

import com.samsung.solution.app.xoaeappmgt.central.localapi.license.ELicenseType;
import com.samsung.solution.app.xoaeappmgt.central.localapi.license.License;

import java.net.URI;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

@XmlRootElement(name = "License")
public class LicenseXml {
	
	/*
	 *  Static Members
	 */

	private static final Logger logger = Logger.getLogger(LicenseXml.class);
	
	/**
	 * Resolved through ApplicationXml.class with a leading slash, so it is looked up from the
	 * classpath root.
	 */
	private static final String LICENSE_SCHEMA_XSD = "/schema/LicenseInfo.xsd";

	/*
	 * 	Members
	 */
	private String eulaFileName;
	private ELicenseType builtInType;
	private Integer weekPeriod;

	public LicenseXml() {
		super();
	}
	
	/**
	 * A null License yields type Enable with weekPeriod left null; otherwise both the type and the
	 * week period are copied.
	 */
	public LicenseXml(License license) {
		super();
		
		if (null != license) {
			builtInType = license.getType();
			weekPeriod = license.getWeekPeriod();
		}else{
			builtInType = ELicenseType.Enable;
		}
	}
	
	/**
	 * @return the builtInType
	 */
	public ELicenseType getBuiltInType() {
		return builtInType;
	}

	/**
	 * @param builtInType the builtInType to set
	 */
	@XmlElement (name="BuiltInType")
	public void setBuiltInType(ELicenseType builtInType) {
		this.builtInType = builtInType;
	}
	
	public String getEulaFileName() {
		return eulaFileName;
	}

	@XmlElement (name="EULAFileName")
	public void setEulaFileName(String eulaFileName) {
		this.eulaFileName = eulaFileName;
	}

	public Integer getWeekPeriod() {
		return weekPeriod;
	}

	@XmlElement (name="WeekPeriod")
	public void setWeekPeriod(Integer weekPeriod) {
		this.weekPeriod = weekPeriod;
	}

	public static LicenseXml parse (URI xmlDescriptor) {
		Unmarshaller unmarshaller = null;
		
		try {
			// The context is built from ApplicationXml, which binds LicenseXml through its license
			// property, while the schema set below is the license schema.
			JAXBContext jc = JAXBContext.newInstance(ApplicationXml.class);
			unmarshaller = jc.createUnmarshaller();

			SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
			Schema schema = schemaFactory.newSchema(ApplicationXml.class.getResource(LICENSE_SCHEMA_XSD));			
			unmarshaller.setSchema(schema);
		} catch (JAXBException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeException(e);
		} catch (SAXException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}
		
		try {
			// A URI that cannot become a URL, a read failure, a schema violation or a root that is
			// not a LicenseXml is logged and rethrown as a RuntimeException.
			LicenseXml licenseXml = (LicenseXml) unmarshaller.unmarshal(
					ApplicationXml.createSource(new InputSource(xmlDescriptor.toURL().toExternalForm())));
			return licenseXml;
		} catch (JAXBException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeException(e);
		} catch(Exception e) {				
			logger.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}
	}
}
