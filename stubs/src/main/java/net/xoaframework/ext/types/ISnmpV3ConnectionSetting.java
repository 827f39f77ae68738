/* Stand-in for the platform API type net.xoaframework.ext.types.ISnmpV3ConnectionSetting (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

/** SNMP v3 (user based security model) connection settings. */
public interface ISnmpV3ConnectionSetting extends IConnectionSetting, ISnmpManagementAgentSetting {

    /** Authentication protocols. */
    enum SnmpV3AuthProtocolEnum {
        MD5, SHA
    }

    /** Privacy (encryption) protocols. */
    enum SnmpV3PrivacyProtocolEnum {
        DES, DES3, AES128, AES192, AES256
    }

    /** Security levels: none, authentication only, authentication and privacy. */
    enum SnmpV3SecurityModeEnum {
        NONE, AUTH_NO_PRIV, AUTH_PRIV
    }

    String getAuthenticationPassword();

    SnmpV3AuthProtocolEnum getAuthenticationProtocol();

    String getContextName();

    SnmpV3PrivacyProtocolEnum getPrivacyProtocol();

    String getPrivatePassword();

    SnmpV3SecurityModeEnum getSecurityMode();

    String getUserName();

    int getRetryCount();

    int getTimeOutValue();

    boolean isSnmpEnabled();

    boolean isTrapsEnabled();
}
