/*
 * Describes what an address book model supports: which user and group attributes it exchanges, how
 * many users and groups it may hold, and which IValueAdapter converts each user attribute to and
 * from a string. Adapter lookup tries the per-attribute map first, then the per-value-type map
 * through User.TYPES, then the shared pass-through adapter, so a model registers only its
 * exceptions. The static block builds the one predefined model, ADDRESS_BOOK_20_MODEL, with
 * default capacity limits.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModelSupportedAttributes {

	/**
	 * This is the last fallback in getValueAdapter; DefaultValueAdapter has no fields, so one
	 * instance serves every model.
	 */
	public static final IValueAdapter DEFAULT_VALUE_ADAPTER = new DefaultValueAdapter();
	/**
	 * These defaults apply to every instance until a setter overrides them: users get 500 and each
	 * group kind gets 499.
	 */
	private static final int DEFAULT_MAX_USERS_SUPPORTED = 500;
	private static final int DEFAULT_MAX_FAXGROUPS_SUPPORTED = 499;
	private static final int DEFAULT_MAX_EMAILGROUPS_SUPPORTED = 499;
	private static final int DEFAULT_MAX_GROUPS_SUPPORTED = 499;
	public static final ModelSupportedAttributes ADDRESS_BOOK_20_MODEL;
	
	private static final String GENERIC_ADDRESS_BOOK_20_MODEL = "Samsung generic 2.0";
	
	/**
	 * Keyed by value type, this map is consulted only when modelValueAdapters has no entry for the
	 * attribute, and it may be null.
	 */
	private final Map<User.ValueType, IValueAdapter> valueTypeAdapters;
	/**
	 * Per-attribute adapters here take precedence over the type-based ones; the map may be null.
	 */
	private Map<User.UserAttribute, IValueAdapter> modelValueAdapters;
	private String modelName;
	private List<User.UserAttribute>  userAttributes;
	private List<Group.GroupAttribute> faxGroupAttributes;
	private List<Group.GroupAttribute> emailGroupAttributes;
	private List<Group.GroupAttribute> groupAttributes;
	// Addressbook User count
	private int maxUsersSupported = DEFAULT_MAX_USERS_SUPPORTED;

	
	// Addressbook FaxGroup count
	private int maxFaxGroupSupported = DEFAULT_MAX_FAXGROUPS_SUPPORTED;

	// Addressbook EmailGroup count
	private int maxEmailGroupSupported = DEFAULT_MAX_EMAILGROUPS_SUPPORTED;

	// Addressbook Group count
	private int maxGroupSupported = DEFAULT_MAX_GROUPS_SUPPORTED;

	public ModelSupportedAttributes(
			String modelName,
			List<User.UserAttribute> userAttributes,
			List<Group.GroupAttribute> fgAttributes, 
			List<Group.GroupAttribute> egAttributes, 
			List<Group.GroupAttribute> gAttributes,
			Map<User.UserAttribute, IValueAdapter> modelAdapters,
			Map<User.ValueType, IValueAdapter> typeAdapters
	) {
		this.modelName=modelName;
		// The lists and maps are stored by reference, not copied, so later changes by the caller
		// show through the getters and getValueAdapter.
		this.userAttributes=userAttributes;
		this.faxGroupAttributes = fgAttributes;
		this.emailGroupAttributes = egAttributes;
		this.groupAttributes = gAttributes;
		this.modelValueAdapters = modelAdapters;
		this.valueTypeAdapters = typeAdapters;
	}

	public int getMaxUsersSupported() {
		return maxUsersSupported;
	}

	/**
	 * There is no range check, so any int, including zero or a negative number, becomes the limit.
	 */
	public void setMaxUsersSupported(int maxUsersSupported) {
		this.maxUsersSupported = maxUsersSupported;
	}

	public int getMaxFaxGroupSupported() {
		return maxFaxGroupSupported;
	}

	public void setMaxFaxGroupSupported(int maxFaxGroupSupported) {
		this.maxFaxGroupSupported = maxFaxGroupSupported;
	}

	public int getMaxEmailGroupSupported() {
		return maxEmailGroupSupported;
	}

	public void setMaxEmailGroupSupported(int maxEmailGroupSupported) {
		this.maxEmailGroupSupported = maxEmailGroupSupported;
	}

	public int getMaxGroupSupported() {
		return maxGroupSupported;
	}

	public void setMaxGroupSupported(int maxGroupSupported) {
		this.maxGroupSupported = maxGroupSupported;
	}

	public List<Group.GroupAttribute> getGroupAttributes() {
		return groupAttributes;
	}

	public List<User.UserAttribute> getUserAttributes() {
		return userAttributes;
	}

	public List<Group.GroupAttribute> getFaxGroupAttributes() {
		return faxGroupAttributes;
	}

	public List<Group.GroupAttribute> getEmailGroupAttributes() {
		return emailGroupAttributes;
	}

	public String getModelName() {
		return modelName;
	}

	/**
	 * The result is never null. Example: for SMBANONYMOUS with no per-attribute entry, the adapter
	 * registered for BOOLEAN is used; with both maps null, every attribute gets
	 * DEFAULT_VALUE_ADAPTER.
	 */
	public IValueAdapter getValueAdapter( User.UserAttribute attrName) {
		IValueAdapter result = null;
		if ( modelValueAdapters != null ) {
			IValueAdapter adapter = modelValueAdapters.get( attrName);
			if ( adapter != null ) {
				result = adapter;
			}
		}
		// fall back to the adapter registered for the attribute's value type
		if ( result == null && valueTypeAdapters != null ) {
			// Every UserAttribute constant has an entry in User.TYPES, so any non-null attribute
			// resolves to a real value type here.
			IValueAdapter adapter = valueTypeAdapters.get(User.TYPES.get(attrName));
			if ( adapter != null ) {
				result = adapter;
			}
		}
		if ( result == null ) {
			result = DEFAULT_VALUE_ADAPTER;
		}
		return result;
	}

	static {
		// The list keeps insertion order and holds 25 of the 44 user attributes; it leaves out
		// FTP_DOMAIN, FAVORITE, every WEBDAV_ attribute, and the underscore-named SMB_ and FTP_
		// policy attributes.
		List<User.UserAttribute> userAttributes = new ArrayList<User.UserAttribute>();
		{
			userAttributes.add(User.UserAttribute.ID);
			userAttributes.add(User.UserAttribute.USERNAME);
			userAttributes.add(User.UserAttribute.FAX);
			userAttributes.add(User.UserAttribute.EMAIL);
			userAttributes.add(User.UserAttribute.SMBADDRESS);
			userAttributes.add(User.UserAttribute.SMBPORT);
			userAttributes.add(User.UserAttribute.SMBANONYMOUS);
			userAttributes.add(User.UserAttribute.SMBID);
			userAttributes.add(User.UserAttribute.SMBPASSWORD);
			userAttributes.add(User.UserAttribute.SMBDOMAIN);
			userAttributes.add(User.UserAttribute.SMBSHAREDFOLDER);
			userAttributes.add(User.UserAttribute.SMBFILEPREFIX);
			userAttributes.add(User.UserAttribute.SMBFILINGPOLICY);
			userAttributes.add(User.UserAttribute.SMBFOLDERPOLICY);
			userAttributes.add(User.UserAttribute.SMBFOLDERDATE);
			userAttributes.add(User.UserAttribute.FTPADDRESS);
			userAttributes.add(User.UserAttribute.FTPPORT);
			userAttributes.add(User.UserAttribute.FTPANONYMOUS);
			userAttributes.add(User.UserAttribute.FTPID);
			userAttributes.add(User.UserAttribute.FTPPASSWORD);
			userAttributes.add(User.UserAttribute.FTPSHAREDFOLDER);
			userAttributes.add(User.UserAttribute.FTPFILEPREFIX);
			userAttributes.add(User.UserAttribute.FTPFILINGPOLICY);
			userAttributes.add(User.UserAttribute.FTPFOLDERPOLICY);
			userAttributes.add(User.UserAttribute.FTPFOLDERDATE);
		}
		// Fax and email groups get the same three attributes in the same order, but as separate
		// lists, so changing one leaves the other intact.
		List<Group.GroupAttribute> faxGroupAttributes = new ArrayList<Group.GroupAttribute>();
		{
			faxGroupAttributes.add(Group.GroupAttribute.ID);
			faxGroupAttributes.add(Group.GroupAttribute.NAME);
			faxGroupAttributes.add(Group.GroupAttribute.USERS);
		}
		List<Group.GroupAttribute> emailGroupAttributes = new ArrayList<Group.GroupAttribute>();
		{
			emailGroupAttributes.add(Group.GroupAttribute.ID);
			emailGroupAttributes.add(Group.GroupAttribute.NAME);
			emailGroupAttributes.add(Group.GroupAttribute.USERS);
		}
		
		// Because null is passed for the general group list and both adapter maps,
		// getGroupAttributes returns null for this model and getValueAdapter always falls back to
		// DEFAULT_VALUE_ADAPTER.
		ADDRESS_BOOK_20_MODEL = new ModelSupportedAttributes( GENERIC_ADDRESS_BOOK_20_MODEL, userAttributes, faxGroupAttributes, emailGroupAttributes, null, null, null);
	}
}
