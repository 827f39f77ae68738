/* Stand-in for the platform API type net.xoaframework.ext.types.ISnmpV2ConnectionSetting (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

/** SNMP v2c connection settings: the v1 settings (community names, timeout, retries). */
public interface ISnmpV2ConnectionSetting extends ISnmpV1ConnectionSetting {
}
