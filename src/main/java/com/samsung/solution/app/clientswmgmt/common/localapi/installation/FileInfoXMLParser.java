/*
 * Reads lists of operating systems, bit types and languages, plus a port monitor id, out of an XML
 * descriptor reached through a URL that defaults to ClientSWFileInfo.xml on the class path. Every
 * query opens the URL afresh, runs one XPath expression over the whole document and closes the
 * stream in a finally block. Calls therefore need no order and share only the final URL. The
 * FileTypeEnum argument picks which section of the document a list query searches.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@SuppressWarnings("squid:ClassVariableVisibilityCheck")
public class FileInfoXMLParser {
	/**
	 * Each constant's name is pasted into the XPath as an element name, so renaming a constant
	 * changes which XML section is queried.
	 */
	public enum FileTypeEnum {
		ApplicationData, DriverData, SmData
	};

	private final static String DEFAULT_XML_FILE_PATH = "ClientSWFileInfo.xml";
	private final URL xmlDescriptorURL;

	public FileInfoXMLParser(URL xmlDescriptorPath) {
		xmlDescriptorURL = xmlDescriptorPath;
	}

	/**
	 * Resolves the default file through this class's class loader; the resource must be on the
	 * class path, otherwise the URL is null and each query fails with NullPointerException when it
	 * opens the stream.
	 */
	public FileInfoXMLParser() {
		this(FileInfoXMLParser.class.getClassLoader().getResource(DEFAULT_XML_FILE_PATH));
	}

	/**
	 * Selects every child element of operatingSystemBitTypes under any element named after the
	 * file type and returns their texts in document order with duplicates kept; no match gives an
	 * empty array.
	 */
	public String[] getOperatingSystemBitTypes(FileTypeEnum fileTypeEnum)
			throws XPathExpressionException, IOException {
		String[] operatingSystem = null;
		InputStream inputStream = null;
		try {
			final XPathFactory factory = XPathFactory.newInstance();
			final XPath path = factory.newXPath();

			inputStream = xmlDescriptorURL.openStream();
			final InputSource inputSource = new InputSource(inputStream);
			final NodeList nodeList = (NodeList) path.evaluate("//" + fileTypeEnum.name() + "/operatingSystemBitTypes/*",
					inputSource, XPathConstants.NODESET);
			if (nodeList != null) {
				operatingSystem = new String[nodeList.getLength()];
				for (int i = 0; i < nodeList.getLength(); i++) {
					operatingSystem[i] = nodeList.item(i).getTextContent();
				}
			}
		} finally {
			// Runs on success and on failure, and closeQuietly ignores a null stream, so an
			// IOException from openStream still reaches the caller.
			IOUtils.closeQuietly(inputStream);
		}
		return operatingSystem;
	}

	/**
	 * Same lookup under supportedOperatingSystems, but the texts pass through a TreeSet, so
	 * duplicates collapse and the result is sorted by case-sensitive String order: children
	 * Windows 7, Windows 10, Windows 7 give [Windows 10, Windows 7].
	 */
	public String[] getSupportedOperatingSystems(FileTypeEnum fileTypeEnum)
			throws XPathExpressionException, IOException {
		String[] operatingSystems = null;
		InputStream inputStream = null;
		try {

			final XPathFactory factory = XPathFactory.newInstance();
			final XPath path = factory.newXPath();

			inputStream = xmlDescriptorURL.openStream();
			final InputSource inputSource = new InputSource(inputStream);
			final NodeList nodeList = (NodeList) path.evaluate(
					"//" + fileTypeEnum + "/supportedOperatingSystems/*", inputSource, XPathConstants.NODESET);
			if (nodeList != null) {
				final Set<String> set = new TreeSet<String>();
				for (int i = 0; i < nodeList.getLength(); i++) {
					set.add(nodeList.item(i).getTextContent());
				}
				operatingSystems = new String[set.size()];
				set.toArray(operatingSystems);
			}
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
		return operatingSystems;
	}

	/**
	 * Same lookup under supportedLanguages, returning texts in document order with duplicates
	 * kept.
	 */
	public String[] getSupportedLanguages(FileTypeEnum fileTypeEnum) throws XPathExpressionException, IOException {
		String[] osLanguages = null;
		InputStream inputStream = null;
		try {
			final XPathFactory factory = XPathFactory.newInstance();
			final XPath path = factory.newXPath();

			inputStream = xmlDescriptorURL.openStream();
			final InputSource inputSource = new InputSource(inputStream);
			final NodeList nodeList = (NodeList) path.evaluate("//" + fileTypeEnum + "/supportedLanguages/*",
					inputSource, XPathConstants.NODESET);
			if (nodeList != null) {
				osLanguages = new String[nodeList.getLength()];
				for (int i = 0; i < nodeList.getLength(); i++) {
					osLanguages[i] = nodeList.item(i).getTextContent();
				}
			}
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
		return osLanguages;
	}

	/**
	 * Takes no file type and reads the id attribute of PortMonitor elements under PortMonitors;
	 * with a STRING result XPath yields the first match in document order, or an empty string when
	 * none exists.
	 */
	public String getPortMonitor() throws XPathExpressionException, IOException {
		String portMonitor = null;
		InputStream inputStream = null;
		try {
			final XPathFactory factory = XPathFactory.newInstance();
			final XPath path = factory.newXPath();

			inputStream = xmlDescriptorURL.openStream();
			final InputSource inputSource = new InputSource(inputStream);
			portMonitor = (String) path.evaluate("//PortMonitors/PortMonitor/@id", inputSource, XPathConstants.STRING);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
		return portMonitor;
	}

	public URL getXmlDescriptorURL() {
		return xmlDescriptorURL;
	}
}
