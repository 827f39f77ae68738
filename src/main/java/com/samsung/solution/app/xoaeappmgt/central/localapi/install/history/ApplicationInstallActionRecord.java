package com.samsung.solution.app.xoaeappmgt.central.localapi.install.history;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * History entity for individual install actions, stored in table eam_c_inst_action. Besides the
 * common application columns it names the repository entry (repository, file name and version)
 * the package is taken from and the id of the repository application record.
 */
@Entity
@Table(name = "eam_c_inst_action")
public class ApplicationInstallActionRecord extends XoaeAppMgtActionRecord {

    /**
     * Java serialization checks this value, so changing it stops records serialized earlier from
     * being read back.
     */
    private static final long serialVersionUID = 5128734402170925621L;

    /**
     * Name of the file in the repository (the repository entry name).
     */
    @Column(name = "repo_file_name", nullable = false)
    private String name;

    /**
     * Version of the file in the repository.
     */
    @Column(name = "repo_file_ver", nullable = false)
    private String version;

    /**
     * Repository holding the package file. Together with the file name and version, it identifies
     * the repository entry.
     */
    @Column(name = "repo_name", nullable = false)
    private String repositoryName;

    /**
     * Id of the ApplicationInfo row of the package in the repository.
     */
    @Column(name = "app_res_id", nullable = false)
    private long applicationResourceId;

    /**
     * Application type as read from the package.
     */
    @Column(name = "type", nullable = true)
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public long getApplicationResourceId() {
        return applicationResourceId;
    }

    /**
     * The id is a primitive long, so a record that is never given an id keeps 0, which still
     * satisfies the not-null column.
     */
    public void setApplicationResourceId(long applicationResourceId) {
        this.applicationResourceId = applicationResourceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Extends the base text. Any string not yet set prints as "null", and type is the only
        // nullable column.
        StringBuilder sb = new StringBuilder(super.toString() + ", ");
        sb.append("Repository: ").append(getRepositoryName()).append(", ");
        sb.append("File Name: ").append(getName()).append(", ");
        sb.append("File Version: ").append(getVersion()).append(", ");
        sb.append("Application Resource Id: ").append(getApplicationResourceId()).append(", ");
        sb.append("Type: ").append(getType());
        return sb.toString();
    }
}
