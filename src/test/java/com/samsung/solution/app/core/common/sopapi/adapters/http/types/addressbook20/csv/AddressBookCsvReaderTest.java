/*
 * Checks that the address book CSV reader tells its tables apart by their header rows. The text
 * holds a model line, a user table, an empty fax group table, an email group table and a group
 * table. The rows of the last table must become the book's groups, while the email group row stays
 * an email group.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.csv;

import static org.junit.Assert.assertEquals;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBook;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.Group.GroupAttribute;

import org.junit.Test;

public class AddressBookCsvReaderTest {

    @Test
    public void lastTableRowsAreGroups() throws Exception {
        // A blank line ends each table. The fax group table has a header and no rows, so only the
        // email group (5, Mail) and the group (7, Team) give one row each.
        AddressBookCsvReader reader = new AddressBookCsvReader("Model\n"
                + "Speed No,User Name\n1,Ann\n\n"
                + "Fax Group Speed No,Group Name,Individual Speed No\n\n"
                + "Email Group Speed No,Group Name,Individual Speed No\n5,Mail,1\n\n"
                + "Group Speed No,Group Name,Individual Speed No\n7,Team,1\n");
        reader.read();
        AddressBook book = reader.getAddressBook();
        assertEquals(1, book.getEmailGroups().size());
        assertEquals(1, book.getGroups().size());
        // The group's values sit in a map keyed by GroupAttribute, and NAME holds the Group Name
        // column.
        assertEquals("Team", book.getGroups().get(0).getMap().get(GroupAttribute.NAME));
    }
}
