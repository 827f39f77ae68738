/*
 * JPA entity for one row of the xoahappmgt_c_cmpckginfo table. A row holds a package name, the
 * repository name, the file name and version of the repository file, and an optional description;
 * the other columns come from AbstractAppInfoEntity. Setters store what they are given without any
 * check.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.AbstractAppInfoEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Central manager row of an installation package (a solution package holding several
 * applications), stored in its own table with the shared columns inherited from the base entity.
 */
@Entity
@Table(name = "xoahappmgt_c_cmpckginfo")
public class CentralManagerPckgInfoEntity extends AbstractAppInfoEntity {

	/**
	 * Declared nullable = false, as are the three repository columns below; only description may
	 * be left null.
	 */
	@Column(name = "pckg_name", nullable = false)
	private String name;

	@Column(name = "repo_name", nullable = false)
	private String repoName;

	@Column(name = "repo_file_name", nullable = false)
	private String repoFileName;

	@Column(name = "repo_file_version", nullable = false)
	private String repoFileVersion;

	@Column(name = "description", nullable = true)
	private String description;

	/**
	 * No-argument constructor, which JPA needs to create instances when it loads rows.
	 */
	public CentralManagerPckgInfoEntity() {
	}

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getRepoName() {
		return this.repoName;
	}

	public void setRepoName(final String repoName) {
		this.repoName = repoName;
	}

	public String getRepoFileName() {
		return this.repoFileName;
	}

	public void setRepoFileName(final String repoFileName) {
		this.repoFileName = repoFileName;
	}

	public String getRepoFileVersion() {
		return this.repoFileVersion;
	}

	public void setRepoFileVersion(final String repoFileVersion) {
		this.repoFileVersion = repoFileVersion;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}
}
