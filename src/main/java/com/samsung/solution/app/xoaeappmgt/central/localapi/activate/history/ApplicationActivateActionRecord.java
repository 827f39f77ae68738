/*
 * JPA entity that stores one activation action as a row of table eam_c_act_action, adding a
 * license serial value (lsn), an activation request and an activation key to the fields of the
 * inherited action record; toString appends these three to the parent's text.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "eam_c_act_action")
public class ApplicationActivateActionRecord extends
		XoaeAppMgtActionRecord {

	private static final long serialVersionUID = 660270776488812908L;

	/**
	 * Starts as an empty string so the non-null column has a value even if the setter is never
	 * called.
	 */
	@Column(name = "lsn", nullable = false)
	private String lsn = "";

	@Column(name = "act_request", nullable = true)
	private String activationRequest;

	@Column(name = "act_key", nullable = true)
	private String activationKey;

	/*
	 * public methods
	 */
	public String getLsn() {
		return lsn;
	}

	/**
	 * A null argument is ignored, so lsn keeps its empty default or earlier value and never
	 * becomes null.
	 */
	public void setLsn(String lsn) {
		if (null != lsn) {
			this.lsn = lsn;
		}
	}

	public String getActivationRequest() {
		return this.activationRequest;
	}

	public void setActivationRequest(String activationRequest) {
		this.activationRequest = activationRequest;
	}

	public String getActivationKey() {
		return this.activationKey;
	}

	public void setActivationKey(String activationKey) {
		this.activationKey = activationKey;
	}

	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder(super.toString() + ", ");
		strBuilder.append("Activation Key: ").append(getActivationKey())
				.append(", ");
		strBuilder.append("Activation Request: ").append(
				getActivationRequest()).append(", ");
		strBuilder.append("Lsn: ").append(getLsn());

		return strBuilder.toString();
	}
}
