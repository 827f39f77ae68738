/*
 * Builds empty instances of every class in the user request and response tree for JAXB to use
 * while unmarshalling. That tree runs from JACRequest and JACResponse through Security, Users,
 * Local and LDAP down to the user, URL and permission types. Each method calls a no-argument
 * constructor and keeps no state.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	public JACRequest createJACRequest() {
		return new JACRequest();
	}

	public LdapUser createLdapUser() {
		return new LdapUser();
	}

	public LdapUrl createLdapUrl() {
		return new LdapUrl();
	}

	public Permissions createPermissions() {
		return new Permissions();
	}

	public Permission createPermission() {
		return new Permission();
	}

	public LDAP createLDAP() {
		return new LDAP();
	}

	public JACResponse createJACResponse() {
		return new JACResponse();
	}

	public Local createLocal() {
		return new Local();
	}

	public LocalUser createLocalUser() {
		return new LocalUser();
	}

	public Users createUsers() {
		return new Users();
	}

	public Security createSecurity() {
		return new Security();
	}

}
