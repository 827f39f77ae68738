package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * Shared JPA mapping for app info rows: fields here become columns in each subclass's own table,
 * and no table exists for this class itself.
 */
@MappedSuperclass
public abstract class AbstractAppInfoEntity {

	/** Primary Key field. */
	@Id
	@GeneratedValue
	@Column(name = "id_PK")
	private long id;

	/**
	 * Columns marked nullable false reject a null value when the row is written, so all four must
	 * be set before persisting.
	 */
	@Column(name = "app_reg_id", nullable = false)
	private String appRegId;

	@Column(name = "vend_reg_id", nullable = false)
	private String vendorRegId;

	@Column(name = "version", nullable = false)
	private String version;

	@Column(name = "url", nullable = false)
	private String url;

	/**
	 * Builds a new identificator from the three registration fields on every call, so changing the
	 * result does not touch this entity; the url is not carried over.
	 */
	public ApplicationIdentificator getApplicationIdentificator() {
		ApplicationIdentificator ai = new ApplicationIdentificator();
		ai.setAppId(this.appRegId);
		ai.setVendorId(this.vendorRegId);
		ai.setVersion(this.version);
		return ai;
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return this.id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(final long id) {
		this.id = id;
	}

	/**
	 * @return the appRegId
	 */
	public String getAppRegId() {
		return this.appRegId;
	}

	/**
	 * @param appRegId the appRegId to set
	 */
	public void setAppRegId(final String appRegId) {
		this.appRegId = appRegId;
	}

	/**
	 * @return the vendorRegId
	 */
	public String getVendorRegId() {
		return this.vendorRegId;
	}

	/**
	 * @param vendorRegId the vendorRegId to set
	 */
	public void setVendorRegId(final String vendorRegId) {
		this.vendorRegId = vendorRegId;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return this.version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(final String version) {
		this.version = version;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(final String url) {
		this.url = url;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return this.url;
	}

}
