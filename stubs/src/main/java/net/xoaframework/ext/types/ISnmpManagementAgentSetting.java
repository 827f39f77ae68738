/* Stand-in for the platform API type net.xoaframework.ext.types.ISnmpManagementAgentSetting (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

/** Settings common to every SNMP agent connection (v1, v2c, v3): timeout and retries. */
public interface ISnmpManagementAgentSetting extends IConnectionSetting {

    int getRetryCount();

    int getTimeOutValue();
}
