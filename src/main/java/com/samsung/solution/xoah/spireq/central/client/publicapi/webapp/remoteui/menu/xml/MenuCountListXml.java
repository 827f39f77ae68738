/*
 * Converts menu count lists between Java objects and XML with JAXB, and checks both directions
 * against one XSD loaded from the classpath. The root object holds a list of entries, which is
 * built from metadata or filled by the unmarshaller. parse reads a stream into the object and
 * marshall writes it out. Each call builds its own JAXB context and schema, so calls share no
 * state. Every checked error comes back to the caller as a RuntimeException.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.menu.xml;

import com.samsung.solutions.xoah.spireq.central.localapi.remoteui.menu.IMenuCountMetaData;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.commons.io.IOUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

@XmlRootElement(name = "menuCountList")
public class MenuCountListXml {
	/**
	 * This is an absolute classpath path: because of the leading slash, Class.getResource resolves
	 * it from the root and not from this class's package.
	 */
	private static final String MENU_COUNT_SCHEMA_XSD = "/schema/remoteui.menucount.xsd";
	/**
	 * This is never null after construction, because both constructors start from an empty list.
	 */
	private List<MenuCountXml> menuCountList;
	
	public MenuCountListXml() {
		menuCountList = new ArrayList<MenuCountXml>();
	}
	
	/**
	 * Wraps each metadata item in a MenuCountXml and keeps the input order; for example, a list of
	 * three items gives three menuCount elements. The argument must not be null.
	 */
	public MenuCountListXml(List<IMenuCountMetaData> menuCountMetaDataList_p) {
		this();
		for (IMenuCountMetaData menuCountMetaData : menuCountMetaDataList_p) {
			menuCountList.add(new MenuCountXml(menuCountMetaData));
		}
	}
	
	/**
	 * Each entry is written as a repeated menuCount element directly under menuCountList.
	 */
	@XmlElement(name = "menuCount")
	public List<MenuCountXml> getMenuCountList() {
		return menuCountList;
	}
	
	/**
	 * Appends one entry to the held list and does not replace it, so repeated calls make the list
	 * grow.
	 */
	public void setMenuCountList(MenuCountXml menuCountXml_p) {
		menuCountList.add(menuCountXml_p);
	}
	
	/**
	 * Returns the unmarshalled root. A document that cannot be parsed or does not match the schema
	 * ends in a RuntimeException that wraps the JAXB or SAX error.
	 */
	public static MenuCountListXml parse(final InputStream inputStream_p)  {
		Unmarshaller unmarshaler = null;
		MenuCountListXml menuCountListXml = null;
		
		try {
			JAXBContext jc = JAXBContext.newInstance(MenuCountListXml.class);			
			unmarshaler = jc.createUnmarshaller();
			
			// The schema is set on the unmarshaller before unmarshal, so the document is validated
			// while it is read.
			SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			Schema schema = schemaFactory.newSchema(MenuCountListXml.class.getResource(MENU_COUNT_SCHEMA_XSD));
			unmarshaler.setSchema(schema);
		} catch (JAXBException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (SAXException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		try {
			// parse through a reader that rejects DOCTYPE declarations (no external entities)
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			// Namespace awareness is on so that the reader reports elements with their namespaces,
			// which JAXB needs to bind them.
			parserFactory.setNamespaceAware(true);
			parserFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Source source = new SAXSource(parserFactory.newSAXParser().getXMLReader(), new InputSource(inputStream_p));
			menuCountListXml =(MenuCountListXml) unmarshaler.unmarshal(source);
		} catch (JAXBException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (ParserConfigurationException | SAXException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		return menuCountListXml;
	}
	
	/**
	 * Writes the list as formatted XML that is validated against the same schema; failures are
	 * rethrown unchecked.
	 */
	public static void marshall(final OutputStream outputStream_p, final MenuCountListXml menuCountListXml_p) {
		try {
			SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			Schema schema = schemaFactory.newSchema(MenuCountListXml.class.getResource(MENU_COUNT_SCHEMA_XSD));
			
			JAXBContext jaxbContext = JAXBContext.newInstance(MenuCountListXml.class);
			Marshaller marshaller = jaxbContext.createMarshaller(); 

			// Indented output. The schema set next makes marshal fail on an object that does not
			// conform to the XSD.
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			marshaller.setSchema(schema);		
			marshaller.marshal(menuCountListXml_p, outputStream_p);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			// The caller's stream is closed here whether marshalling succeeds or fails, so callers
			// must not write to it afterwards.
			if (outputStream_p != null) {
				IOUtils.closeQuietly(outputStream_p);
			}
		}
	}
}
