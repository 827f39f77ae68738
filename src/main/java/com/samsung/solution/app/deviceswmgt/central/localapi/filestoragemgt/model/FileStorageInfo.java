package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A font, form or macro file kept in the file storage repository. {@link #getFileName()} is the
 * repository entry name (original name, "^" and a UUID), {@link #getName()} the name found inside
 * the file, {@link #getFileId()} the font/macro id or form key, {@link #getType()} the type code
 * (e.g. "PCL_FONT").
 */
@Entity
@Table(name = "fs_c_repository")
public class FileStorageInfo implements Serializable {

    private static final long serialVersionUID = -7796233016563651311L;

    /**
     * Null until the entity is first persisted.
     */
    @Id
    @GeneratedValue
    @Column(name = "id")
    private Long id;

    @Column(name = "name")
    private String name;

    /**
     * Not nullable: a file name must be set before persisting.
     */
    @Column(name = "file_name", nullable = false)
    private String fileName;

    @Column(name = "display_name")
    private String displayName;

    @Column(name = "type")
    private String type;

    /**
     * Primitive, so it reads 0 until set and cannot hold null.
     */
    @Column(name = "file_size")
    private long size;

    /** Mapped to the column the update query names directly ("fileID"). */
    @Column(name = "fileid")
    private String fileId;

    /** Persistence of the copy on a device; only set when the file comes from a device listing. */
    @Transient
    private String presistence;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPresistence() {
        return presistence;
    }

    public void setPresistence(String presistence) {
        this.presistence = presistence;
    }

    @Override
    public String toString() {
        // The display name and persistence are not printed.
        return "FileStorageInfo [id=" + id + ", name=" + name + ", fileName=" + fileName + ", type=" + type
                + ", fileId=" + fileId + ", size=" + size + "]";
    }
}
