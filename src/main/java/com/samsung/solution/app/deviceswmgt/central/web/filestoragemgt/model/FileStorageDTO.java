/*
 * A serializable bean that carries one stored file between the server and the UI. It has plain
 * getters and setters and no checks. The data field can hold the file's raw bytes, which toString
 * leaves out of the text it builds.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

import java.io.Serializable;

/**
 * A stored file (in the repository or on a device) as the UI shows it; the type is given as its
 * description.
 */
public class FileStorageDTO implements Serializable {

    private static final long serialVersionUID = -4528730380187734512L;

    private Long id;
    private String name;
    private String fileId;
    /**
     * An int, so sizes above Integer.MAX_VALUE (2147483647 bytes) cannot be held.
     */
    private int size;
    private String type;
    private String fileName;
    private String displayName;
    private String persistance;
    /**
     * setData stores the array it is given and getData returns that same array, so a caller who
     * changes it changes this object too.
     */
    private byte[] data;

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

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getPersistance() {
        return persistance;
    }

    public void setPersistance(String persistance) {
        this.persistance = persistance;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Omits size, displayName, persistance and data, so logging an instance never prints the
        // file content.
        return "FileStorageDTO [id=" + id + ", name=" + name + ", fileId=" + fileId + ", type=" + type + ", fileName="
                + fileName + "]";
    }
}
