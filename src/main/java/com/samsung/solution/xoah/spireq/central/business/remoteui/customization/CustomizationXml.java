/*
 * Root JAXB binding for the customization document, together with its loader. parse locates the
 * file in the platform's private storage and returns an empty instance when the file is absent.
 * Otherwise it unmarshals the file with validation against two bundled XSDs. The lookup methods
 * reach UI entry overrides through ui, remoteUi and the fqId map, and hidden authorities through
 * authorities, returning null or an empty set when any level is missing.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.customization;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import net.xoaframework.ce.jiow.SecurePartitions;
import net.xoaframework.persistence.PersistenceManager;

import org.xml.sax.SAXException;

@XmlRootElement(name="sp_customization", namespace="http://www.samsung.com/schema/xoa-s/customization")
public class CustomizationXml {
    static final String NAMESPACE = "http://www.samsung.com/schema/xoa-s/customization";
    
	private static final String CUSTOMIZATION_SCHEMA_XSD = "/schema/xoa.customization.xsd";
	private static final String REMOTE_UI_APPLICATION_SCHEMA_XSD = "/schema/xoa.remoteui.xsd";
	private static final String CUSTOMIZATION_FILENAME = "sp.customization.xml";
	
	private CustomizationUiXml ui;
	private CustomizationAuthoritiesXml authorities;
	
	@XmlElement(name="ui", type=CustomizationUiXml.class, namespace="http://www.samsung.com/schema/xoa-s/customization")
	public void setUiXml(CustomizationUiXml uiXml) {
		this.ui = uiXml;
	}
	
	public CustomizationUiXml getUiXml() {
		return this.ui;
	}
	
	/**
	 * Walks ui, remoteUi and its map, returning null at the first missing level or when no entry
	 * has that id.
	 */
	public CustomizationUiEntryXml getCustomizationUiEntryXml(String fgId) {
	    if (ui != null && ui.getRemoteUiXml() != null && ui.getRemoteUiXml().getUiEntryMap() != null) {
	        return ui.getRemoteUiXml().getUiEntryMap().get(fgId);
	    }
	    return null;
	}
	
	@XmlElement(name="authorities", type=CustomizationAuthoritiesXml.class, namespace="http://www.samsung.com/schema/xoa-s/customization")
	public void setAuthorities(CustomizationAuthoritiesXml authorities) {
	    this.authorities = authorities;
	}
	
	public Set<String> getHiddenAuthorities() {
	    // Returns a copy, so changes made by callers do not reach the parsed set; when authorities
	    // are absent, an immutable empty set is returned.
	    return authorities != null ? new HashSet<String>(authorities.getHiddenAuthorities()) : Collections.<String>emptySet();   
	}
	
	public static CustomizationXml parse(
			PersistenceManager persistenceManagerService) {
		// The file is looked for in the SolutionPlatform area of the HDD_DOC partition.
		URL storageUrl = persistenceManagerService.getPrivateStorage(
				SecurePartitions.HDD_DOC, "SolutionPlatform");
		try {
			File xmlFile = new File(
					new File(storageUrl.toURI()).getAbsoluteFile(),
					CUSTOMIZATION_FILENAME);
			// A missing file is not an error: every lookup on the empty instance gives null or an
			// empty set.
			if (!xmlFile.exists())
				return new CustomizationXml();

			JAXBContext jaxbContext = JAXBContext.newInstance(CustomizationXml.class);
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
			// Both schemas are compiled into one Schema so that elements from either file are
			// validated; each stream gets its resource path as system id, so relative references
			// between them resolve against that path.
			Source[] sources = {
				new StreamSource(CustomizationXml.class.getResource(REMOTE_UI_APPLICATION_SCHEMA_XSD).openStream(), REMOTE_UI_APPLICATION_SCHEMA_XSD), 
				new StreamSource(CustomizationXml.class.getResource(CUSTOMIZATION_SCHEMA_XSD).openStream(), CUSTOMIZATION_SCHEMA_XSD) 
			};
			Schema schema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(sources);
			// With the schema set, a document that breaks either XSD makes unmarshalling fail with
			// a JAXBException instead of yielding a partial tree.
			unmarshaller.setSchema(schema);			
			return (CustomizationXml) unmarshaller.unmarshal(xmlFile
					.toURI().toURL());
		} catch (MalformedURLException e) {
			// Every checked failure is rethrown unchecked, so callers get a RuntimeException
			// wrapping the cause rather than an empty result.
			throw new RuntimeException(e);
		} catch (JAXBException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		} catch (URISyntaxException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
