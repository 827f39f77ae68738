/*
 * Writes CSV downloads: prepareCsvResponse sets the headers, and each outToStream call encodes one
 * row in UTF-16LE and writes it to the stream.
 */
package com.samsung.solution.app.xoahappmgt.central.web.export.file;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;

public class ExportUtils {

	private static final String CONTENT_TYPE_CSV = "text/csv";

	private static final String CHAR_ENCODING_UTF16_LE = "UTF-16LE";

	private static final String HDR_NAME_CONTENT_DISPOSITION = "Content-Disposition";

	private static final String HDR_VALUE_ATTACHMENT = "attachment;filename=\"";

	private static final String FILE_EXTENSION = ".csv\"";

	/**
	 * The platform line separator, so rows end in "\r\n" on Windows and "\n" elsewhere.
	 */
	private static final String NEW_LINE = String.format("%n");

	private static final String COMMA_SEPARATOR = ",";

	/**
	 * Prepares the response headers for a CSV download.
	 * @param response
	 * @param name
	 */
	public static void prepareCsvResponse(HttpServletResponse response, String name) {

		// preparing the response
		response.setCharacterEncoding(CHAR_ENCODING_UTF16_LE);
		response.setContentType(CONTENT_TYPE_CSV); //$NON-NLS-1$
		// The file name gets the current time in whole seconds, so name "apps" at 12,345 ms gives
		// apps12.csv.
		response.setHeader(HDR_NAME_CONTENT_DISPOSITION, HDR_VALUE_ATTACHMENT + name + Calendar.getInstance().getTimeInMillis() / 1000 + FILE_EXTENSION); //$NON-NLS-1$
	}

	/**
	 * @param strings
	 * @param outputStream
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public static void outToStream(String[] strings, OutputStream outputStream) throws UnsupportedEncodingException, IOException {

		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < strings.length; i++) {
			// Commas go only between cells, so {"a", "b,c"} becomes a,"b,c", since escapeCsv
			// quotes a value that holds commas, quotes or line breaks.
			if (i > 0)
				sb.append(COMMA_SEPARATOR);

			sb.append(StringEscapeUtils.escapeCsv(strings[i]));
		}
		sb.append(NEW_LINE);
		// Each row is encoded on its own with no byte order mark, matching the UTF-16LE character
		// encoding set on the response.
		outputStream.write(sb.toString().getBytes(CHAR_ENCODING_UTF16_LE));
	}

	/**
	 * Output row with proper format
	 * @param keys
	 * @param mappedValues
	 * @param outputStream
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public static void outToStream(Collection<String> keys, Map<String, String> mappedValues, OutputStream outputStream) throws UnsupportedEncodingException, IOException {

		StringBuilder sb = new StringBuilder();

		boolean notFirst = false;
		for (String key : keys) {
			if(notFirst)
				sb.append(COMMA_SEPARATOR);

			// Cells follow the iteration order of keys, not of the map.
			sb.append(StringEscapeUtils.escapeCsv(mappedValues.get(key)));
			notFirst = Boolean.TRUE;
		}
		sb.append(NEW_LINE);
		outputStream.write(sb.toString().getBytes(CHAR_ENCODING_UTF16_LE));
	}
}
