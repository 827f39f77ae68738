package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.AbstractAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.types.ApplicationFullInfo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import net.xoaframework.software.repository.IRepositoryEntry;

/**
 * Central manager row, stored in its own table with the shared columns inherited from the base
 * entity.
 */
@Entity
@Table(name = "xoahappmgt_c_cmappinfo")
public class CentralManagerAppInfoEntity extends AbstractAppInfoEntity {

	/**
	 * Every column marked nullable false here must be set before persisting, or the insert fails.
	 */
	@Column(name = "app_name", nullable = false)
	private String name;

	@Column(name = "repo_name", nullable = false)
	private String repoName;

	@Column(name = "repo_file_name", nullable = false)
	private String repoFileName;

	@Column(name = "repo_file_version", nullable = false)
	private String repoFileVersion;

	/**
	 * Release, provider, description, issuer and signer may stay null because the source info can
	 * lack them.
	 */
	@Column(name = "release", nullable = true)
	private String release;
	@Column(name = "type", nullable = false)
	private String type;
	@Column(name = "provider", nullable = true)
	private String provider;
	@Column(name = "description", nullable = true)
	private String description;
	/** CA who issued certificate */
	@Column(name = "issuer", nullable = true)
	private String issuer;
	/** Certificate's subject. */
	@Column(name = "signer", nullable = true)
	private String signer;
	/** Is the signature valid? */
	@Column(name = "is_valid_sig", nullable = false)
	private boolean isValidSignature;
	/** Is signer samsung? */
	@Column(name = "is_samsung_vrf", nullable = false)
	private boolean isSamsungVerified;

	/**
	 * No-argument constructor needed by JPA to build instances when loading rows.
	 */
	public CentralManagerAppInfoEntity() {

	}

	/**
	 * Fills every mapped column from the application info and its repository entry; a null
	 * argument or a null identificator or repository version throws a NullPointerException.
	 */
	public CentralManagerAppInfoEntity(ApplicationFullInfo applicationFullInfo, IRepositoryEntry repositoryEntry) {
		setAppRegId(applicationFullInfo.getApplicationIdentificator().getAppId());
		setVendorRegId(applicationFullInfo.getApplicationIdentificator().getVendorId());
		setVersion(applicationFullInfo.getApplicationIdentificator().getVersion());
		this.name = applicationFullInfo.getName();
		this.repoName = repositoryEntry.getRepositoryName();
		this.repoFileName = repositoryEntry.getName();
		// The repository version is stored in its string form, so later comparisons use text, not
		// the version type.
		setRepoFileVersion(repositoryEntry.getVersion().toString());
		// The base url column holds the repository entry URI.
		setUrl(repositoryEntry.getUri());
		this.release = applicationFullInfo.getRelease();
		this.type = applicationFullInfo.getType();
		this.provider = applicationFullInfo.getProvider();
		this.description = applicationFullInfo.getDescription();
		this.issuer = applicationFullInfo.getIssuer();
		this.signer = applicationFullInfo.getSigner();
		this.isValidSignature = applicationFullInfo.isValidSignature();
		this.isSamsungVerified = applicationFullInfo.isSamsungVerified();
	}

	/**
	 * @return the release
	 */
	public String getRelease() {
		return this.release;
	}

	/**
	 * @param release the release to set
	 */
	public void setRelease(final String release) {
		this.release = release;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(final String type) {
		this.type = type;
	}

	/**
	 * @return the provider
	 */
	public String getProvider() {
		return this.provider;
	}

	/**
	 * @param provider the provider to set
	 */
	public void setProvider(final String provider) {
		this.provider = provider;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(final String description) {
		this.description = description;
	}

	/**
	 * @return the issuer
	 */
	public String getIssuer() {
		return this.issuer;
	}

	/**
	 * @param issuer the issuer to set
	 */
	public void setIssuer(final String issuer) {
		this.issuer = issuer;
	}

	/**
	 * @return the signer
	 */
	public String getSigner() {
		return this.signer;
	}

	/**
	 * @param signer the signer to set
	 */
	public void setSigner(final String signer) {
		this.signer = signer;
	}

	/**
	 * @return the isValidSignature
	 */
	public boolean isValidSignature() {
		return this.isValidSignature;
	}

	/**
	 * @param isValidSignature the isValidSignature to set
	 */
	public void setValidSignature(final boolean isValidSignature) {
		this.isValidSignature = isValidSignature;
	}

	/**
	 * @return the isSamsungVerified
	 */
	public boolean isSamsungVerified() {
		return this.isSamsungVerified;
	}

	/**
	 * @param isSamsungVerified the isSamsungVerified to set
	 */
	public void setSamsungVerified(final boolean isSamsungVerified) {
		this.isSamsungVerified = isSamsungVerified;
	}

	/**
	 * @param repoFileName the repoFileName to set
	 */
	public void setRepoFileName(final String repoFileName) {
		this.repoFileName = repoFileName;
	}

	/**
	 * @return the repoFileName
	 */
	public String getRepoFileName() {
		return this.repoFileName;
	}

	/**
	 * @param repoFileVersion the repoFileVersion to set
	 */
	public void setRepoFileVersion(final String repoFileVersion) {
		this.repoFileVersion = repoFileVersion;
	}

	/**
	 * @return the repoFileVersion
	 */
	public String getRepoFileVersion() {
		return this.repoFileVersion;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @param repoName the repoName to set
	 */
	public void setRepoName(final String repoName) {
		this.repoName = repoName;
	}

	/**
	 * @return the repoName
	 */
	public String getRepoName() {
		return this.repoName;
	}

}
