/*
 * Parses an address book from CSV text held in memory and builds one AddressBook in a single
 * forward pass over the records. read() drives the pass in a fixed order: the model name from the
 * first record, then the user table, the fax group table, the email group table and the generic
 * group table. Each table is a header row followed by data rows, and it ends at a record whose
 * first cell is empty. While reading each header row the reader records which known attributes had
 * a column. getSupportedAttributes later combines those lists with the adapter maps from
 * AddressBookCsvHelper, so call it after read().
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.csv;

import com.csvreader.CsvReader;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBook;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookException;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookReader;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.Group;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.Group.GroupAttribute;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.IValueAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.ModelSupportedAttributes;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.User;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.User.UserAttribute;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class AddressBookCsvReader extends AddressBookReader {
	/**
	 * Shared cursor over the CSV; every read method advances it, so the order of their calls
	 * decides which part of the text each one sees.
	 */
	CsvReader reader;
	/**
	 * Filled during read() with the attributes whose header was found, in the order of the helper
	 * maps.
	 */
	private List<UserAttribute> userAttributes = new ArrayList<UserAttribute>();
	private List<GroupAttribute> faxGroupAttributes = new ArrayList<GroupAttribute>();
	private List<GroupAttribute> emailGroupAttributes = new ArrayList<GroupAttribute>();
	private List<GroupAttribute> groupAttributes = new ArrayList<GroupAttribute>();
	
	/**
	 * The string parameter is the CSV content itself, not a file name.
	 */
	public AddressBookCsvReader(String reader, char delimiter) {
		this.reader = new CsvReader(new StringReader(reader), delimiter);
		// Blank lines must come back as records with an empty first cell, because that empty cell
		// ends each table; if blank lines were skipped, the next table's header row would be read
		// as a data row.
		this.reader.setSkipEmptyRecords(false);
		this.setAddressBook(new AddressBook());
	}
	
	public AddressBookCsvReader(String reader) {
		this(reader, ',');
	}
	
	/**
	 * Takes only the first cell of the first record as the model name and ignores the rest of that
	 * record.
	 */
	private void readModel() throws IOException, AddressBookException {
		reader.readRecord();
		String modelName = reader.get(0);
		if (modelName.equals("")) {
			throw new AddressBookException("Model name is empty in CSV");
		}
		getAddressBook().modelName = modelName;
	}
	
	/**
	 * Converts a cell using the type in User.TYPES; an attribute with no entry there makes the
	 * switch throw NullPointerException. BOOLEAN is true only for exactly "1", so "true" or " 1"
	 * gives false. Other non-string types are parsed as long, and a cell that fails to parse, such
	 * as "" or "12a", becomes 0L rather than an error.
	 */
	private Object parseUserValue(UserAttribute userAttribute, String value) {
		switch (User.TYPES.get(userAttribute)) {
		case STRING:
			return value;
		case BOOLEAN:
			return value.equals("1");
		default:
			try {
				return Long.parseLong(value);
			} catch (NumberFormatException e) {
				return 0L;
			}
		}
	}
	
	/**
	 * Same rules as parseUserValue but without a boolean case: both string kinds are returned
	 * unchanged, and everything else becomes a long, or 0L when the cell does not parse.
	 */
	private Object parseGroupValue(GroupAttribute groupAttribute, String value) {
		switch (Group.TYPES.get(groupAttribute)) {
		case STRING:
		case UNQUALIFIEDSTRING:
			return value;
		default:
			try {
				return Long.parseLong(value);
			} catch (NumberFormatException e) {
				return 0L;
			}	
		}
	}
	
	/**
	 * Reads the next record as the header row, and repeats while its first cell is empty, so blank
	 * separator lines between tables are passed over; it stops at end of input.
	 */
	private void findHeaders() throws IOException {
		boolean hasRecord = reader.readHeaders();
		while (hasRecord && reader.getHeader(0).equals("")) {
			hasRecord = reader.readHeaders();
		}
	}
	
	private void readUsers() throws IOException, AddressBookException {
		findHeaders();
		// Only the user table rejects a missing header row; the group readers go on without this
		// check.
		if (reader.getHeaderCount() == 0) {
			throw new AddressBookException("There are no headers for user table in CSV");
		}
		// Records each attribute whose header text occurs in the header row; columns with unknown
		// headers are ignored.
		for (Entry<UserAttribute, String> attributeHeader 
				: AddressBookCsvHelper.USER_HEADERS.entrySet()) {
			int columnIndex = reader.getIndex(attributeHeader.getValue());
			if (columnIndex < 0) {
				continue;
			}
			userAttributes.add(attributeHeader.getKey());
		}
		// Data rows run until end of input or until a record whose first cell is empty, which is
		// the blank line before the next table.
		while (reader.readRecord() && !reader.get(0).equals("")) {
			User user = new User();
			for (Entry<UserAttribute, String> attributeHeader 
					: AddressBookCsvHelper.USER_HEADERS.entrySet()) {
				// Columns are looked up by header name for every row, so their order in the CSV
				// does not matter.
				int columnIndex = reader.getIndex(attributeHeader.getValue());
				if (columnIndex < 0) {
					continue;
				}
				String headerValue = reader.get(columnIndex);
				user.getMap().put(attributeHeader.getKey(), 
						parseUserValue(attributeHeader.getKey(), headerValue));
			}
			getAddressBook().addUser(user);
		}
	}
	
	/**
	 * Same pattern as readUsers with the fax group headers, but a header row with no known columns
	 * is not an error.
	 */
	private void readFaxGroups() throws IOException {
		findHeaders();
		for (Entry<GroupAttribute, String> attributeHeader 
	    		: AddressBookCsvHelper.FAX_GROUP_HEADERS.entrySet()) {
        	int columnIndex = reader.getIndex(attributeHeader.getValue());
	        if (columnIndex < 0) {
	        	continue;
	        } 
            faxGroupAttributes.add(attributeHeader.getKey());
	    }		
		while (reader.readRecord() && !reader.get(0).equals("")) {
			Group group = new Group();
			for (Entry<GroupAttribute, String> attributeHeader 
			        : AddressBookCsvHelper.FAX_GROUP_HEADERS.entrySet()) {
				int columnIndex = reader.getIndex(attributeHeader.getValue());
				if (columnIndex < 0) {
					continue;
				}
				String headerValue = reader.get(columnIndex);
				group.getMap().put(attributeHeader.getKey(), 
						parseGroupValue(attributeHeader.getKey(), headerValue));
			}	 
			getAddressBook().addFaxGroup(group); 	
		}
	}
	
	/**
	 * Same as readFaxGroups except for the header map and that rows go to the email group list.
	 */
	private void readEmailGroups() throws IOException {
		findHeaders();
		for (Entry<GroupAttribute, String> attributeHeader 
	    		: AddressBookCsvHelper.EMAIL_GROUP_HEADERS.entrySet()) {
        	int columnIndex = reader.getIndex(attributeHeader.getValue());
	        if (columnIndex < 0) {
	        	continue;
	        } 
            emailGroupAttributes.add(attributeHeader.getKey());
	    }		
		while (reader.readRecord() && !reader.get(0).equals("")) {
			Group group = new Group();
			for (Entry<GroupAttribute, String> attributeHeader 
			        : AddressBookCsvHelper.EMAIL_GROUP_HEADERS.entrySet()) {
				int columnIndex = reader.getIndex(attributeHeader.getValue());
				if (columnIndex < 0) {
					continue;
				}
				String headerValue = reader.get(columnIndex);
				group.getMap().put(attributeHeader.getKey(), 
						parseGroupValue(attributeHeader.getKey(), headerValue));
			}	 
			getAddressBook().addEmailGroup(group); 	
		}
	}
	
	/**
	 * Same pattern again, using the generic group headers and the plain group list.
	 */
	private void readGroups() throws IOException {
		findHeaders();
		for (Entry<GroupAttribute, String> attributeHeader 
	    		: AddressBookCsvHelper.GROUP_HEADERS.entrySet()) {
        	int columnIndex = reader.getIndex(attributeHeader.getValue());
	        if (columnIndex < 0) {
	        	continue;
	        } 
            groupAttributes.add(attributeHeader.getKey());
	    }		
		while (reader.readRecord() && !reader.get(0).equals("")) {
			Group group = new Group();
			for (Entry<GroupAttribute, String> attributeHeader 
			        : AddressBookCsvHelper.GROUP_HEADERS.entrySet()) {
				int columnIndex = reader.getIndex(attributeHeader.getValue());
				if (columnIndex < 0) {
					continue;
				}
				String headerValue = reader.get(columnIndex);
				group.getMap().put(attributeHeader.getKey(), 
						parseGroupValue(attributeHeader.getKey(), headerValue));
			}	 
			getAddressBook().addGroup(group); 	
		}
	}

	@Override
	public void close() {
		if (reader != null) {
			reader.close();
		}
	}
	
	@Override
	public void read() throws AddressBookException {
		// These calls must follow the table order in the CSV, since each one continues from the
		// record where the previous one stopped.
		try {
			readModel();
			readUsers();
			readFaxGroups();
			readEmailGroups();
			readGroups();
		} catch (IOException e) {
			// Every I/O failure is reported with this same message.
			throw new AddressBookException("Error while reading Address Book from CSV");  
		}
	}

	/**
	 * Meant to be called after read(): before that, the attribute lists are empty and the model
	 * name is whatever the new AddressBook holds.
	 */
	public ModelSupportedAttributes getSupportedAttributes() {
		return new ModelSupportedAttributes(
				getAddressBook().getModelName(),
				userAttributes,
				faxGroupAttributes, 
				emailGroupAttributes,
				groupAttributes,
				getModelAdapters(getAddressBook().getModelName()),
				AddressBookCsvHelper.DEFAULT_TYPE_ADAPTERS_MAP);
	}
	
	/**
	 * Starts from a copy of the default attribute adapters and overlays this model's entries, so a
	 * model entry wins on a shared key. For a listed model the result has six entries: the three
	 * boolean defaults plus three filing-policy adapters. An unlisted or null name leaves only the
	 * three defaults.
	 */
	private Map<UserAttribute, IValueAdapter> getModelAdapters(String modelName) {
		Map<UserAttribute, IValueAdapter> result = new HashMap<UserAttribute, IValueAdapter>(
				AddressBookCsvHelper.DEFAULT_ATTR_ADAPTERS_MAP);
		Map<UserAttribute, IValueAdapter> modelAttributes =
				AddressBookCsvHelper.MODEL_ATTR_ADAPTERS_MAP.get(modelName);
		if (modelAttributes != null) {
			result.putAll(modelAttributes);
		}
		return result;
	}
}
