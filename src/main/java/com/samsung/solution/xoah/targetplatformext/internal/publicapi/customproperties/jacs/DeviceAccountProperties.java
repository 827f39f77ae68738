/*
 * A serializable bean holding one device login of one user within one managed domain, plugged into
 * the user's extra properties through IPropertiesExtension. Its identity is the triple userId,
 * account and managedDomainResourceId. The stored id and the password play no part in equals or
 * hashCode, so two records that differ only in those fields are equal and collapse into one in a
 * set.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.jacs;

import java.io.Serializable;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.IPropertiesExtension;

/**
 * Device account of a user: the account name and password the user logs in with on the devices
 * of a managed domain. Stored as extra properties of the user.
 */
public class DeviceAccountProperties implements IPropertiesExtension, Serializable {

	private static final long serialVersionUID = -8230985237915329616L;

	/**
	 * Not part of equality, so a record with no id yet equals a stored copy that has the same
	 * user, account and domain.
	 */
	private Long id;

	private Long userId;

	private String account;

	private String password;

	private Long managedDomainResourceId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Long getManagedDomainResourceId() {
		return managedDomainResourceId;
	}

	public void setManagedDomainResourceId(Long managedDomainResourceId) {
		this.managedDomainResourceId = managedDomainResourceId;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DeviceAccountProperties)) {
			return false;
		}
		DeviceAccountProperties other = (DeviceAccountProperties) obj;
		// Compares only the three identity fields. Any field added here must also be added to
		// hashCode, or equal objects could hash differently.
		return equal(userId, other.userId) && equal(account, other.account)
				&& equal(managedDomainResourceId, other.managedDomainResourceId);
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, with null counting as 0, so equal objects always
		// give the same hash.
		int result = 17;
		result = 31 * result + (userId != null ? userId.hashCode() : 0);
		result = 31 * result + (account != null ? account.hashCode() : 0);
		result = 31 * result + (managedDomainResourceId != null ? managedDomainResourceId.hashCode() : 0);
		return result;
	}

	/**
	 * Equality that tolerates null: two nulls are equal, and a null never equals a value.
	 */
	private static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public String toString() {
		// The password is left out.
		return "DeviceAccountProperties [id=" + id + ", userId=" + userId + ", account=" + account
				+ ", managedDomainResourceId=" + managedDomainResourceId + "]";
	}
}
