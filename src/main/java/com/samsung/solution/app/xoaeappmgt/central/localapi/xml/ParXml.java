package com.samsung.solution.app.xoaeappmgt.central.localapi.xml;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import net.xoaframework.app.XOAAppException;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;

/**
 * JAXB binding of the package metadata (PackageInfo.xml) at the root of a PAR: package name,
 * version, description, provider, release and the list of application directories. The binder
 * adds one AppInfoXml per application after parsing.
 */
@XmlRootElement(name = "Package")
public class ParXml {

	/**
	 * Logger for parse failures only; the bound values are never logged here.
	 */
	private static final Logger logger = Logger.getLogger(ParXml.class);

	/*
	 * 	Members
	 */
	private String name;
	private String version;
	private String description;
	private String provider;
	private String release;
	private ParApplicationListXml applicationList;

	/** Directory the PAR was extracted to; set by the binder, not read from the XML. */
	private String parPath;

	/** Applications of the package; filled by the binder, not read from the XML. */
	private List<AppInfoXml> appInfoList = new ArrayList<AppInfoXml>();

	public ParXml() {
		super();
	}

	public String getName() {
		return name;
	}

	@XmlElement(name = "Name")
	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	@XmlElement(name = "Version")
	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	@XmlElement(name = "Description")
	public void setDescription(String description) {
		this.description = description;
	}

	public String getProvider() {
		return provider;
	}

	@XmlElement(name = "Provider")
	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getRelease() {
		return release;
	}

	@XmlElement(name = "Release")
	public void setRelease(String release) {
		this.release = release;
	}

	public ParApplicationListXml getApplicationList() {
		return applicationList;
	}

	@XmlElement(name = "ApplicationList", type = ParApplicationListXml.class)
	public void setApplicationList(ParApplicationListXml applicationList) {
		this.applicationList = applicationList;
	}

	/**
	 * @return the application directories listed in the package, empty when the package has one
	 *         application at its root
	 */
	@XmlTransient
	public List<String> getParApplicationList() {
		// The ApplicationList element is absent when the package has a single application at its
		// root, and then JAXB leaves this field null. Returning an empty list spares callers a
		// null check.
		if (applicationList == null) {
			return Collections.emptyList();
		}
		return applicationList.getParApplicationList();
	}

	@XmlTransient
	public String getParPath() {
		return parPath;
	}

	public void setParPath(String parPath) {
		this.parPath = parPath;
	}

	@XmlTransient
	public List<AppInfoXml> getAppInfoList() {
		return appInfoList;
	}

	public void addAppInfo(AppInfoXml appInfoXml) {
		appInfoList.add(appInfoXml);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" name: " + getName() + " version: " + getVersion() + " provider: " + getProvider()
				+ " release: " + getRelease() + " description: " + getDescription()
				+ " parPath: " + getParPath());
		// This goes through getParApplicationList, so a package without ApplicationList prints
		// "[]" rather than "null".
		sb.append(" applicationList: " + getParApplicationList());
		return sb.toString();
	}

	/*
	 *  Static Methods
	 */

	/**
	 * Reads PackageInfo.xml. A file that cannot be read or bound is reported as invalid PAR
	 * metadata.
	 */
	public static ParXml parse(File parMetaFile) throws XOAAppException {
		try {
			JAXBContext jc = JAXBContext.newInstance(ParXml.class);
			Unmarshaller unmarshaller = jc.createUnmarshaller();
			// The parser gets the file as a URI string, so it reads the file itself; nothing here
			// opens or closes a stream.
			return (ParXml) unmarshaller.unmarshal(
					ApplicationXml.createSource(new InputSource(parMetaFile.toURI().toString())));
		} catch (JAXBException e) {
			logger.error("ParXml(parse): failed for " + parMetaFile.getAbsolutePath() + " msg: " + e.getMessage(), e);
			throw new XOAAppException("[XOA-E App Management] Meta of PAR parsing error",
					XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR, e);
		} catch (Exception e) {
			logger.error("ParXml(parse): failed for " + parMetaFile.getAbsolutePath() + " msg: " + e.getMessage(), e);
			throw new XOAAppException("[XOA-E App Management] Meta of PAR parsing error",
					XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR, e);
		}
	}
}
