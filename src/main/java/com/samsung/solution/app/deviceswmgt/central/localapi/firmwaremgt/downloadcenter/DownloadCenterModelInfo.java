/*
 * Keeps the newest firmware and release note the download center lists for a device model, as a
 * JPA entity keyed by model name. equals compares every stored field but not the transient
 * neighbour set, and hashCode folds in only three of those fields. UNRECEIVED_INFO is a shared
 * instance with every field left null, and it stands for a lookup that brought nothing back.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Latest firmware (and its release note) the download center offers for a device model. One row
 * per model name.
 */
@Entity
@Table(name = "fw_c_dc_model_info")
public class DownloadCenterModelInfo implements Serializable {

    private static final long serialVersionUID = 4475271003129431277L;

    /**
     * Marks that the download center could not be reached or gave no usable answer. It is compared
     * by identity and never stored.
     */
    public static final DownloadCenterModelInfo UNRECEIVED_INFO = new DownloadCenterModelInfo();

    /**
     * Non-null key column; UNRECEIVED_INFO leaves this field null like all the others.
     */
    @Id
    @Column(name = "model_name", nullable = false)
    private String modelName;

    @Column(name = "fw_version")
    private String firmwareVersion;

    /**
     * Both URL columns are widened to 2048 characters, and a longer value doesn't fit the column.
     */
    @Column(name = "fw_url", length = 2048)
    private String firmwareURL;

    /**
     * The sizes are Long, so an unknown size stays null instead of reading 0.
     */
    @Column(name = "fw_size")
    private Long firmwareSize;

    @Column(name = "fw_file_name")
    private String firmwareFileName;

    @Column(name = "rn_version")
    private String releaseNotesVersion;

    @Column(name = "rn_url", length = 2048)
    private String releaseNotesUrl;

    @Column(name = "rn_size")
    private Long releaseNotesSize;

    /** Model infos found for related model names (e.g. by model name when searched by serial number). */
    @Transient
    private Set<DownloadCenterModelInfo> neighborModelInfos;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getFirmwareURL() {
        return firmwareURL;
    }

    public void setFirmwareURL(String firmwareURL) {
        this.firmwareURL = firmwareURL;
    }

    public Long getFirmwareSize() {
        return firmwareSize;
    }

    public void setFirmwareSize(Long firmwareSize) {
        this.firmwareSize = firmwareSize;
    }

    public String getFirmwareFileName() {
        return firmwareFileName;
    }

    public void setFirmwareFileName(String firmwareFileName) {
        this.firmwareFileName = firmwareFileName;
    }

    public String getReleaseNotesVersion() {
        return releaseNotesVersion;
    }

    public void setReleaseNotesVersion(String releaseNotesVersion) {
        this.releaseNotesVersion = releaseNotesVersion;
    }

    public String getReleaseNotesUrl() {
        return releaseNotesUrl;
    }

    /** @return the URL of the release note of the firmware */
    public String getFirmwareReleaseNotesUrl() {
        // Returns the same field as getReleaseNotesUrl, so setReleaseNotesUrl changes what both
        // return.
        return releaseNotesUrl;
    }

    public void setReleaseNotesUrl(String releaseNotesUrl) {
        this.releaseNotesUrl = releaseNotesUrl;
    }

    public Long getReleaseNotesSize() {
        return releaseNotesSize;
    }

    public void setReleaseNotesSize(Long releaseNotesSize) {
        this.releaseNotesSize = releaseNotesSize;
    }

    public Set<DownloadCenterModelInfo> getNeighborModelInfos() {
        return neighborModelInfos;
    }

    public void setNeighborModelInfos(Set<DownloadCenterModelInfo> neighborModelInfos) {
        this.neighborModelInfos = neighborModelInfos;
    }

    private static boolean same(Object a, Object b) {
        // Treats two nulls as equal and a null against a value as different, so absent fields
        // compare without a NullPointerException.
        return a == null ? b == null : a.equals(b);
    }

    /** Equal when all stored fields are equal (the neighbour infos are not compared). */
    @Override
    public boolean equals(Object obj) {
        // The identity check comes first, so UNRECEIVED_INFO equals itself without comparing any
        // fields.
        if (this == obj)
            return true;
        // instanceof rejects null and other types, while an instance of a subclass can still
        // compare equal.
        if (!(obj instanceof DownloadCenterModelInfo))
            return false;
        DownloadCenterModelInfo other = (DownloadCenterModelInfo) obj;
        // Compares the eight persistent fields in turn and stops at the first difference. Two
        // infos that differ only in their neighbour sets are equal, so a hash set of neighbours
        // keeps one entry per distinct stored content.
        return same(getModelName(), other.getModelName()) && same(getFirmwareVersion(), other.getFirmwareVersion())
                && same(getFirmwareURL(), other.getFirmwareURL()) && same(getFirmwareSize(), other.getFirmwareSize())
                && same(getFirmwareFileName(), other.getFirmwareFileName())
                && same(getReleaseNotesVersion(), other.getReleaseNotesVersion())
                && same(getReleaseNotesUrl(), other.getReleaseNotesUrl())
                && same(getReleaseNotesSize(), other.getReleaseNotesSize());
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only model name, firmware version and URL are hashed. All three are also compared in
        // equals, so equal objects still hash alike, while infos that differ only in sizes, file
        // name or release notes share a hash. Example: with all three null the result goes 1, 31,
        // 961, 29791.
        result = prime * result + ((modelName == null) ? 0 : modelName.hashCode());
        result = prime * result + ((firmwareVersion == null) ? 0 : firmwareVersion.hashCode());
        result = prime * result + ((firmwareURL == null) ? 0 : firmwareURL.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the neighbour count rather than the neighbours themselves, and 0 when the set is
        // null, so nested infos are not expanded.
        return "DownloadCenterModelInfo [modelName=" + modelName + ", firmwareVersion=" + firmwareVersion
                + ", firmwareURL=" + firmwareURL + ", firmwareSize=" + firmwareSize + ", firmwareFileName="
                + firmwareFileName + ", releaseNotesVersion=" + releaseNotesVersion + ", releaseNotesUrl="
                + releaseNotesUrl + ", releaseNotesSize=" + releaseNotesSize + ", neighbours="
                + (neighborModelInfos == null ? 0 : neighborModelInfos.size()) + "]";
    }
}
