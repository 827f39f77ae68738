/*
 * Stand-in for the host platform's report exporter (net.xoaframework.solutionplatform.reportgenerator.IReportExporter;
 * the program calls it but never implements it): writes the title, the parameters and the grid of a report's data as
 * CSV, HTML, XML or a plain PDF table through PDFBox (text in Courier, one line a row, as many pages as the rows need).
 */
package net.xoaframework.host;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import net.xoaframework.mfptypes.InternetMediaType;
import net.xoaframework.mfptypes.PaperSize;
import net.xoaframework.reportgenerator.UnsupportedReportParamEx;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataModel;
import net.xoaframework.solutionplatform.reportgenerator.IReportExporter;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;

public class HostReportExporter implements IReportExporter {

	static final String CSV = "text/csv";

	static final String HTML = "text/html";

	static final String PDF = "application/pdf";

	static final String XML = "application/xml";

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** Points per millimetre. */
	private static final double POINTS = 72 / 25.4;

	private static final int FONT_SIZE = 9;

	private static final int LINE_HEIGHT = 12;

	private static final int MARGIN = 36;

	public void exportReport(IReportDataModel model, InternetMediaType mediaType, boolean portrait, PaperSize paperSize,
			Locale locale, HttpSession session, OutputStream outputStream) throws IOException, UnsupportedReportParamEx {
		String type = mediaType == null ? null : mediaType.getMediaType();
		Report report = new Report(model);
		if (CSV.equals(type)) {
			writeCsv(report, outputStream);
		} else if (HTML.equals(type)) {
			writeHtml(report, outputStream);
		} else if (PDF.equals(type)) {
			writePdf(report, paperSize, portrait, outputStream);
		} else if (XML.equals(type)) {
			writeXml(report, outputStream);
		} else {
			throw new UnsupportedReportParamEx("Reports are not exported as " + type);
		}
	}

	/** The parts of the report data that are exported. */
	static final class Report {
		final String title;
		final List<String[]> parameters = new ArrayList<String[]>();
		final List<FieldDescriptor> columns = new ArrayList<FieldDescriptor>();
		final List<Map<String, String>> rows;

		Report(IReportDataModel model) {
			String name = null;
			for (Map<String, String> row : model.getReportContentEntryData(ReportContentEntry.EntryType.Title.name())) {
				for (String value : row.values()) {
					if (name == null && value != null) {
						name = value;
					}
				}
			}
			title = name;
			// each parameter: its id, its value and the label its data provider gives it
			List<FieldDescriptor> labels = model.getReportContentEntryFieldDescriptors(ReportContentEntry.EntryType.Parameters.name());
			for (Map<String, String> row : model.getReportContentEntryData(ReportContentEntry.EntryType.Parameters.name())) {
				for (Map.Entry<String, String> entry : row.entrySet()) {
					String label = entry.getKey();
					for (FieldDescriptor descriptor : labels == null ? Collections.<FieldDescriptor>emptyList() : labels) {
						if (entry.getKey().equals(descriptor.getId()) && descriptor.getOutputName() != null) {
							label = descriptor.getOutputName();
						}
					}
					parameters.add(new String[] {entry.getKey(), entry.getValue(), label});
				}
			}
			List<FieldDescriptor> descriptors = model.getReportContentEntryFieldDescriptors(ReportContentEntry.EntryType.Grid.name());
			addLeaves(descriptors == null ? Collections.<FieldDescriptor>emptyList() : descriptors, columns);
			rows = model.getReportContentEntryData(ReportContentEntry.EntryType.Grid.name());
		}

		private static void addLeaves(List<FieldDescriptor> descriptors, List<FieldDescriptor> leaves) {
			for (FieldDescriptor descriptor : descriptors) {
				if (descriptor.getChildren() == null || descriptor.getChildren().isEmpty()) {
					leaves.add(descriptor);
				} else {
					addLeaves(descriptor.getChildren(), leaves);
				}
			}
		}

