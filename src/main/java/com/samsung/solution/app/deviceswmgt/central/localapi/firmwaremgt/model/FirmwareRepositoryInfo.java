/*
 * A JPA entity mapped to the fw_c_repository table, holding one row per firmware file in the
 * repository. It has plain fields with getters and setters and no behaviour of its own. The
 * persistence provider assigns the id. The name column is required and unique, so two entries can
 * never share a name. toString shows only the identifying fields.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Metadata of a firmware file kept in the firmware repository. The repository entry itself is
 * stored under {@link #getName()} (a generated unique name) and {@link #getDefaultVersion()}; the
 * model, version and comment are what the user entered or the download center reported.
 */
@Entity
@Table(name = "fw_c_repository")
public class FirmwareRepositoryInfo implements Serializable {

    /**
     * Keep this value unchanged: serialized instances written with a different value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3204659187345718203L;

    /**
     * Filled by the persistence provider on persist, using its default generation strategy; it
     * stays null on a new object until it is stored.
     */
    @Id
    @GeneratedValue
    @Column(name = "id")
    private Long id;

    /** Name of the repository entry. */
    @Column(name = "name", nullable = false, unique = true)
    private String name;

    /** Original file name. */
    @Column(name = "file_name")
    private String fileName;

    /**
     * Field and column names differ here: JPQL queries must use firmwareModel, while native SQL
     * must use fw_model.
     */
    @Column(name = "fw_model")
    private String firmwareModel;

    @Column(name = "file_ver")
    private String fileVersion;

    @Column(name = "file_type")
    private String fileType;

    /**
     * A primitive long, so an entry whose size was never set reads as 0 rather than null.
     */
    @Column(name = "file_size")
    private long size;

    /**
     * TIMESTAMP keeps both the date and the time of day in the column, not only the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "update_date")
    private Date updateDate;

    /** Version of the repository entry. */
    @Column(name = "default_ver")
    private String defaultVersion;

    /**
     * The length of 1024 only shapes the column when the schema is generated from this mapping;
     * the setter does not check or cut the text.
     */
    @Column(name = "comment", length = 1024)
    private String comment;

    /**
     * Returns null until the entity has been persisted.
     */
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

    public String getFirmwareModel() {
        return firmwareModel;
    }

    public void setFirmwareModel(String firmwareModel) {
        this.firmwareModel = firmwareModel;
    }

    public String getFileVersion() {
        return fileVersion;
    }

    public void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public String getDefaultVersion() {
        return defaultVersion;
    }

    public void setDefaultVersion(String defaultVersion) {
        this.defaultVersion = defaultVersion;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public String toString() {
        // Leaves out fileType, updateDate, defaultVersion and comment, so log lines built from it
        // do not show those values.
        return "FirmwareRepositoryInfo [id=" + id + ", name=" + name + ", fileName=" + fileName + ", firmwareModel="
                + firmwareModel + ", fileVersion=" + fileVersion + ", size=" + size + "]";
    }
}
