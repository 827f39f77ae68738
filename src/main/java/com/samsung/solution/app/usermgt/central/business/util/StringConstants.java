package com.samsung.solution.app.usermgt.central.business.util;

/**
 * Contains String constants (properties keys, etc).
 */
public final class StringConstants {
    /**
     * Identifier for the user management application.
     */
    public static final String USER_MANAGEMENT_ID = "UserManagement";

    // -- MesssageCode ------------------------------------------------------------------------------------------------

    /** Error message durning addUser when user is not found within the listing. */
    public static final String USERMANAGEMENT_ADDUSER_ERROR_INVALIDDOMAINUSER = "usermanagement.adduser.error.invaliddomainuser";

    /** Error message durning addUser when a local userId already exists. */
    public static final String USERMANAGEMENT_ADDUSER_ERROR_LOCALUSER_EXISTS = "usermanagement.adduser.error.deviceaccount.exists";

    /** Error message durning create Group where a Group already exists with same name. */
    public static final String USERMANAGEMENT_COMMON_ERROR_GROUPEXISTS = "usermanagement.creategroup.error.groupexists";

    /** Error message when moving a group into another group which already contains a group with the same name. */
    public static final String USERMANAGEMENT_COMMON_ERROR_SUBGROUPEXISTS = "usermanagement.movegroup.error.subgroupexists";

    /** Error message during create or updateUser where the user already exists. */
    public static final String USERMANAGEMENT_COMMON_ERROR_USEREXISTS = "usermanagement.common.error.userexists";

    /** Error message during create or updateRole where the role already exists. */
    public static final String USERMANAGEMENT_COMMON_ERROR_ROLEEXISTS = "usermanagement.common.error.roleexists";

    /** Error message when invalid group is trying to be created. */
    public static final String USERMANAGEMENT_COMMON_ERROR_INVALIDGROUP = "usermanagement.common.error.invalidgroup";

    /** Error message no Ldap Binding was found when importing LdapBinding login. */
    public static final String USERMANAGEMENT_ADDLDAPUSER_ERROR_COULDNTGETLDAPFORNAME = "usermanagement.addldapuser.error.couldntgetldapforname";

    /** Error message when trying to create a user with no user type. */
    public static final String USERMANAGEMENT_ADDUSER_ERROR_USERTYPEISNULL = "usermanagement.adduser.error.usertypeisnull";

    /** Error message when User was requested by ID and wasn't found. */
    public static final String USERMANAGEMENT_COMMON_ERROR_USERNOTFOUND = "usermanagement.common.error.usernotfound";

    /** Error message when a User to be updated is disabled. */
    public static final String USERMANAGEMENT_UPDATEUSER_ERROR_USERDISABLED = "usermanagement.updateuser.error.userdisabled";

    /** Error message when the current user tries to delete his own account. */
    public static final String USERMANAGEMENT_DELETEUSERS_ERROR_DELETING_YOURSELF = "usermanagement.deleteusers.error.deleting.yourself";

    /** Error message when a Group was requested by ID and wasn't found. */
    public static final String USERMANAGEMENT_COMMON_ERROR_GROUPNOTFOUND = "usermanagement.common.error.groupnotfound";

    /** Error message when a Role was requested by ID and wasn't found. */
    public static final String USERMANAGEMENT_UPDATEROLE_ERROR_ROLENOTFOUND = "usermanagement.updaterole.error.rolenotfound";
    
    /** Warning message when admin role is deleted. */
    public static final String USERMANAGEMENT_DELETEROLE_WARNING_ADMINDELETED = "usermanagement.deleterole.warning.admindeleted";
    
    /**    Error message when current password is wrong.. */
    public static final String USERMANAGEMENT_UPDATECURRENTPASSWORD_ERROR_INVALIDPASSWORD = "usermanagement.updatecurrentpassword.error.invalidpassword";

    /**  Error message when user is not local.. */
    public static final String USERMANAGEMENT_UPDATECURRENTPASSWORD_ERROR_USERNOTLOCAL = "usermanagement.updatecurrentpassword.error.usernotlocal";
    
    // -- End of MesssageCode -----------------------------------------------------------------------------------------

    public static final String AUTH_CONFIG_FILE_NAME = "user_default.properties";

    /** Property name for Super User Password. */
    public static final String SA_PASSWORD_PROPERTY_NAME = "SuperUserPassword";

    /** Property name for Super User account. */
    public static final String SA_ACCOUNT_PROPERTY_NAME = "SuperUserName";

    /** Default super user acccount. */
    public static final String DEFAULT_SA_ACCOUNT = "admin";

    /** Default super user name. */
    public static final String DEFAULT_SA_NAME = "Default Administrator";

    /**
     * Log texts for the two credential cases: a missing entry, where the account is left unchanged, and a
     * failed read of the properties file.
     */
    public static final String SA_CRIDENTIALS_NOT_FOUND_MSG = "Error while reading super user cridentials, the administrator account is left unchanged";
    public static final String SA_CRIDENTIALS_READING_ERROR_MSG = "Error while reading super user cridentials from properties file";

    // -- Event Logging Categories ------------------------------------------------------------------------------------

    public static final String EVENT_LOG_CATEGORY = "UserManagement";

    /** Name of the factory group with all users. */
    public static final String ALL_USERS_GROUP_NAME = "All Users";

    /** Name of the virtual group including all grouped users. */
    public static final String GROUPED_GROUP_NAME = "Grouped";
    /** Name of the virtual group including all ungrouped users. */
    public static final String UNGROUPED_GROUP_NAME = "Ungrouped";

    private StringConstants() {

    }

}