		String cell(Map<String, String> row, FieldDescriptor column) {
			String value = row.get(column.getId());
			return value == null ? "" : value;
		}
	}

	static void writeCsv(Report report, OutputStream out) throws IOException {
		Writer writer = new OutputStreamWriter(out, UTF8);
		List<String> header = new ArrayList<String>();
		for (FieldDescriptor column : report.columns) {
			header.add(column.getOutputName() != null ? column.getOutputName() : column.getId());
		}
		writeCsvLine(writer, header);
		for (Map<String, String> row : report.rows) {
			List<String> cells = new ArrayList<String>();
			for (FieldDescriptor column : report.columns) {
				cells.add(report.cell(row, column));
			}
			writeCsvLine(writer, cells);
		}
		writer.flush();
	}

	private static void writeCsvLine(Writer writer, List<String> cells) throws IOException {
		for (int i = 0; i < cells.size(); i++) {
			if (i > 0) {
				writer.write(',');
			}
			String cell = cells.get(i);
			if (cell.indexOf(',') >= 0 || cell.indexOf('"') >= 0 || cell.indexOf('\n') >= 0 || cell.indexOf('\r') >= 0) {
				cell = '"' + cell.replace("\"", "\"\"") + '"';
			}
			writer.write(cell);
		}
		writer.write("\r\n");
	}

	static void writeHtml(Report report, OutputStream out) throws IOException {
		StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>");
		html.append(escape(report.title == null ? "" : report.title)).append("</title></head><body>\n");
		if (report.title != null) {
			html.append("<h1>").append(escape(report.title)).append("</h1>\n");
		}
		if (!report.parameters.isEmpty()) {
			html.append("<table class=\"parameters\">\n");
			for (String[] parameter : report.parameters) {
				html.append("<tr><th>").append(escape(parameter[2])).append("</th><td>")
						.append(escape(parameter[1] == null ? "" : parameter[1])).append("</td></tr>\n");
			}
			html.append("</table>\n");
		}
		html.append("<table class=\"grid\">\n<tr>");
		for (FieldDescriptor column : report.columns) {
			html.append("<th>").append(escape(column.getOutputName() != null ? column.getOutputName() : column.getId()))
					.append("</th>");
		}
		html.append("</tr>\n");
		for (Map<String, String> row : report.rows) {
			html.append("<tr>");
			for (FieldDescriptor column : report.columns) {
				html.append("<td>").append(escape(report.cell(row, column))).append("</td>");
			}
			html.append("</tr>\n");
		}
		html.append("</table>\n</body></html>\n");
		out.write(html.toString().getBytes(UTF8));
		out.flush();
	}

