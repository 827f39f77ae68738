package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model;

import java.io.Serializable;

/**
 * Identifies a firmware file by model, version and file name; used to check whether the same file
 * is already in the repository before an upload.
 */
public class FirmwareFileDto implements Serializable {

    private static final long serialVersionUID = 5196404305377180443L;

    private String model;
    private String version;
    private String fileName;

    /**
     * No-argument constructor for bean-style creation; all fields stay null until set.
     */
    public FirmwareFileDto() {
    }

    /**
     * No checks: null or empty values are stored as given.
     */
    public FirmwareFileDto(String model, String version, String fileName) {
        this.model = model;
        this.version = version;
        this.fileName = fileName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return "FirmwareFileDto [model=" + model + ", version=" + version + ", fileName=" + fileName + "]";
    }
}
