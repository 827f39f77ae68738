/*
 * Stand-in for the platform's report engine (net.xoaframework.solutionplatform.reportgenerator.IReportGeneratorFactoryService
 * and IReportDataModelFactoryService; the program calls them but never implements them): a report generator asks the
 * report data provider of its type for the content entries of the report and all their rows (page by page where the
 * entry is paged) and writes them as one XML file an entry ("<entry id>.xml", e.g. Grid.xml) into a new data
 * directory, whose URL it returns; the data model factory reads such a directory back.
 */
package net.xoaframework.host;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import net.xoaframework.reportgenerator.ReportGenerator;
import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.reportgenerator.ReportParameterValuesCapability;
import net.xoaframework.reportgenerator.ReportType;
import net.xoaframework.reportgenerator.UnsupportedReportParamEx;
import net.xoaframework.solutionplatform.reportgenerator.CommonReportParameters;
import net.xoaframework.solutionplatform.reportgenerator.CustomReportParameter;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataModel;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataModelFactoryService;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataProvider;
import net.xoaframework.solutionplatform.reportgenerator.IReportGeneratorFactoryService;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.xoaframework.solutionplatform.reportgenerator.model.ProgressEventsListener;
import net.xoaframework.solutionplatform.reportgenerator.model.ReportGeneratorWithProgress;
import net.xoaframework.types.support.ValueTag;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HostReportGeneratorFactory implements IReportGeneratorFactoryService, IReportDataModelFactoryService {

	private static final Logger logger = Logger.getLogger(HostReportGeneratorFactory.class);

	/** Lists the entry ids of a data directory in report order, one a line. */
	static final String INDEX = "entries.index";

	static final String SUFFIX = ".xml";

	private static final String ENCODING = "UTF-8";

	/** Rows asked for at once from a paged entry that names no page size. */
	private static final int DEFAULT_PAGE_SIZE = 100;

	static {
		// the platform's own report parameters are known by name from the start (stored report parameters name them)
		CustomReportParameter.getInstance();
		CommonReportParameters.REPORT_COLUMNS.getUniqueName();
	}

	public ReportGenerator newReportGenerator(ReportType reportType, ReportParameterValuesCapability capabilities,
			ReportParameterValues defaults, IReportDataProvider dataProvider) {
		if (reportType == null || dataProvider == null) {
			throw new IllegalArgumentException("A report generator needs its report type and data provider");
		}
		return new Generator(reportType, capabilities, defaults, dataProvider);
	}

	public IReportDataModel newReportDataModel(String reportDataDirectory, ClassLoader classLoader) {
		return new DataModel(directory(reportDataDirectory));
	}

	/**
	 * The data directory of a location: a path, or a file URL; callers that strip "file:/" from a URL leave the path
	 * without its leading slash, which is put back when only that names an existing directory.
	 */
	static File directory(String location) {
		if (location == null) {
			throw new IllegalArgumentException("No report data directory");
		}
		String path = location.startsWith("file:") ? location.substring("file:".length()) : location;
		File directory = new File(path);
		if (!directory.isDirectory() && !directory.isAbsolute() && new File(File.separator + path).isDirectory()) {
			directory = new File(File.separator + path);
		}
		return directory;
	}

	static String fileName(String entryId) {
		try {
			return URLEncoder.encode(entryId, ENCODING) + SUFFIX;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Generates the reports of one type from the data of its provider. */
	static final class Generator implements ReportGeneratorWithProgress {

		private final ReportType reportType;

		private final ReportParameterValuesCapability capabilities;

		private final ReportParameterValues defaults;

		private final IReportDataProvider dataProvider;

		private volatile ProgressEventsListener progressListener;

		Generator(ReportType reportType, ReportParameterValuesCapability capabilities, ReportParameterValues defaults,
				IReportDataProvider dataProvider) {
			this.reportType = reportType;
			this.capabilities = capabilities != null ? capabilities : new ReportParameterValuesCapability();
			this.defaults = defaults != null ? defaults : new ReportParameterValues();
			this.dataProvider = dataProvider;
		}

		public ReportType reportTypeProvided() {
			return reportType;
		}

		public ReportParameterValuesCapability parameterCapabilities() {
			return capabilities;
		}

		public ReportParameterValues parameterDefaults() {
			return defaults;
		}

		public void setProgressListener(ProgressEventsListener listener) {
			this.progressListener = listener;
		}

		/**
		 * Writes the report data; the given values override the defaults. The data are always complete when this
		 * returns (generation runs in the caller's thread).
		 */
		public URL generateReport(boolean synchronous, ReportParameterValues parameters) throws UnsupportedReportParamEx {
			ReportParameterValues values = new ReportParameterValues();
			for (ValueTag<?, ?> tag : defaults.allTags()) {
				values.putUnchecked(tag, defaults.getUnchecked(tag));
			}
			if (parameters != null) {
				for (ValueTag<?, ?> tag : parameters.allTags()) {
					values.putUnchecked(tag, parameters.getUnchecked(tag));
				}
			}
			File directory = null;
			try {
				directory = Files.createTempDirectory("report").toFile();
				List<ReportContentEntry> entries = dataProvider.getReportContentEntries(values);
				if (entries == null) {
					entries = Collections.emptyList();
				}
				long total = 0;
				for (ReportContentEntry entry : entries) {
					Long rows = entry.isPaging() ? dataProvider.getReportContentEntryDataTotal(entry, values) : null;
					total += rows != null ? rows.longValue() : 1;
				}
				StringBuilder index = new StringBuilder();
				long done = 0;
				for (ReportContentEntry entry : entries) {
					List<Map<String, String>> rows = rows(entry, values);
					write(new File(directory, fileName(entry.getId())), entry.getId(), entry.getFieldDescriptors(), rows);
					index.append(entry.getId()).append('\n');
					done += entry.isPaging() ? rows.size() : 1;
					ProgressEventsListener listener = progressListener;
					if (listener != null) {
						listener.rowsCompleted(done, Math.max(done, total));
					}
				}
				FileUtils.writeStringToFile(new File(directory, INDEX), index.toString(), ENCODING);
				logger.info("Report " + reportType.type + " generated into " + directory);
				return directory.toURI().toURL();
			} catch (IOException e) {
				FileUtils.deleteQuietly(directory);
				throw new IllegalStateException("The report " + reportType.type + " could not be written: " + e.getMessage(), e);
			} catch (RuntimeException e) {
				FileUtils.deleteQuietly(directory);
				throw e;
			}
		}

		/** All rows of an entry: a paged entry is read page by page until a page comes back short. */
		private List<Map<String, String>> rows(ReportContentEntry entry, ReportParameterValues values) {
			if (!entry.isPaging()) {
				List<Map<String, String>> rows = dataProvider.getReportContentEntryData(entry, values);
				return rows != null ? rows : Collections.<Map<String, String>>emptyList();
			}
			int pageSize = entry.getPageSize() != null && entry.getPageSize() > 0 ? entry.getPageSize() : DEFAULT_PAGE_SIZE;
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (int start = 0;; start += pageSize) {
				List<Map<String, String>> page = dataProvider.getReportContentEntryData(entry, values, start, pageSize);
				if (page != null) {
					rows.addAll(page);
				}
				if (page == null || page.size() < pageSize) {
					return rows;
				}
			}
		}

		@Override
		public String toString() {
			return "report generator " + reportType.type;
		}
	}

	/** Writes one entry: its fields (nested as the headers group them) and its rows. */
	static void write(File file, String entryId, List<FieldDescriptor> fields, List<Map<String, String>> rows)
			throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out, ENCODING);
			xml.writeStartDocument(ENCODING, "1.0");
			xml.writeStartElement("entry");
			xml.writeAttribute("id", entryId);
			if (fields != null) {
				writeFields(xml, fields);
			}
			for (Map<String, String> row : rows) {
				xml.writeStartElement("row");
				if (row != null) {
					for (Map.Entry<String, String> cell : row.entrySet()) {
						if (cell.getKey() != null && cell.getValue() != null) {
							xml.writeStartElement("value");
							xml.writeAttribute("field", cell.getKey());
							xml.writeCharacters(cell.getValue());
							xml.writeEndElement();
						}
					}
				}
				xml.writeEndElement();
			}
			xml.writeEndElement();
			xml.writeEndDocument();
			xml.close();
		} catch (XMLStreamException e) {
			throw new IOException("Cannot write " + file, e);
		} finally {
			out.close();
		}
	}

	private static void writeFields(XMLStreamWriter xml, List<FieldDescriptor> fields) throws XMLStreamException {
		for (FieldDescriptor field : fields) {
			xml.writeStartElement("field");
			if (field.getId() != null) {
				xml.writeAttribute("id", field.getId());
			}
			if (field.getOutputName() != null) {
				xml.writeAttribute("name", field.getOutputName());
			}
			if (field.getChildren() != null) {
				writeFields(xml, field.getChildren());
			}
			xml.writeEndElement();
		}
	}

	/** The data of a generated report, read from its data directory entry by entry when first asked for. */
	static final class DataModel implements IReportDataModel {

		private final File directory;

		private final Map<String, Entry> entries = new LinkedHashMap<String, Entry>();

		DataModel(File directory) {
			this.directory = directory;
		}

		public List<Map<String, String>> getReportContentEntryData(String entryId) {
			Entry entry = entry(entryId);
			return entry == null ? new ArrayList<Map<String, String>>() : entry.rows;
		}

		public List<FieldDescriptor> getReportContentEntryFieldDescriptors(String entryId) {
			Entry entry = entry(entryId);
			return entry == null ? null : entry.fields;
		}

		private synchronized Entry entry(String entryId) {
			if (entryId == null) {
				return null;
			}
			if (!entries.containsKey(entryId)) {
				File file = new File(directory, fileName(entryId));
				entries.put(entryId, file.isFile() ? read(file) : null);
			}
			return entries.get(entryId);
		}
	}

	static final class Entry {
		final List<FieldDescriptor> fields = new ArrayList<FieldDescriptor>();

		final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	}

	static Entry read(File file) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			Document document = factory.newDocumentBuilder().parse(file);
			Entry entry = new Entry();
			Element root = document.getDocumentElement();
			entry.fields.addAll(readFields(root));
			for (Element row : children(root, "row")) {
				Map<String, String> values = new LinkedHashMap<String, String>();
				for (Element value : children(row, "value")) {
					values.put(value.getAttribute("field"), value.getTextContent());
				}
				entry.rows.add(values);
			}
			return entry;
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the report data " + file + ": " + e.getMessage(), e);
		}
	}

	private static List<FieldDescriptor> readFields(Element parent) {
		List<FieldDescriptor> fields = new ArrayList<FieldDescriptor>();
		for (Element field : children(parent, "field")) {
			String id = field.hasAttribute("id") ? field.getAttribute("id") : null;
			String name = field.hasAttribute("name") ? field.getAttribute("name") : null;
			fields.add(new FieldDescriptor(id, name, readFields(field)));
		}
		return fields;
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> result = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(node.getNodeName())) {
				result.add((Element) node);
			}
		}
		return result;
	}
}