	/** The report as XML: title, parameters (name and value) and the grid's rows with a cell a column, by column id. */
	static void writeXml(Report report, OutputStream out) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<report");
		if (report.title != null) {
			xml.append(" title=\"").append(escape(report.title)).append('"');
		}
		xml.append(">\n<parameters>\n");
		for (String[] parameter : report.parameters) {
			xml.append("<parameter name=\"").append(escape(parameter[0])).append("\">")
					.append(escape(parameter[1] == null ? "" : parameter[1])).append("</parameter>\n");
		}
		xml.append("</parameters>\n<columns>\n");
		for (FieldDescriptor column : report.columns) {
			xml.append("<column id=\"").append(escape(column.getId() == null ? "" : column.getId())).append("\">")
					.append(escape(column.getOutputName() != null ? column.getOutputName() : String.valueOf(column.getId())))
					.append("</column>\n");
		}
		xml.append("</columns>\n<rows>\n");
		for (Map<String, String> row : report.rows) {
			xml.append("<row>");
			for (FieldDescriptor column : report.columns) {
				xml.append("<cell column=\"").append(escape(column.getId() == null ? "" : column.getId())).append("\">")
						.append(escape(report.cell(row, column))).append("</cell>");
			}
			xml.append("</row>\n");
		}
		xml.append("</rows>\n</report>\n");
		out.write(xml.toString().getBytes(UTF8));
		out.flush();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** The report as lines of text (title, parameters, header, rows, columns padded to their widest cell) on pages. */
	static void writePdf(Report report, PaperSize paperSize, boolean portrait, OutputStream out) throws IOException {
		double width = paperSize != null ? paperSize.getWidthMm() * POINTS : 595;
		double height = paperSize != null ? paperSize.getHeightMm() * POINTS : 842;
		if (paperSize == null && !portrait) {
			double swap = width;
			width = height;
			height = swap;
		}
		List<String> lines = new ArrayList<String>();
		if (report.title != null) {
			lines.add(report.title);
			lines.add("");
		}
		for (String[] parameter : report.parameters) {
			lines.add(parameter[2] + ": " + (parameter[1] == null ? "" : parameter[1]));
		}
		if (!report.parameters.isEmpty()) {
			lines.add("");
		}
		int[] widths = new int[report.columns.size()];
		List<String[]> table = new ArrayList<String[]>();
		String[] header = new String[widths.length];
		for (int i = 0; i < widths.length; i++) {
			FieldDescriptor column = report.columns.get(i);
			header[i] = column.getOutputName() != null ? column.getOutputName() : column.getId();
		}
		table.add(header);
		for (Map<String, String> row : report.rows) {
			String[] cells = new String[widths.length];
			for (int i = 0; i < widths.length; i++) {
				cells[i] = report.cell(row, report.columns.get(i));
			}
			table.add(cells);
		}
		for (String[] cells : table) {
			for (int i = 0; i < widths.length; i++) {
				widths[i] = Math.max(widths[i], cells[i].length());
			}
		}
		for (String[] cells : table) {
			StringBuilder line = new StringBuilder();
			for (int i = 0; i < widths.length; i++) {
				line.append(i > 0 ? "  " : "").append(cells[i]);
				for (int pad = cells[i].length(); pad < widths[i] && i < widths.length - 1; pad++) {
					line.append(' ');
				}
			}
			lines.add(line.toString());
		}
		int perPage = Math.max(1, (int) ((height - 2 * MARGIN) / LINE_HEIGHT));
		List<List<String>> pages = new ArrayList<List<String>>();
		for (int from = 0; from < lines.size() || pages.isEmpty(); from += perPage) {
			pages.add(lines.subList(Math.min(from, lines.size()), Math.min(from + perPage, lines.size())));
		}
		new PdfWriter(out).write(pages, width, height);
	}

	/** Writes the pages with PDFBox: Courier text, one line a row, from the top left margin of each page. */
	private static final class PdfWriter {
		private final OutputStream out;

		PdfWriter(OutputStream out) {
			this.out = out;
		}

		void write(List<List<String>> pages, double width, double height) throws IOException {
			PDDocument document = new PDDocument();
			try {
				for (List<String> lines : pages) {
					PDPage page = new PDPage(new PDRectangle((float) width, (float) height));
					document.addPage(page);
					PDPageContentStream content = new PDPageContentStream(document, page);
					try {
						content.beginText();
						content.setFont(PDType1Font.COURIER, FONT_SIZE);
						content.setLeading(LINE_HEIGHT);
						content.newLineAtOffset(MARGIN, (float) (height - MARGIN - FONT_SIZE));
						for (String line : lines) {
							content.showText(latin1(line));
							content.newLine();
						}
						content.endText();
					} finally {
						content.close();
					}
				}
				document.save(out);
			} finally {
				document.close();
			}
			out.flush();
		}

		/** The line with characters the standard font cannot show replaced by '?'. */
		private static String latin1(String line) {
			StringBuilder result = new StringBuilder();
			for (char c : line.toCharArray()) {
				result.append(c < 32 || c > 255 ? '?' : c);
			}
			return result.toString();
		}
	}
}
