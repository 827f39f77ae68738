/*
 * Holds the name tables shared by AddressBookJsonReader and AddressBookJsonWriter. For each
 * section there is a map from model attribute to JSON field name, plus one map from section to the
 * name of its top-level array. The reader and writer both walk these maps, so changing any name
 * alters the JSON produced and the JSON expected in the same way. An attribute left out of a map
 * is neither read nor written.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.json;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.Group.GroupAttribute;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.User.UserAttribute;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AddressBookJsonHelper {

    /**
     * The four top-level sections of the JSON document; TABLE_NAMES gives each one its array key.
     */
    static enum TableName {
        USERS,
        FAXGROUPS,
        EMAILGROUPS,
        GROUPS
    };

    /**
     * Insertion order is the order in which the reader fills, and the writer emits, each user's
     * fields; ID travels under "speedNo".
     */
    static final Map<UserAttribute, String> USER_HEADERS = new LinkedHashMap<UserAttribute, String>() {
        {
            put(UserAttribute.ID, "speedNo");
            put(UserAttribute.USERNAME, "userName");
            put(UserAttribute.FAX, "fax");
            put(UserAttribute.EMAIL, "email");
            put(UserAttribute.SMBADDRESS, "smbAddress");
            put(UserAttribute.SMBPORT, "smbPort");
            put(UserAttribute.SMBANONYMOUS, "smbAnonymous");
            put(UserAttribute.SMBID, "smbId");
            put(UserAttribute.SMBPASSWORD, "smbPassword");
            put(UserAttribute.SMBDOMAIN, "smbDomain");
            put(UserAttribute.SMBSHAREDFOLDER, "smbSharedFolder");
            put(UserAttribute.SMBFILEPREFIX, "smbFilePrefix");
            put(UserAttribute.SMBFILINGPOLICY, "smbFilingPolicy");
            put(UserAttribute.SMBFOLDERPOLICY, "smbFolderPolicy");
            put(UserAttribute.SMBFOLDERDATE, "smbFolderDate");
            put(UserAttribute.SMB_MULTI_FOLDER_POLICY, "smbMultipleFolderPolicy");
            put(UserAttribute.SMB_FOLDER_CREATION_CYCLE, "smbFolderCreationCycle");
            put(UserAttribute.SMB_USE_LOGIN_NAME, "smbUseLoginName");
            put(UserAttribute.FTPADDRESS, "ftpAddress");
            put(UserAttribute.FTPPORT, "ftpPort");
            put(UserAttribute.FTPANONYMOUS, "ftpAnonymous");
            put(UserAttribute.FTPID, "ftpId");
            put(UserAttribute.FTPPASSWORD, "ftpPassword");
            put(UserAttribute.FTP_DOMAIN, "ftpDomain");
            put(UserAttribute.FTPSHAREDFOLDER, "ftpSharedFolder");
            put(UserAttribute.FTPFILEPREFIX, "ftpFilePrefix");
            put(UserAttribute.FTPFILINGPOLICY, "ftpFilingPolicy");
            put(UserAttribute.FTPFOLDERPOLICY, "ftpFolderPolicy");
            put(UserAttribute.FTPFOLDERDATE, "ftpFolderDate");
            put(UserAttribute.FTP_MULTI_FOLDER_POLICY, "ftpMultipleFolderPolicy");
            put(UserAttribute.FTP_FOLDER_CREATION_CYCLE, "ftpFolderCreationCycle");
            put(UserAttribute.FTP_USE_LOGIN_NAME, "ftpUseLoginName");
            put(UserAttribute.WEBDAV_ADDRESS, "webdavAddress");
            put(UserAttribute.WEBDAV_PORT, "webdavPort");
            put(UserAttribute.WEBDAV_SSL, "webdavSSL");
            put(UserAttribute.WEBDAV_ID, "webdavID");
            put(UserAttribute.WEBDAV_PASSWORD, "webdavPassword");
            put(UserAttribute.WEBDAV_SHARED_FOLDER, "webdavSharedFolder");
            put(UserAttribute.WEBDAV_FILE_PREFIX, "webdavFilePrefix");
            put(UserAttribute.WEBDAV_FILING_POLICY, "webdavFilingPolicy");
            put(UserAttribute.WEBDAV_MULTIPLE_FOLDER_POLICY, "webdavMultipleFolderPolicy");
            put(UserAttribute.WEBDAV_FOLDER_CREATION_CYCLE, "webdavFolderCreationCycle");
            put(UserAttribute.WEBDAV_USE_LOGIN_NAME, "webdavUseLoginName");
            put(UserAttribute.FAVORITE, "favorite");
        }
    };

    /**
     * Fax groups carry three fields; ID again uses "speedNo", and "users" is read as text or as a
     * long depending on Group.TYPES.
     */
    static final Map<GroupAttribute, String> FAX_GROUP_HEADERS = new LinkedHashMap<GroupAttribute, String>() {
        {
            put(GroupAttribute.ID, "speedNo");
            put(GroupAttribute.NAME, "name");
            put(GroupAttribute.USERS, "users");
        }
    };

    /**
     * Same fields as the fax group map but a separate instance, so either section's JSON names can
     * change on their own.
     */
    static final Map<GroupAttribute, String> EMAIL_GROUP_HEADERS = new LinkedHashMap<GroupAttribute, String>() {
        {
            put(GroupAttribute.ID, "speedNo");
            put(GroupAttribute.NAME, "name");
            put(GroupAttribute.USERS, "users");
        }
    };

    /**
     * Same three fields again for plain groups, kept as a separate map like the other two.
     */
    static final Map<GroupAttribute, String> GROUP_HEADERS = new LinkedHashMap<GroupAttribute, String>() {
        {
            put(GroupAttribute.ID, "speedNo");
            put(GroupAttribute.NAME, "name");
            put(GroupAttribute.USERS, "users");
        }
    };

    /**
     * Only looked up by key, so an unordered HashMap is enough; these are the array names the
     * reader requires and the writer creates.
     */
    static final Map<TableName, String> TABLE_NAMES = new HashMap<TableName, String>() {
        {
            put(TableName.USERS, "users");
            put(TableName.FAXGROUPS, "faxGroups");
            put(TableName.EMAILGROUPS, "emailGroups");
            put(TableName.GROUPS, "groups");
        }
    };
}
