/*
 * Maps one table row describing an application package on two sides: a central side whose app id,
 * version, package URL and vrm name and version columns are declared non-null, and a site side
 * whose matching columns are all nullable. The class holds only fields and accessors; reading and
 * writing rows is left to the persistence code that uses it.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.repository.types;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "app_xoahappmgt_central_xoahapplicationrepository")
public class ParEntity {

	@Id
	@GeneratedValue
	@Column(name = "id_PK")
	private long id; // PK

	@Column(name = "name", nullable = false)
	private String name;

	@Column(name = "description", nullable = true)
	private String description;

	/**
	 * Nothing in this class checks the non-null flags; a null set through a setter is caught, if
	 * at all, only when the row is written.
	 */
	@Column(name = "centralAppId", nullable = false)
	private String centralAppId;

	@Column(name = "centralVersion", nullable = false)
	private String centralVersion;

	/**
	 * Dependencies are kept as one string column per side, and this class imposes no format on
	 * that string.
	 */
	@Column(name = "centralDependencies", nullable = true)
	private String centralDependencies;

	/**
	 * Every site-side column is nullable, so a row can be stored with the site fields left empty
	 * and only the central side filled in.
	 */
	@Column(name = "siteAppId", nullable = true)
	private String siteAppId;

	@Column(name = "siteVersion", nullable = true)
	private String siteVersion;

	@Column(name = "siteDependencies", nullable = true)
	private String siteDependencies;

	@Column(name = "centralParUrl", nullable = false)
	private String centralParUrl;

	@Column(name = "siteParUrl", nullable = true)
	private String siteParUrl;

	@Column(name = "centralParVrmName", nullable = false)
	private String centralParVrmName;

	@Column(name = "centralParVrmVersion", nullable = false)
	private String centralParVrmVersion;

	@Column(name = "siteParVrmName", nullable = true)
	private String siteParVrmName;

	@Column(name = "siteParVrmVersion", nullable = true)
	private String siteParVrmVersion;

	// Getters and setters
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCentralAppId() {
		return centralAppId;
	}

	public void setCentralAppId(String centralAppId) {
		this.centralAppId = centralAppId;
	}

	public String getCentralVersion() {
		return centralVersion;
	}

	public void setCentralVersion(String centralVersion) {
		this.centralVersion = centralVersion;
	}

	public String getCentralDependencies() {
		return centralDependencies;
	}

	public void setCentralDependencies(String centralDependencies) {
		this.centralDependencies = centralDependencies;
	}

	public String getSiteAppId() {
		return siteAppId;
	}

	public void setSiteAppId(String siteAppId) {
		this.siteAppId = siteAppId;
	}

	public String getSiteVersion() {
		return siteVersion;
	}

	public void setSiteVersion(String siteVersion) {
		this.siteVersion = siteVersion;
	}

	public String getSiteDependencies() {
		return siteDependencies;
	}

	public void setSiteDependencies(String siteDependencies) {
		this.siteDependencies = siteDependencies;
	}

	public void setCentralParUrl(String parUrl) {
		this.centralParUrl = parUrl;
	}

	public String getCentralParUrl() {
		return centralParUrl;
	}

	public void setSiteParUrl(String parUrl) {
		this.siteParUrl = parUrl;
	}

	public String getSiteParUrl() {
		return siteParUrl;
	}

	public String getCentralParVrmName() {
		return centralParVrmName;
	}

	/**
	 * The parameter name differs from the field, so the assignment needs no this qualifier; the
	 * same holds for the three vrm setters that follow.
	 */
	public void setCentralParVrmName(String xvrmName) {
		centralParVrmName = xvrmName;
	}

	public String getCentralParVrmVersion() {
		return centralParVrmVersion;
	}

	public void setCentralParVrmVersion(String xvrmVersion) {
		centralParVrmVersion = xvrmVersion;
	}

	public String getSiteParVrmName() {
		return siteParVrmName;
	}

	public void setSiteParVrmName(String xvrmName) {
		siteParVrmName = xvrmName;
	}

	public String getSiteParVrmVersion() {
		return siteParVrmVersion;
	}

	public void setSiteParVrmVersion(String xvrmVersion) {
		siteParVrmVersion = xvrmVersion;
	}

}
