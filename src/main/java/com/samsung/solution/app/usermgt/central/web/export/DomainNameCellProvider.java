/*
 * For an LDAP user, returns the address of the user's LDAP server and caches it by server id in
 * this instance, which is declared request-scoped. For any other user type, or an LDAP user
 * without a server id, it returns an empty string.
 */
package com.samsung.solution.app.usermgt.central.web.export;

import com.samsung.solution.app.usermgt.central.localapi.ILdapUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.util.PropertyConstants;

import java.util.HashMap;
import java.util.Map;

import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

import org.springframework.context.annotation.Scope;

@Scope("request")
public class DomainNameCellProvider implements ISpecialCellProvider {

	private ILdapUserManagementService ldapUserManagementService;
	/**
	 * Only successful lookups are stored, so an unknown server id is queried again for each user
	 * that has it.
	 */
	private final Map<Long, String> ldapNameCache = new HashMap<Long, String>();

	public DomainNameCellProvider() {

	}

	public DomainNameCellProvider(ILdapUserManagementService ldapUserManagementService) {
		this.ldapUserManagementService = ldapUserManagementService;
	}

	@Override
	public String getPropertyValue(Object obj) throws Exception {
		String result = "";
		IResource user = (IResource) obj;
		String type = user.getPropertyValue(PropertyConstants.USER_TYPE_PROPERTY);
		if (LdapUser.TYPE_ID.equals(type)) {
			Long ldapServerId = user.getPropertyValue(PropertyConstants.LDAP_USER_LDAP_SERVER_ID_PROPERTY);
			if (ldapServerId != null) {
				result = ldapNameCache.get(ldapServerId);
				if (result != null) {
					return result;
				}
				ILdapServerSettings ldapServer = ldapUserManagementService.getLdapServerById(ldapServerId);
				if (ldapServer != null) {
					result = ldapServer.getServerAddress();
					ldapNameCache.put(ldapServerId, result);
				}
				else {
					// Reset needed because the cache miss above left result null.
					result = "";
				}
			}
		}
		return result;
	}

	/**
	 * Used when the no-arg constructor is chosen; it must be called before any LDAP user is
	 * processed.
	 */
	public void setLdapUserManagementService(ILdapUserManagementService ldapUserManagementService) {
		this.ldapUserManagementService = ldapUserManagementService;
	}
}
