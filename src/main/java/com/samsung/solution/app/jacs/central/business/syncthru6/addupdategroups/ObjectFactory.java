/*
 * Builds empty instances of the group request, response and permission binding classes for JAXB to
 * fill in while unmarshalling. Each method only calls the matching no-argument constructor and
 * keeps no state.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	public Group createGroup() {
		return new Group();
	}

	public Permissions createPermissions() {
		return new Permissions();
	}

	public Permission createPermission() {
		return new Permission();
	}

	public JACRequest createJACRequest() {
		return new JACRequest();
	}

	public Groups createGroups() {
		return new Groups();
	}

	public JACResponse createJACResponse() {
		return new JACResponse();
	}

}
