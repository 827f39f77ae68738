/*
 * JPA entity holding one stored row per runtime report: the device-manager key, the site-manager
 * key, an application's registration ids and version, and its runtime state. The four-argument
 * constructor copies the app id, vendor id and version out of an ApplicationIdentificator, so
 * callers never set them one by one.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.rtinfo.site.types;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.AppRuntimeState;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "xoahappmgt_c_smrtinfo")
public class SiteRuntimeInfoEntity {

	/**
	 * Left at 0 on a new instance until the persistence provider assigns it on persist.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id_PK")
	private long id;

	@Column(name = "md_id", nullable = false)
	private long mdId;

	@Column(name = "sm_id", nullable = false)
	private long smId;

	@Column(name = "app_reg_id", nullable = false)
	private String appRegId;

	@Column(name = "vend_reg_id", nullable = false)
	private String vendorRegId;

	@Column(name = "version", nullable = false)
	private String version;

	/**
	 * ORDINAL stores the constant's position, so reordering or inserting AppRuntimeState constants
	 * changes the meaning of rows already stored.
	 */
	@Column(name = "state", nullable = false)
	@Enumerated(EnumType.ORDINAL)
	private AppRuntimeState state;

	/**
	 * No-argument constructor that JPA uses when loading rows.
	 */
	public SiteRuntimeInfoEntity() {
	}

	/**
	 * appId_p must not be null; each of its three values must be non-null too, because those
	 * columns are nullable = false and the row would fail on write.
	 */
	public SiteRuntimeInfoEntity(long mdId_v, long smId_v, ApplicationIdentificator appId_p, AppRuntimeState state_p) {
		this.mdId = mdId_v;
		this.smId = smId_v;
		this.appRegId = appId_p.getAppId();
		this.vendorRegId = appId_p.getVendorId();
		this.version = appId_p.getVersion();
		this.state = state_p;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getMdId() {
		return mdId;
	}

	public void setMdId(long mdId) {
		this.mdId = mdId;
	}

	public long getSmId() {
		return smId;
	}

	public void setSmId(long smId) {
		this.smId = smId;
	}

	public String getAppRegId() {
		return appRegId;
	}

	public void setAppRegId(String appRegId) {
		this.appRegId = appRegId;
	}

	public String getVendorRegId() {
		return vendorRegId;
	}

	public void setVendorRegId(String vendorRegId) {
		this.vendorRegId = vendorRegId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public AppRuntimeState getState() {
		return state;
	}

	public void setState(AppRuntimeState state) {
		this.state = state;
	}
}
