/*
 * JPA entity for one site-manager package row in table xoahappmgt_c_appinfo. It holds the
 * inherited id, app, vendor, version and url columns, plus a second identifier triple for the
 * master application. The convenience constructor fills both triples and the url.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.types;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.AbstractAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "xoahappmgt_c_appinfo")
public class SiteManagerAppInfoEntity extends AbstractAppInfoEntity {

	/**
	 * The three cm_ columns are mapped non-nullable, and the no-arg constructor leaves them null,
	 * so callers set all three before saving.
	 */
	@Column(name = "cm_app_reg_id", nullable = false)
	private String centralAppRegId;

	@Column(name = "cm_vend_reg_id", nullable = false)
	private String centralVendorRegId;

	@Column(name = "cm_version", nullable = false)
	private String centralVersion;

	/**
	 * Needed by JPA to load rows; leaves every field unset.
	 */
	public SiteManagerAppInfoEntity() {
	}

	/**
	 * Both identifiers are dereferenced, so neither may be null; getApplicationIdentificator
	 * rebuilds only the first triple, never the master one.
	 */
	public SiteManagerAppInfoEntity(ApplicationIdentificator aid, String url, ApplicationIdentificator masterAid) {
		setAppRegId(aid.getAppId());
		setVendorRegId(aid.getVendorId());
		setVersion(aid.getVersion());
		setUrl(url);
		setCentralAppRegId(masterAid.getAppId());
		setCentralVendorRegId(masterAid.getVendorId());
		setCentralVersion(masterAid.getVersion());
	}

	public String getCentralAppRegId() {
		return this.centralAppRegId;
	}

	public void setCentralAppRegId(final String centralAppRegId) {
		this.centralAppRegId = centralAppRegId;
	}

	public String getCentralVendorRegId() {
		return this.centralVendorRegId;
	}

	public void setCentralVendorRegId(final String centralVendorRegId) {
		this.centralVendorRegId = centralVendorRegId;
	}

	public void setCentralVersion(final String centralVersion) {
		this.centralVersion = centralVersion;
	}

	public String getCentralVersion() {
		return this.centralVersion;
	}

}
