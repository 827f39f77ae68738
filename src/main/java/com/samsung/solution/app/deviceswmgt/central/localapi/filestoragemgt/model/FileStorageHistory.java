/*
 * Holds one history row of a file storage task as a plain serializable bean whose fields are
 * filled through setters and read through getters, with no checks or derived values in between.
 * Every field except deviceResourceId starts as null; deviceResourceId is a primitive long and
 * reads 0 until it is set.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of a file storage task's history (an install, uninstall or download action on one device), as
 * read from the action records: the file, the device and the result.
 */
public class FileStorageHistory implements Serializable {

    /**
     * Pins the serialization version: serialized instances that carry a different value fail to
     * deserialize into this class.
     */
    private static final long serialVersionUID = -2046187542340771551L;

    private Long id;
    private String taskName;
    private String fileId;
    private String fileName;
    private String fileType;
    private String info;
    private String ipAddress;
    private String modelName;
    private String result;
    private Date startTime;
    /**
     * A primitive, unlike id, so it can't hold null: an unset device reads as 0, and a boxed Long
     * passed in by a caller is unboxed.
     */
    private long deviceResourceId;
    private String nameRepository;
    private String errorCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public long getDeviceResourceId() {
        return deviceResourceId;
    }

    public void setDeviceResourceId(long deviceResourceId) {
        this.deviceResourceId = deviceResourceId;
    }

    public String getNameRepository() {
        return nameRepository;
    }

    public void setNameRepository(String nameRepository) {
        this.nameRepository = nameRepository;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }


    @Override
    public String toString() {
        // Prints only id, taskName, fileId, fileName, fileType and info; the device, model,
        // result, start time, repository and error code fields are left out, so rows that differ
        // only in those fields print alike.
        return "FileStorageHistory [" + "id=" + id + ", " + "taskName=" + taskName + ", " + "fileId=" + fileId + ", " + "fileName=" + fileName + ", " + "fileType=" + fileType + ", " + "info=" + info + "]";
    }
}
