/*
 * Serializes an address book into CSV through the JavaCSV CsvWriter. The first record holds the
 * model name and an optional version. Users, fax groups, email groups and plain groups then each
 * follow as a header record plus data rows. The ModelSupportedAttributes passed to the constructor
 * decides which columns each section gets, how many rows it may hold, and which adapter turns each
 * user value into text. write stores the book, then calls the section writers in a fixed order;
 * they all share one CsvWriter and its force-qualifier flag, and each section relies on the
 * previous one having left its last row open.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.csv;

import com.csvreader.CsvWriter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBook;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookException;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookWriter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.Group;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.Group.GroupAttribute;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.IValueAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.ModelSupportedAttributes;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.User;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.User.UserAttribute;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;

public class AddressBookCsvWriter extends AddressBookWriter {

    final static String USER_SEPARATOR = ";";
    /**
     * Optional second cell of the first record; null leaves the model name alone on that line.
     */
    private final String versionString;
    /**
     * Shared by every section writer; write appends a cell, and a row ends only when endRecord or
     * writeRecord is called.
     */
    private final CsvWriter csvWriter;
    /**
     * Source of the column set, the per-section row limits and the user value adapters.
     */
    private final ModelSupportedAttributes modelSupportedAttributes;

    /**
     * The delimiter separates cells within a record; the given Writer is wrapped here and released
     * through close.
     */
    public AddressBookCsvWriter(Writer writer,
            ModelSupportedAttributes modelSupportedAttributes, char delimiter, String versionString) {
        this.modelSupportedAttributes = modelSupportedAttributes;
        this.versionString = versionString;
        csvWriter = new CsvWriter(writer, delimiter);
    }

    /**
     * Writes the first record, for example modelName,versionString with a comma delimiter, and
     * ends it so the sections start on a new line.
     */
    private void writeModel() throws IOException {
        csvWriter.write(getAddressBook().getModelName());
        if (versionString != null) {
            csvWriter.write(versionString);
        }
        csvWriter.endRecord();
    }

    private static boolean isNumber(String s) {
        try {
            Long.parseLong(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Builds an ordered subset of initialMap: iteration follows keys, and keys absent from
     * initialMap or mapped to null are dropped. For keys [FAX, ID, X] and a map holding ID and
     * FAX, the result is FAX then ID, which fixes both the header order and the cell order of
     * every row.
     */
    private <T> Map<T, String> extractValuesForKeys(Map<T, String> initialMap,
            Collection<T> keys) {
        Map<T, String> result = new LinkedHashMap<>();
        for (T key : keys) {
            String value = initialMap.get(key);
            if (value != null) {
                result.put(key, value);
            }
        }
        return result;
    }

    /**
     * Returns whatever adapter the model registers for the attribute, possibly null; writeUsers
     * turns null into an AddressBookException.
     */
    private IValueAdapter getValueAdapter(UserAttribute attribute) {
        return modelSupportedAttributes.getValueAdapter(attribute);
    }

    private void writeUsers(final ModelSupportedAttributes modelSupportedAttributes)
            throws IOException, AddressBookException {

        // Only attributes that the model supports and that have a CSV header name become columns.
        Map<UserAttribute, String> headers = extractValuesForKeys(
                AddressBookCsvHelper.USER_HEADERS, modelSupportedAttributes.getUserAttributes());
        // With no columns the users section is skipped entirely, header included.
        if (headers.isEmpty()) {
            return;
        }

        // The model record was already ended, so this yields an empty record: a blank line between
        // the model line and the user header.
        csvWriter.endRecord();

        String[] headerStr = headers.values().toArray(new String[headers.size()]);
        csvWriter.writeRecord(headerStr);

        ListIterator<User> it = getAddressBook().getUsers().listIterator();
        int currentItemsWritten = 0;
        // Rows stop at the model's user limit even if more users remain; with 5 users and a limit
        // of 3, only the first three are written. A limit of 0 or less leaves only the header.
        while (it.hasNext() && currentItemsWritten < modelSupportedAttributes.getMaxUsersSupported()) {
            User user = it.next();
            for (UserAttribute attribute : headers.keySet()) {
                // The adapter is looked up per attribute and per user; a missing one aborts the
                // whole write, and output already passed to the CsvWriter is not taken back.
                IValueAdapter valueAdapter = getValueAdapter(attribute);
                if (valueAdapter == null) {
                    throw new AddressBookException("Value Adapter not found");
                }

                String value = valueAdapter.getStringValue(user.getMap().get(attribute));
                // STRING-typed attributes are always quoted; other types are quoted by CsvWriter
                // only when their text needs it, such as when it contains the delimiter.
                csvWriter.setForceQualifier(User.TYPES.get(attribute) == User.ValueType.STRING);
                csvWriter.write(value);
                
            }
            // A record is ended only when another item follows, so the last written row stays open
            // and the next section's leading endRecord closes it. When the limit cuts the list
            // short, the row is ended here and that later endRecord produces a blank line instead.
            if (it.hasNext()) {
                csvWriter.endRecord();
            }
            currentItemsWritten++;
        }
        // Clears forced quoting so the next section's header record is not quoted.
        csvWriter.setForceQualifier(false);
    }

    private void writeFaxGroups(
            final ModelSupportedAttributes modelSupportedAttributes)
            throws IOException {

        // Same layout as the users section, but group values are rendered with toString instead of
        // an adapter, and the row limit is the model's fax group maximum.
        Map<GroupAttribute, String> headers = extractValuesForKeys(
                AddressBookCsvHelper.FAX_GROUP_HEADERS, modelSupportedAttributes.getFaxGroupAttributes());
        // An empty column set skips the section; the flag is cleared so later sections start
        // unquoted.
        if (headers.isEmpty()) {
            csvWriter.setForceQualifier(false);
            return;
        }

        // Closes the row left open by the users section, or adds a blank line if that section had
        // already ended its records.
        csvWriter.endRecord();

        String[] headerStr = headers.values().toArray(new String[headers.size()]);
        csvWriter.writeRecord(headerStr);

        ListIterator<Group> it = getAddressBook().getFaxGroups()
                .listIterator();
        int currentItemsWritten = 0;
        while (it.hasNext() && currentItemsWritten < modelSupportedAttributes.getMaxFaxGroupSupported()) {
            Group user = it.next();
            for (Group.GroupAttribute attribute : headers.keySet()) {
                // Because of toString, every header attribute needs a non-null value in each
                // group's map.
                String value = user.getMap().get(attribute).toString();
                csvWriter.setForceQualifier(Group.TYPES.get(attribute) == Group.ValueType.STRING);
                csvWriter.write(value);
           }
            if (it.hasNext()) {
                csvWriter.endRecord();
            }
            currentItemsWritten++;
        }
        csvWriter.setForceQualifier(false);
    }

    /**
     * Mirrors writeFaxGroups with the email group headers, list and limit.
     */
    private void writeEmailGroups(final ModelSupportedAttributes modelSupportedAttributes) throws IOException {
        Map<GroupAttribute, String> headers = extractValuesForKeys(
                AddressBookCsvHelper.EMAIL_GROUP_HEADERS, modelSupportedAttributes.getEmailGroupAttributes());
        if (headers.isEmpty()) {
            csvWriter.setForceQualifier(false);
            return;
        }

        csvWriter.endRecord();

        String[] headerStr = headers.values().toArray(new String[headers.size()]);
        csvWriter.writeRecord(headerStr);

        ListIterator<Group> it = getAddressBook().getEmailGroups().listIterator();
        int currentItemsWritten = 0;
        while (it.hasNext() && currentItemsWritten < modelSupportedAttributes.getMaxEmailGroupSupported()) {
            Group user = it.next();
            for (Group.GroupAttribute attribute : headers.keySet()) {
                String value = user.getMap().get(attribute).toString();
                csvWriter.setForceQualifier(Group.TYPES.get(attribute) == Group.ValueType.STRING);
                csvWriter.write(value);
           }
            if (it.hasNext()) {
                csvWriter.endRecord();
            }
            currentItemsWritten++;
        }
        csvWriter.setForceQualifier(false);
    }


    @Override
    public void write(AddressBook book) throws AddressBookException {
        setAddressBook(book);
        try {
            writeModel();
            writeUsers(modelSupportedAttributes);
            writeFaxGroups(modelSupportedAttributes);
            writeEmailGroups(modelSupportedAttributes);
            writeGroups(modelSupportedAttributes);
        } catch (IOException e) {
            throw new AddressBookException("Can not write CSV");
        }
    }

    /**
     * Last section; mirrors writeFaxGroups with the plain group headers, list and limit, so its
     * final row is left without a record delimiter.
     */
    private void writeGroups(final ModelSupportedAttributes modelSupportedAttributes) throws IOException {
        Map<GroupAttribute, String> headers = extractValuesForKeys(
                AddressBookCsvHelper.GROUP_HEADERS, modelSupportedAttributes.getGroupAttributes());
        if (headers.isEmpty()) {
            csvWriter.setForceQualifier(false);
            return;
        }

        csvWriter.endRecord();

        String[] headerStr = headers.values().toArray(new String[headers.size()]);
        csvWriter.writeRecord(headerStr);

        ListIterator<Group> it = getAddressBook().getGroups().listIterator();
        int currentItemsWritten = 0;
        while (it.hasNext() && currentItemsWritten < modelSupportedAttributes.getMaxGroupSupported()) {
            Group user = it.next();
            for (Group.GroupAttribute attribute : headers.keySet()) {
                String value = user.getMap().get(attribute).toString();
                csvWriter.setForceQualifier(Group.TYPES.get(attribute) == Group.ValueType.STRING);
                csvWriter.write(value);
            }
            if (it.hasNext()) {
                csvWriter.endRecord();
            }
            currentItemsWritten++;
        }
        csvWriter.setForceQualifier(false);
    }

    @Override
    public void close() {
        csvWriter.close();

    }

}
