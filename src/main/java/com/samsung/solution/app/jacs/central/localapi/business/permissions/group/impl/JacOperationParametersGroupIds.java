package com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacOperationParametersGroupIds;

/**
 * Links one user group to the parameter set of a group permission operation.
 */
public class JacOperationParametersGroupIds implements IJacOperationParametersGroupIds {

	/**
	 * Null until saved; links from create are equal only to themselves until then.
	 */
	private Long id;
	private Long operationParameterId;
	private Long groupId;

	/**
	 * Links the group to the parameter set.
	 */
	public static JacOperationParametersGroupIds create(Long operationParameterId, Number groupId) {
		JacOperationParametersGroupIds link = new JacOperationParametersGroupIds();
		link.setOperationParameterId(operationParameterId);
		// Any Number is narrowed with longValue, dropping a fraction (3.7 becomes 3). A null group
		// stays null.
		link.setGroupId(groupId == null ? null : Long.valueOf(groupId.longValue()));
		return link;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public Long getOperationParameterId() {
		return operationParameterId;
	}

	@Override
	public void setOperationParameterId(Long operationParameterId) {
		this.operationParameterId = operationParameterId;
	}

	@Override
	public Long getGroupId() {
		return groupId;
	}

	@Override
	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	/**
	 * Two instances are equal when they carry the same non-null id; unsaved ones compare by identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof JacOperationParametersGroupIds)) {
			return false;
		}
		JacOperationParametersGroupIds other = (JacOperationParametersGroupIds) obj;
		// Without an id an instance equals only itself.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// The id hash once set, the identity hash before, matching equals.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

}
