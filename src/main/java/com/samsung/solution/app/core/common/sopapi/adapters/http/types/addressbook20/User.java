/*
 * Holds one address book user as a map from UserAttribute to a value object, while TYPES records
 * the value type each attribute carries. ModelSupportedAttributes.getValueAdapter reads TYPES to
 * choose an adapter when it has none for the attribute itself, so the type recorded here decides
 * how a value becomes a string. getMap returns the live map, so callers fill and read it in place.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class User implements Serializable{

	/**
	 * Each constant here has an entry in TYPES; a new constant needs one too, or getValueAdapter
	 * would look up a null type.
	 */
	public enum UserAttribute {
		ID,
		USERNAME,
		FAX,
		EMAIL,
		SMBADDRESS,
		SMBPORT,
		SMBANONYMOUS,
		SMBID,
		SMBPASSWORD,
		SMBDOMAIN,
		SMBSHAREDFOLDER,
		SMBFILEPREFIX,
		SMBFILINGPOLICY,
		SMBFOLDERPOLICY,
		SMBFOLDERDATE,
		SMB_MULTI_FOLDER_POLICY,
		SMB_FOLDER_CREATION_CYCLE,
		SMB_USE_LOGIN_NAME,
		FTPADDRESS,
		FTPPORT,
		FTPANONYMOUS,
		FTPID,
		FTPPASSWORD,
		FTP_DOMAIN,
		FTPSHAREDFOLDER,
		FTPFILEPREFIX,
		FTPFILINGPOLICY,
		FTPFOLDERPOLICY,
		FTPFOLDERDATE,
		FTP_MULTI_FOLDER_POLICY,
		FTP_FOLDER_CREATION_CYCLE,
		FTP_USE_LOGIN_NAME,
		WEBDAV_ADDRESS,
		WEBDAV_PORT,
		WEBDAV_SSL,
		WEBDAV_ID,
		WEBDAV_PASSWORD,
		WEBDAV_SHARED_FOLDER,
		WEBDAV_FILE_PREFIX,
		WEBDAV_FILING_POLICY,
		WEBDAV_MULTIPLE_FOLDER_POLICY,
		WEBDAV_FOLDER_CREATION_CYCLE,
		WEBDAV_USE_LOGIN_NAME,
		FAVORITE
	}
	
	/**
	 * A value type only selects an adapter; nothing in this class converts a stored value or
	 * checks it against its type.
	 */
	public enum ValueType {
		STRING,
		LONG,
		BOOLEAN
	}

	private static final long serialVersionUID = 2645499276506946939L;

	/**
	 * for each user attribute defines the value type
	 */
	public static final Map<UserAttribute, ValueType> TYPES = Collections.unmodifiableMap(
			new HashMap<UserAttribute, ValueType>() {
				private static final long serialVersionUID = -1144806818723287474L;
				{
					put(UserAttribute.ID, ValueType.LONG);
					put(UserAttribute.USERNAME, ValueType.STRING);
					put(UserAttribute.FAX, ValueType.STRING);
					put(UserAttribute.EMAIL, ValueType.STRING);
					put(UserAttribute.SMBADDRESS, ValueType.STRING);
					put(UserAttribute.SMBPORT, ValueType.LONG);
					put(UserAttribute.SMBANONYMOUS, ValueType.BOOLEAN);
					put(UserAttribute.SMBID, ValueType.STRING);
					put(UserAttribute.SMBPASSWORD, ValueType.STRING);
					put(UserAttribute.SMBDOMAIN, ValueType.STRING);
					put(UserAttribute.SMBSHAREDFOLDER, ValueType.STRING);
					put(UserAttribute.SMBFILEPREFIX, ValueType.STRING);
					// Filing policies are LONG, which matches SmbFtpFilingPolicyAdapter: it turns
					// 1L, 2L and 3L into labels and treats any other object as policy 1.
					put(UserAttribute.SMBFILINGPOLICY, ValueType.LONG);
					put(UserAttribute.SMBFOLDERPOLICY, ValueType.LONG);
					put(UserAttribute.SMBFOLDERDATE, ValueType.LONG);
					put(UserAttribute.SMB_MULTI_FOLDER_POLICY, ValueType.STRING);
					put(UserAttribute.SMB_FOLDER_CREATION_CYCLE, ValueType.STRING);
					put(UserAttribute.SMB_USE_LOGIN_NAME, ValueType.STRING);
					put(UserAttribute.FTPADDRESS, ValueType.STRING);
					put(UserAttribute.FTPPORT, ValueType.LONG);
					put(UserAttribute.FTPANONYMOUS, ValueType.BOOLEAN);
					put(UserAttribute.FTPID, ValueType.STRING);
					put(UserAttribute.FTPPASSWORD, ValueType.STRING);
					put(UserAttribute.FTP_DOMAIN, ValueType.STRING);
					put(UserAttribute.FTPSHAREDFOLDER, ValueType.STRING);
					put(UserAttribute.FTPFILEPREFIX, ValueType.STRING);
					put(UserAttribute.FTPFILINGPOLICY, ValueType.LONG);
					put(UserAttribute.FTPFOLDERPOLICY, ValueType.LONG);
					put(UserAttribute.FTPFOLDERDATE, ValueType.LONG);
					put(UserAttribute.FTP_MULTI_FOLDER_POLICY, ValueType.STRING);
					put(UserAttribute.FTP_FOLDER_CREATION_CYCLE, ValueType.STRING);
					put(UserAttribute.FTP_USE_LOGIN_NAME, ValueType.STRING);
					put(UserAttribute.WEBDAV_ADDRESS, ValueType.STRING);
					put(UserAttribute.WEBDAV_PORT, ValueType.LONG);
					// WEBDAV_SSL is typed LONG, unlike SMBANONYMOUS and FTPANONYMOUS, which are
					// BOOLEAN, so it takes the adapter registered for LONG.
					put(UserAttribute.WEBDAV_SSL, ValueType.LONG);
					put(UserAttribute.WEBDAV_ID, ValueType.STRING);
					put(UserAttribute.WEBDAV_PASSWORD, ValueType.STRING);
					put(UserAttribute.WEBDAV_SHARED_FOLDER, ValueType.STRING);
					put(UserAttribute.WEBDAV_FILE_PREFIX, ValueType.STRING);
					put(UserAttribute.WEBDAV_FILING_POLICY, ValueType.LONG);
					put(UserAttribute.WEBDAV_MULTIPLE_FOLDER_POLICY, ValueType.STRING);
					put(UserAttribute.WEBDAV_FOLDER_CREATION_CYCLE, ValueType.STRING);
					put(UserAttribute.WEBDAV_USE_LOGIN_NAME, ValueType.STRING);
					put(UserAttribute.FAVORITE, ValueType.BOOLEAN);

				}
			});
	
	/**
	 * A missing key means the attribute is unset. Each value's class should match TYPES for its
	 * attribute, since adapters such as BooleanValueAdapter cast the value.
	 */
	private Map<UserAttribute, Object> map = new HashMap<UserAttribute, Object>();

	public Map<UserAttribute, Object> getMap() {
		return map;
	}
}
