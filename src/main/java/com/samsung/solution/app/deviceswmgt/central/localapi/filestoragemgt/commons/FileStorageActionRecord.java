/*
 * JPA mapped superclass: its fields become columns in each entity subclass's table, and it has no
 * table of its own. It adds file, user and address columns to ActionRecord. Every added column is
 * nullable, so a record can be stored before any of them is known. toString puts these values
 * after the base record's text.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.commons;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * Columns every file storage action record (install, uninstall, download) shares: the file
 * (repository, name, version, id, size, type), the user who started the task and the sortable form
 * of the device IP address.
 */
@MappedSuperclass
public class FileStorageActionRecord extends ActionRecord {

    private static final long serialVersionUID = -1403350117393402374L;

    @Column(name = "rep_name", nullable = true)
    private String repositoryName;

    @Column(name = "name", nullable = true)
    private String name;

    @Column(name = "version", nullable = true)
    private String version;

    @Column(name = "file_id", nullable = true)
    private String fileId;

    /**
     * A boxed Long, so a record with an unknown size stores null rather than 0.
     */
    @Column(name = "file_size", nullable = true)
    private Long size;

    @Column(name = "type", nullable = true)
    private String type;

    @Column(name = "user_id", nullable = true)
    private String userId;

    /**
     * Kept as a string in whatever sortable form callers produce. toString does not include it.
     */
    @Column(name = "sortable_ip", nullable = true)
    private String sortableIpAddress;

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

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

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSortableIpAddress() {
        return sortableIpAddress;
    }

    public void setSortableIpAddress(String sortableIpAddress) {
        this.sortableIpAddress = sortableIpAddress;
    }

    @Override
    public String toString() {
        // Starts from ActionRecord's text so that the base fields come first. Each field after it
        // is separated by ", ".
        StringBuilder sb = new StringBuilder(super.toString()).append(", ");
        sb.append("Repository Name: ").append(getRepositoryName()).append(", ");
        sb.append("Name: ").append(getName()).append(", ");
        sb.append("Version: ").append(getVersion()).append(", ");
        sb.append("File Id: ").append(getFileId()).append(", ");
        sb.append("Size: ").append(getSize()).append(", ");
        sb.append("Type: ").append(getType()).append(", ");
        sb.append("User Id: ").append(getUserId());
        return sb.toString();
    }
}
