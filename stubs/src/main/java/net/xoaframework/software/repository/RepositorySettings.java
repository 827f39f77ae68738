/* Stand-in for the platform API type net.xoaframework.software.repository.RepositorySettings (the host platform is not available): members the project calls. */
package net.xoaframework.software.repository;

import java.io.Serializable;
import java.util.List;

/**
 * Limits of a repository: the maximum total size and file size in MB and the allowed file types;
 * or, with useSystemDefaults, the system-wide limits.
 */
public class RepositorySettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean useSystemDefaults;

    private Long maxRepositorySizeMb;

    private Long maxRepositoryEntrySizeMb;

    private List<String> allowedExtensionList;

    public RepositorySettings() {
    }

    /**
     * @param allowedExtensionList allowed file types; null or empty allows every type
     */
    public RepositorySettings(Boolean useSystemDefaults, Long maxRepositorySizeMb, Long maxRepositoryEntrySizeMb,
            List<String> allowedExtensionList) {
        this.useSystemDefaults = useSystemDefaults;
        this.maxRepositorySizeMb = maxRepositorySizeMb;
        this.maxRepositoryEntrySizeMb = maxRepositoryEntrySizeMb;
        this.allowedExtensionList = allowedExtensionList;
    }

    public Boolean getUseSystemDefaults() {
        return useSystemDefaults;
    }

    public Long getMaxRepositorySizeMb() {
        return maxRepositorySizeMb;
    }

    public Long getMaxRepositoryEntrySizeMb() {
        return maxRepositoryEntrySizeMb;
    }

    public List<String> getAllowedExtensionList() {
        return allowedExtensionList;
    }

    @Override
    public String toString() {
        return "RepositorySettings [useSystemDefaults=" + useSystemDefaults + ", maxRepositorySizeMb="
                + maxRepositorySizeMb + ", maxRepositoryEntrySizeMb=" + maxRepositoryEntrySizeMb
                + ", allowedExtensionList=" + allowedExtensionList + "]";
    }
}
