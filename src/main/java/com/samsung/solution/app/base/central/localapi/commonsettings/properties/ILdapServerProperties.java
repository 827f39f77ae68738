/*
 * Empty interface with no members, so implementing it requires no methods.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.properties;

public interface ILdapServerProperties {
}
