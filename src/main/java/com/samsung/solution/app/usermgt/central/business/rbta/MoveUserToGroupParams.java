/*
 * Holds the target group id that Jackson reads from a move-to-group rule's JSON payload.
 */
package com.samsung.solution.app.usermgt.central.business.rbta;

public class MoveUserToGroupParams {

	private Long groupId;

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public Long getGroupId() {
		return groupId;
	}

}
