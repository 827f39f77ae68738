/* Stand-in for the platform API type net.xoaframework.ext.types.ISnmpV1ConnectionSetting (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

/** SNMP v1 connection settings. */
public interface ISnmpV1ConnectionSetting extends IConnectionSetting, ISnmpManagementAgentSetting {

    String getGetCommunityName();

    String getSetCommunityName();

    int getRetryCount();

    int getTimeOutValue();

    boolean isSnmpEnabled();

    boolean isTrapsEnabled();
}
