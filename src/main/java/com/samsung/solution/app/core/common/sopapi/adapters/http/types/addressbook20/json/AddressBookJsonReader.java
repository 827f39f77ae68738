/*
 * Parses a JSON document into a new AddressBook. read builds a JSONObject from the stored text and
 * sets the model name given to the constructor. It then fills users, fax groups, email groups and
 * plain groups from the four arrays named in AddressBookJsonHelper.TABLE_NAMES. For each array
 * element, every attribute in the matching header map is looked up by its JSON field name and
 * stored in the item's map, with a type-based default when lookup fails. A missing array or
 * unparseable text fails the whole read, while items added before the failure stay in the book.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.json;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBook;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookException;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookReader;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.Group;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.Group.GroupAttribute;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.User;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.User.UserAttribute;

import java.util.Map.Entry;

public class AddressBookJsonReader extends AddressBookReader {

    String data;
    /**
     * Set by read; null until then.
     */
    JSONObject jsonObject;
    String modelName;

    /**
     * The model name comes from the caller, not from the JSON.
     */
    public AddressBookJsonReader(String data, String modelName) {
        this.data = data;
        this.modelName = modelName;
        setAddressBook(new AddressBook());
    }

    /**
     * Without a model name the field stays null, so read sets a null model name on the book.
     */
    public AddressBookJsonReader(String data) {
        this.data = data;
        setAddressBook(new AddressBook());
    }
    
    private void readModel()  {
            getAddressBook().setModelName(modelName);
    }

    /**
     * Chooses the accessor from User.TYPES. When the accessor throws JSONException, as for a
     * missing field, the result is "", false or 0L instead of an error. For example, a user object
     * without "fax" gets "" if FAX is STRING, and any type other than STRING or BOOLEAN is read as
     * a long.
     */
    private Object parseUserValue(Entry<UserAttribute, String> e, JSONObject o) {
        String fieldName = e.getValue();        
        switch (User.TYPES.get(e.getKey())) {
        case STRING:
            try {
                return o.getString(fieldName);
            } catch (JSONException ex) {
            }
            return "";
        case BOOLEAN:
            try {
                return o.getBoolean(fieldName);
            } catch (JSONException ex) {
            }
            return false;
        default:
            try {
                return o.getLong(fieldName);
            } catch (JSONException ex) {
            }
            return 0l;
        }
    }

    /**
     * Both STRING and UNQUALIFIEDSTRING are read as text with "" as fallback; every other group
     * type is read as a long with 0L as fallback.
     */
    private Object parseGroupValue(Entry<GroupAttribute, String> e, JSONObject o) {
        String fieldName = e.getValue();
        switch (Group.TYPES.get(e.getKey())) {
        case STRING:
        case UNQUALIFIEDSTRING:
            try {
                return o.getString(fieldName);
            } catch (JSONException ex) {
            }
            return "";
        default:
            try {
                return o.getLong(fieldName);
            } catch (JSONException ex) {
            }
            return 0l;
        }
    }

    /**
     * Requires a "users" array. Each element is cast to JSONObject, so a non-object element throws
     * ClassCastException, which read does not catch. Every user gets an entry for every header
     * attribute, defaulted where absent.
     */
    private void readUsers() throws JSONException  {
        JSONArray jsonArray = jsonObject.getJSONArray(AddressBookJsonHelper.TABLE_NAMES.get(AddressBookJsonHelper.TableName.USERS));
        for (Object iter : jsonArray) {
            JSONObject userItem = (JSONObject) iter;
            User user = new User();
            for (Entry<UserAttribute, String> e : AddressBookJsonHelper.USER_HEADERS.entrySet()) {
                user.getMap().put(e.getKey(), parseUserValue(e, userItem));
            }
            getAddressBook().addUser(user);
        }
    }

    /**
     * Same pattern for the "faxGroups" array, using the fax group header map.
     */
    private void readFaxGroups() throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray(AddressBookJsonHelper.TABLE_NAMES.get(AddressBookJsonHelper.TableName.FAXGROUPS));
        for (Object iter : jsonArray) {
            JSONObject faxGroupItem = (JSONObject) iter;
            Group group = new Group();
            for (Entry<GroupAttribute, String> e : AddressBookJsonHelper.FAX_GROUP_HEADERS.entrySet()) {
                group.getMap().put(e.getKey(), parseGroupValue(e, faxGroupItem));
            }
            getAddressBook().addFaxGroup(group);
        }
    }

    /**
     * Same pattern for the "emailGroups" array and its header map.
     */
    private void readEmailGroups() throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray(AddressBookJsonHelper.TABLE_NAMES.get(AddressBookJsonHelper.TableName.EMAILGROUPS));
        for (Object iter : jsonArray) {
            JSONObject emailGroupItem = (JSONObject) iter;
            Group group = new Group();
            for (Entry<GroupAttribute, String> e : AddressBookJsonHelper.EMAIL_GROUP_HEADERS.entrySet()) {
                group.getMap().put(e.getKey(), parseGroupValue(e, emailGroupItem));
            }            
            getAddressBook().addEmailGroup(group);
        }
    }

    /**
     * Same pattern for the "groups" array and its header map.
     */
    private void readGroups() throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray(AddressBookJsonHelper.TABLE_NAMES.get(AddressBookJsonHelper.TableName.GROUPS));
        for (Object iter : jsonArray) {
            JSONObject groupItem = (JSONObject) iter;
            Group group = new Group();
            for (Entry<GroupAttribute, String> e : AddressBookJsonHelper.GROUP_HEADERS.entrySet()) {
                group.getMap().put(e.getKey(), parseGroupValue(e, groupItem));
            }
            getAddressBook().addGroup(group);
        }
    }

    @Override
    public void read() throws AddressBookException {
        try {
            jsonObject = new JSONObject(data);
            readModel();
            readUsers();
            readFaxGroups();
            readEmailGroups();
            readGroups();
        } catch (JSONException e) {
            throw new AddressBookException("Can not parse JSON");
        }
    }

    @Override
    public void close() {
        //Nothing to do here
    }

}
