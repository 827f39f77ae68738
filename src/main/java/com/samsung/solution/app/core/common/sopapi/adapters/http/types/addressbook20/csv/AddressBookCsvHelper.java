/*
 * Holds the fixed lookup tables the CSV address book reader uses: for each user and group table,
 * an ordered map from attribute to the exact column header text, plus value adapters chosen per
 * attribute, per model name and per value type. Every top-level map is built once in a static
 * initializer and exposed through Collections.unmodifiableMap, so all reader instances share the
 * same tables. The header maps are LinkedHashMaps, so iterating them yields attributes in
 * insertion order. That order is the order in which the reader checks columns and records which
 * attributes a CSV supports.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.csv;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.BooleanValueAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.Group.GroupAttribute;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.IValueAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.SmbFtpFilingPolicyAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.User.UserAttribute;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.User.ValueType;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.WebDavFilingPolicyAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds only package-private static tables; the reader in the same package reads these fields
 * directly.
 */
public class AddressBookCsvHelper {
	/**
	 * Header text is matched exactly against the CSV header row, so changing a string here changes
	 * which column the reader finds, and an attribute whose header is absent is simply not read.
	 */
	static final Map<UserAttribute, String> USER_HEADERS;
	static final Map<GroupAttribute, String> FAX_GROUP_HEADERS;
	static final Map<GroupAttribute, String> EMAIL_GROUP_HEADERS;
	static final Map<GroupAttribute, String> GROUP_HEADERS;
	
	static {
		// Insertion order below is the iteration order; it does not have to match the column order
		// in the CSV, because the reader finds columns by name.
		Map<UserAttribute, String> userHeadersMap 
				= new LinkedHashMap<UserAttribute, String>();
		// The parsed value is stored under the attribute key, not under the header text, so ID
		// values come from the "Speed No" column.
		userHeadersMap.put(UserAttribute.ID, "Speed No");
		userHeadersMap.put(UserAttribute.USERNAME, "User Name");
		userHeadersMap.put(UserAttribute.FAX, "Fax");
		userHeadersMap.put(UserAttribute.EMAIL, "Email");
		userHeadersMap.put(UserAttribute.SMBADDRESS, "SMB Address");
		userHeadersMap.put(UserAttribute.SMBPORT, "SMB Port");
		userHeadersMap.put(UserAttribute.SMBANONYMOUS, "SMB Anonymous");
		userHeadersMap.put(UserAttribute.SMBID, "SMB ID");
		userHeadersMap.put(UserAttribute.SMBPASSWORD, "SMB Password");
		userHeadersMap.put(UserAttribute.SMBDOMAIN, "SMB Domain");
		userHeadersMap.put(UserAttribute.SMBSHAREDFOLDER, "SMB Shared Folder");
		userHeadersMap.put(UserAttribute.SMBFILEPREFIX, "SMB File Prefix");
		userHeadersMap.put(UserAttribute.SMBFILINGPOLICY, "SMB Filing Policy");
		userHeadersMap.put(UserAttribute.SMBFOLDERPOLICY, "SMB Folder Policy");
		userHeadersMap.put(UserAttribute.SMBFOLDERDATE, "SMB Folder Date");
		userHeadersMap.put(UserAttribute.SMB_MULTI_FOLDER_POLICY,
				"SMB Multiple Folder Policy");
		userHeadersMap.put(UserAttribute.SMB_FOLDER_CREATION_CYCLE,
				"SMB Folder Creation Cycle");
		userHeadersMap.put(UserAttribute.SMB_USE_LOGIN_NAME,
				"SMB Use Login Name");
		userHeadersMap.put(UserAttribute.FTPADDRESS, "FTP Address");
		userHeadersMap.put(UserAttribute.FTPPORT, "FTP Port");
		userHeadersMap.put(UserAttribute.FTPANONYMOUS, "FTP Anonymous");
		userHeadersMap.put(UserAttribute.FTPID, "FTP ID");
		userHeadersMap.put(UserAttribute.FTPPASSWORD, "FTP Password");
		userHeadersMap.put(UserAttribute.FTP_DOMAIN, "FTP Domain");
		userHeadersMap.put(UserAttribute.FTPSHAREDFOLDER, "FTP Shared Folder");
		userHeadersMap.put(UserAttribute.FTPFILEPREFIX, "FTP File Prefix");
		userHeadersMap.put(UserAttribute.FTPFILINGPOLICY, "FTP Filing Policy");
		userHeadersMap.put(UserAttribute.FTPFOLDERPOLICY, "FTP Folder Policy");
		userHeadersMap.put(UserAttribute.FTPFOLDERDATE, "FTP Folder Date");
		userHeadersMap.put(UserAttribute.FTP_MULTI_FOLDER_POLICY,
				"FTP Multiple Folder Policy");
		userHeadersMap.put(UserAttribute.FTP_FOLDER_CREATION_CYCLE,
				"FTP Folder Creation Cycle");
		userHeadersMap.put(UserAttribute.FTP_USE_LOGIN_NAME,
				"FTP Use Login Name");
		userHeadersMap.put(UserAttribute.WEBDAV_ADDRESS, "Webdav Address");
		userHeadersMap.put(UserAttribute.WEBDAV_PORT, "Webdav Port");
		userHeadersMap.put(UserAttribute.WEBDAV_SSL, "Webdav SSL");
		userHeadersMap.put(UserAttribute.WEBDAV_ID, "Webdav ID");
		userHeadersMap.put(UserAttribute.WEBDAV_PASSWORD, "Webdav Password");
		userHeadersMap.put(UserAttribute.WEBDAV_SHARED_FOLDER,
				"Webdav Shared Folder");
		userHeadersMap.put(UserAttribute.WEBDAV_FILE_PREFIX,
				"Webdav File Prefix");
		userHeadersMap.put(UserAttribute.WEBDAV_FILING_POLICY,
				"Webdav Filing Policy");
		userHeadersMap.put(UserAttribute.WEBDAV_MULTIPLE_FOLDER_POLICY,
				"Webdav Multiple Folder Policy");
		userHeadersMap.put(UserAttribute.WEBDAV_FOLDER_CREATION_CYCLE,
				"Webdav Folder Creation Cycle");
		userHeadersMap.put(UserAttribute.WEBDAV_USE_LOGIN_NAME,
				"Webdav Use Login Name");
		userHeadersMap.put(UserAttribute.FAVORITE, "Favorite");
		// After wrapping, any put call throws UnsupportedOperationException, so the table cannot
		// change after class initialization.
		USER_HEADERS = Collections.unmodifiableMap(userHeadersMap);
		
		Map<GroupAttribute, String> faxGroupsMap
				= new LinkedHashMap<GroupAttribute, String>();
		// The three group tables use the same attributes and the same name and member headers;
		// only the ID header text differs per table.
		faxGroupsMap.put(GroupAttribute.ID, "Fax Group Speed No");
		faxGroupsMap.put(GroupAttribute.NAME, "Group Name");
		faxGroupsMap.put(GroupAttribute.USERS, "Individual Speed No");
		FAX_GROUP_HEADERS = Collections.unmodifiableMap(faxGroupsMap);
		
		Map<GroupAttribute, String> emailGroupsMap 
				= new LinkedHashMap<GroupAttribute, String>();
		emailGroupsMap.put(GroupAttribute.ID, "Email Group Speed No");
		emailGroupsMap.put(GroupAttribute.NAME, "Group Name");
		emailGroupsMap.put(GroupAttribute.USERS, "Individual Speed No");
		EMAIL_GROUP_HEADERS = Collections.unmodifiableMap(emailGroupsMap);
		
		Map<GroupAttribute, String> groupsMap 
				= new LinkedHashMap<GroupAttribute, String>();
		groupsMap.put(GroupAttribute.ID, "Group Speed No");
		groupsMap.put(GroupAttribute.NAME, "Group Name");
		groupsMap.put(GroupAttribute.USERS, "Individual Speed No");
		GROUP_HEADERS = Collections.unmodifiableMap(groupsMap);
	}
	
