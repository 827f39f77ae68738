/*
 * Base for CSV-backed configuration lists. A subclass supplies the header and the per-row
 * conversions. This class writes a List as CSV text (header first, then one row per item) and
 * parses CSV text back into a list after checking the header. The parsed list can be wrapped in
 * the property given to the constructor. The type and property are fixed per instance, and
 * failures surface as DeviceManagementException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.csvreader.CsvReader;
import com.csvreader.CsvWriter;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.dpd.sopapi.http.CsvConfigurationType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;

public abstract class HttpSopApiAdapter<T>
{

	/**
	 * The writer encodes with this charset and the buffer is decoded with the same one, so both
	 * steps agree on a single-byte encoding.
	 */
	private static final Charset CHARSET = Charset.forName("ISO-8859-1");
	private final CsvConfigurationType type;
	private final IProperty<List<T>> xoaProperty;

	public abstract String[] getCsvHeader();

	public abstract String[] convertRecordToStringArray(T value) throws DeviceManagementException;

	public abstract T convertStringArrayToRecord(String[] sArray) throws DeviceManagementException;

	public HttpSopApiAdapter(CsvConfigurationType type, IProperty<List<T>> xoaProperty)
	{
		this.type = type;
		this.xoaProperty = xoaProperty;
	}

	public IProperty<List<T>> getXoaProperty()
	{
		return xoaProperty;
	}

	@SuppressWarnings("unchecked")
	public String getCsvConfigurationString(Object value) throws DeviceManagementException
	{
		// The instanceof test rejects null as well as non-list values. Elements are not checked
		// here, so a wrong element type fails with ClassCastException inside the subclass
		// conversion.
		if (!(value instanceof List))
		{
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Value isn't a List");
		}
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		CsvWriter writer = new CsvWriter(outputStream, ',', CHARSET);
		try
		{
			// The header row is written first because computeCsvConfigurationValue expects it back
			// exactly. An empty list yields just the header line.
			writer.writeRecord(getCsvHeader());
			for (Iterator<T> iterator = ((List<T>) value).iterator(); iterator.hasNext();)
			{
				T valueListItem = iterator.next();
				writer.writeRecord(convertRecordToStringArray(valueListItem));
			}
			// The writer must be flushed before the buffer is read, or buffered rows could be
			// missing from the returned string.
			writer.flush();
			return outputStream.toString(CHARSET.name());
		}
		catch(IOException e)
		{
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown, "Error writing csv", e);
		}
		finally
		{
			writer.close();
		}
	}

	public List<T> computeCsvConfigurationValue(String csvString) throws DeviceManagementException
	{
		// Null input gives null rather than an empty list. Empty text fails at the header read,
		// and a header with no rows gives an empty list.
		if (csvString == null)
		{
			return null;
		}
		List<T> values = new ArrayList<T>();

		Reader stringReader = new StringReader(csvString);
		CsvReader csvReader = new CsvReader(stringReader);
		try
		{
			/*
			 * A generic error code to signal some error while trying to read
			 */
			MessageCodeImplementor messageCode = DeviceConnectionMessageCodes.HTTP_CONNECTION_ERROR.getMessageCode();

			if (!csvReader.readHeaders())
			{
				throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, "Error reading headers");
			}

			String[] headers = csvReader.getHeaders();
			if (headers == null)
			{
				throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, "Error reading headers");
			}

			// The header must match in count, order and case. For example, 1.0 address book text
			// fed to the 1.1 adapter fails here.
			if (!Arrays.equals(headers, getCsvHeader()))
			{
				throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, "Headers doesn't coincide");
			}

			// The subclass converts each data row. The first row it rejects aborts the whole
			// parse, and no partial list is returned.
			while (csvReader.readRecord())
			{
				values.add(convertStringArrayToRecord(csvReader.getValues()));
			}
			return values;
		}
		catch(IOException e)
		{
			// Unlike the header failures above, I/O failures carry no message code.
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown, "Error reading csv", e);
		}
		finally
		{
			csvReader.close();
		}
	}

	public CsvConfigurationType getCsvConfigurationType()
	{
		return this.type;
	}

	public IProperty<List<T>> getXoaPropertyWithValue(String csvString) throws DeviceManagementException
	{
		// Parses first, then builds a property carrying the list; null text passes a null value.
		return this.xoaProperty.createPropertyWithValue(computeCsvConfigurationValue(csvString));
	}

	public String getCsvFileName()
	{
		return type.getDownloadUrl();
	}
}
