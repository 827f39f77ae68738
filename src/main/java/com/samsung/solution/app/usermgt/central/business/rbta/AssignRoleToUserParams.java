/*
 * Holds the role id list that Jackson reads from an assign-role rule's JSON payload.
 */
package com.samsung.solution.app.usermgt.central.business.rbta;

import java.util.List;

public class AssignRoleToUserParams {
	
	private List<Number> roles;

	public List<Number> getRoles() {
		return roles;
	}

	public void setRoles(List<Number> roles) {
		this.roles = roles;
	}
	
}