	/**
	 * Adapters are looked up in layers: DEFAULT_ATTR_ADAPTERS_MAP gives per-attribute defaults,
	 * MODEL_ATTR_ADAPTERS_MAP adds or replaces entries for listed model names, and
	 * DEFAULT_TYPE_ADAPTERS_MAP covers values by type.
	 */
	static final Map<String, Map<UserAttribute, IValueAdapter>> MODEL_ATTR_ADAPTERS_MAP;
	static final Map<UserAttribute, IValueAdapter> DEFAULT_ATTR_ADAPTERS_MAP;
	static final Map<ValueType, IValueAdapter> DEFAULT_TYPE_ADAPTERS_MAP;
	
	static {
		// One map instance holds the filing-policy adapters, and the SMB and FTP entries each get
		// their own SmbFtpFilingPolicyAdapter object.
		Map<UserAttribute, IValueAdapter> multipleFolderPolicyValues = 
	            new HashMap<UserAttribute, IValueAdapter>();
	    multipleFolderPolicyValues.put(
	            UserAttribute.SMBFILINGPOLICY, new SmbFtpFilingPolicyAdapter());
	    multipleFolderPolicyValues.put(
	            UserAttribute.FTPFILINGPOLICY, new SmbFtpFilingPolicyAdapter());
	    multipleFolderPolicyValues.put(
	            UserAttribute.WEBDAV_FILING_POLICY, new WebDavFilingPolicyAdapter());
	    
		Map<String, Map<UserAttribute, IValueAdapter>> modelValuesMap 
				= new HashMap<String, Map<UserAttribute, IValueAdapter>>();
		// All five model names map to the same map instance, so each listed model gets the same
		// three filing-policy adapters, while a model name not listed here gets none of them.
		modelValuesMap.put("CLX-9350", multipleFolderPolicyValues);
		modelValuesMap.put("CLX-9250", multipleFolderPolicyValues);
		modelValuesMap.put("CLX-8040", multipleFolderPolicyValues);
		modelValuesMap.put("CLX-8030", multipleFolderPolicyValues);
		modelValuesMap.put("SCX-8240", multipleFolderPolicyValues);
		MODEL_ATTR_ADAPTERS_MAP = Collections.unmodifiableMap(modelValuesMap);
		
		// These three attributes get a BooleanValueAdapter for every model; the reader copies this
		// map first and then lets model entries replace entries with the same key.
		Map<UserAttribute, IValueAdapter> defaultAttributeValues = new HashMap<UserAttribute, IValueAdapter>();
		defaultAttributeValues.put(UserAttribute.SMBANONYMOUS, new BooleanValueAdapter());
		defaultAttributeValues.put(UserAttribute.FTPANONYMOUS, new BooleanValueAdapter());
		defaultAttributeValues.put(UserAttribute.FAVORITE, new BooleanValueAdapter());
		DEFAULT_ATTR_ADAPTERS_MAP = Collections.unmodifiableMap(defaultAttributeValues);
		
		// Keyed by value type rather than by attribute, and it covers only BOOLEAN and LONG.
		Map<ValueType, IValueAdapter> defaultValues = new HashMap<ValueType, IValueAdapter>();
		defaultValues.put(ValueType.BOOLEAN, new BooleanValueAdapter());
		defaultValues.put(ValueType.LONG, new LongValueAdapter());
		DEFAULT_TYPE_ADAPTERS_MAP = Collections.unmodifiableMap(defaultValues);
	}
}
