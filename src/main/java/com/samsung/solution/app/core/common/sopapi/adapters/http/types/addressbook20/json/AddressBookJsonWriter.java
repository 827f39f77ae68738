/*
 * Serializes an AddressBook to JSON. write builds a fresh JSONObject holding four arrays, one each
 * for users, fax groups, email groups and plain groups, under the names in
 * AddressBookJsonHelper.TABLE_NAMES. Each item becomes an object whose keys are the field names
 * from the matching header map and whose values are taken unchanged from the item's attribute map,
 * so naming mirrors AddressBookJsonReader. The finished text is appended to a PrintWriter in one
 * call, and close flushes and closes it.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.json;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBook;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookException;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookWriter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.Group;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.Group.GroupAttribute;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.User;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.User.UserAttribute;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Map.Entry;

public class AddressBookJsonWriter extends AddressBookWriter {

    /**
     * PrintWriter does not throw IOException; write errors are only visible through checkError.
     */
    PrintWriter writer;
    /**
     * Rebuilt on every write call so a second book does not inherit the previous one's arrays.
     */
    JSONObject jsonObject;
    
    public AddressBookJsonWriter(Writer writer) {
        this.writer = new PrintWriter(writer);
    }

    private void writeModel() {
        //Not used for JSON file
    }

    /**
     * Every header attribute is emitted for every user, taking the raw stored object, so values
     * keep whatever types the user map holds.
     */
    private void writeUsers() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (User user : getAddressBook().getUsers()) {
            JSONObject userItem = new JSONObject();
            for (Entry<UserAttribute, String> e : AddressBookJsonHelper.USER_HEADERS.entrySet()) {
                Object value = user.getMap().get(e.getKey());
                userItem.put(e.getValue(), value);
            }
            jsonArray.add(userItem);
        }
        jsonObject.put(AddressBookJsonHelper.TABLE_NAMES.get(AddressBookJsonHelper.TableName.USERS), jsonArray);

    }

    /**
     * Same pattern as writeUsers for fax groups; unlike the CSV writer, no row limit applies.
     */
    private void writeFaxGroups() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (Group group : getAddressBook().getFaxGroups()) {
            JSONObject groupItem = new JSONObject();            
            for (Entry<GroupAttribute, String> e : AddressBookJsonHelper.FAX_GROUP_HEADERS.entrySet()) {
                groupItem.put(e.getValue(), group.getMap().get(e.getKey()));
            }
            jsonArray.add(groupItem);
        }
        jsonObject.put(AddressBookJsonHelper.TABLE_NAMES.get(AddressBookJsonHelper.TableName.FAXGROUPS), jsonArray);
    }

    /**
     * Same pattern for email groups under their own array name.
     */
    private void writeEmailGroups() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (Group group : getAddressBook().getEmailGroups()) {
            JSONObject groupItem = new JSONObject();
            for (Entry<GroupAttribute, String> e : AddressBookJsonHelper.EMAIL_GROUP_HEADERS.entrySet()) {
                groupItem.put(e.getValue(), group.getMap().get(e.getKey()));
            }
            jsonArray.add(groupItem);
        }
        jsonObject.put(AddressBookJsonHelper.TABLE_NAMES.get(AddressBookJsonHelper.TableName.EMAILGROUPS), jsonArray);
    }

    /**
     * Same pattern for plain groups under their own array name.
     */
    private void writeGroups() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (Group group : getAddressBook().getGroups()) {
            JSONObject groupItem = new JSONObject();
            for (Entry<GroupAttribute, String> e : AddressBookJsonHelper.GROUP_HEADERS.entrySet()) {
                groupItem.put(e.getValue(), group.getMap().get(e.getKey()));
            }
            jsonArray.add(groupItem);
        }
        jsonObject.put(AddressBookJsonHelper.TABLE_NAMES.get(AddressBookJsonHelper.TableName.GROUPS), jsonArray);
    }

    @Override
    public void write(AddressBook book) throws AddressBookException {

        setAddressBook(book);
        jsonObject = new JSONObject();
        try {
            writeModel();
            writeUsers();
            writeFaxGroups();
            writeEmailGroups();
            writeGroups();
            // The PrintWriter has no autoflush here, so the text may stay buffered until close.
            writer.append(jsonObject.toString());
        } catch (JSONException e) {
            throw new AddressBookException("Can not write CSV");
        }
    }

    @Override
    public void close() {
        writer.close();
    }

}
