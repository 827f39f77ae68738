/*
 * JPA entity for table fs_c_storage_file, one row per storage file of a device. It implements
 * IStorageFile, so stored rows can be handled like rows read from a device, and the copy
 * constructor takes its values from any IStorageFile. The primary key is generated by the
 * persistence provider on persist. The device column is not nullable, so deviceResourceId must be
 * set before a new row is saved.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import net.xoaframework.devicemanagement.properties.types.IStorageFile;

/**
 * Stored copy of one row of a device's storage files table, with the device it belongs to.
 */
@Entity
@Table(name = "fs_c_storage_file")
public class FileInformation implements IStorageFile {

    /**
     * Null until the entity is persisted, when the provider assigns it.
     */
    @Id
    @GeneratedValue
    @Column(name = "id_pk")
    private Long resourceId;

    /**
     * Required by the schema, and neither constructor sets it.
     */
    @Column(name = "dev_res_id", nullable = false)
    private Long deviceResourceId;

    @Column(name = "file_index")
    private Integer index;

    @Column(name = "file_id")
    private Integer id;

    @Column(name = "name")
    private String name;

    @Column(name = "file_size")
    private Integer size;

    /**
     * Stored by constant name, so reordering the enum leaves old rows readable while renaming a
     * constant does not.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "file_type")
    private TypeEnum type;

    @Enumerated(EnumType.STRING)
    @Column(name = "persistence")
    private PersistenceEnum persistence;

    /** Leaves every field null, to be filled through the setters. */
    public FileInformation() {
    }

    /**
     * Copies the values of a storage file row; the resource ids stay null until set.
     */
    public FileInformation(IStorageFile element) {
        // The element must not be null. All six values are copied as they are, including nulls.
        this.index = element.getIndex();
        this.id = element.getId();
        this.name = element.getName();
        this.size = element.getSize();
        this.type = element.getType();
        this.persistence = element.getPersistence();
    }

    @Override
    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public TypeEnum getType() {
        return type;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    @Override
    public PersistenceEnum getPersistence() {
        return persistence;
    }

    public void setPersistence(PersistenceEnum persistence) {
        this.persistence = persistence;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getDeviceResourceId() {
        return deviceResourceId;
    }

    public void setDeviceResourceId(Long deviceResourceId) {
        this.deviceResourceId = deviceResourceId;
    }

    @Override
    public String toString() {
        // The generated resourceId is left out of this text.
        return "FileInformation [device=" + deviceResourceId + ", index=" + index + ", id=" + id + ", name=" + name
                + ", type=" + type + ", size=" + size + ", persistence=" + persistence + "]";
    }
}
