/*
 * A serializable row of file storage task history, carried to the UI. It has plain getters and
 * setters with no checks. The row links the task to a file (fileId, fileName, nameRepository) and
 * to a device (deviceResourceId, ipAddress, modelName), with the result and an errorCode.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A file storage task history row as the UI shows it; the file type is given as its description.
 */
public class HistoryDTO implements Serializable {

    private static final long serialVersionUID = 6329000181346432431L;

    private Long id;
    private String taskName;
    private String fileId;
    private String fileName;
    private String fileType;
    private String info;
    private String ipAddress;
    private String modelName;
    private String result;
    /**
     * The Date is stored and returned by reference, so changing the returned object changes this
     * row.
     */
    private Date startTime;
    /**
     * A Long, so it can be null when no device resource is linked.
     */
    private Long deviceResourceId;
    private String nameRepository;
    /**
     * Held as text; nothing here parses or checks it.
     */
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

    public Long getDeviceResourceId() {
        return deviceResourceId;
    }

    public void setDeviceResourceId(Long deviceResourceId) {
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
        // Prints only id, taskName, fileId, fileName, fileType and info; ipAddress, modelName,
        // result, startTime, deviceResourceId, nameRepository and errorCode do not appear in logs
        // built from it.
        return "HistoryDTO [" + "id=" + id + ", " + "taskName=" + taskName + ", " + "fileId=" + fileId + ", " + "fileName=" + fileName + ", " + "fileType=" + fileType + ", " + "info=" + info + "]";
    }
}
