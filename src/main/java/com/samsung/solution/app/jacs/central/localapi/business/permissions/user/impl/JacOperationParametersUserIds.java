package com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacOperationParametersUserIds;

/**
 * Links one user to the parameter set of a user permission operation.
 */
public class JacOperationParametersUserIds implements IJacOperationParametersUserIds {

	/**
	 * Null until saved; links from create are equal only to themselves until then.
	 */
	private Long id;
	private Long operationParameterId;
	private Long userId;

	/**
	 * Links the user to the parameter set.
	 */
	public static JacOperationParametersUserIds create(Long operationParameterId, Long userId) {
		JacOperationParametersUserIds link = new JacOperationParametersUserIds();
		link.setOperationParameterId(operationParameterId);
		// The user id is taken as a Long and stored without conversion.
		link.setUserId(userId);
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
	public Long getUserId() {
		return userId;
	}

	@Override
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * Two instances are equal when they carry the same non-null id; unsaved ones compare by identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof JacOperationParametersUserIds)) {
			return false;
		}
		JacOperationParametersUserIds other = (JacOperationParametersUserIds) obj;
		// Without an id an instance equals only itself.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// The id hash once set, the identity hash before, matching equals.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

}
