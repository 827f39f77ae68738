package com.samsung.solution.app.devicemgtext.common.localapi.cloning;

import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.CloningFeature;

import java.io.Serializable;
import java.util.Calendar;

import org.apache.commons.lang.SerializationException;
import org.apache.commons.lang.SerializationUtils;
import org.apache.log4j.Logger;

/**
 * Metadata of a stored cloning file: the model of the device it was taken from, the file name
 * (which names the content in the cloning repository), the file type (id of the configuration
 * item it applies, with a localized name for display), size, upload time, comment, managed domain,
 * and the cloning features of the file, kept serialized in the custom data.
 */
public class CloningFileInfo implements Serializable {

    private static final long serialVersionUID = -2571364318040851562L;

    private static final Logger logger = Logger.getLogger(CloningFileInfo.class);

    private Long id;
    private String deviceModel;
    private String fileName;
    private String fileType;
    /** Display name of the file type for the current user; not stored. */
    private transient String localizedFileType;
    /**
     * Size of the file in bytes, as stored with the metadata; null when not set.
     */
    private Long size;
    private Calendar uploadTime;
    private String comment;
    /**
     * Holds the Java-serialized CloningFeature[], possibly wrapped once more as a serialized
     * byte[]; getCloningFeatures reads both forms.
     */
    private byte[] customData;
    private Long managedDomainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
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

    public String getLocalizedFileType() {
        return localizedFileType;
    }

    public void setLocalizedFileType(String localizedFileType) {
        this.localizedFileType = localizedFileType;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Calendar getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(Calendar uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public byte[] getCustomData() {
        // Returns the array itself, not a copy, so changing it changes the stored features.
        return customData;
    }

    public void setCustomData(byte[] customData) {
        this.customData = customData;
    }

    public Long getManagedDomainId() {
        return managedDomainId;
    }

    public void setManagedDomainId(Long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    /**
     * @return the cloning features kept in the custom data, or null when there are none or they
     *         cannot be read. Custom data that holds the serialized form of already serialized
     *         features (a file imported with its metadata) is unpacked twice.
     */
    public CloningFeature[] getCloningFeatures() {
        // Null and empty data both mean no features. Deserializing an empty array would fail
        // instead.
        if (customData == null || customData.length == 0) {
            return null;
        }
        try {
            Object data = SerializationUtils.deserialize(customData);
            // Only one extra layer is unwrapped. A byte[] found inside the inner data is not
            // unpacked again and ends in the warning below.
            if (data instanceof byte[]) {
                data = SerializationUtils.deserialize((byte[]) data);
            }
            if (data instanceof CloningFeature[]) {
                return (CloningFeature[]) data;
            }
            // Any other content, including a serialized null, is logged and read as no features.
            logger.warn("Custom data of cloning file " + fileName + " holds no cloning features: "
                    + (data == null ? null : data.getClass().getName()));
        } catch (SerializationException e) {
            // Corrupt bytes or a class missing from the classpath end here. The caller gets null,
            // not an exception.
            logger.warn("Cannot read the cloning features of cloning file " + fileName, e);
        }
        return null;
    }

    @Override
    public String toString() {
        return "CloningFileInfo [id=" + id + ", fileName=" + fileName + ", deviceModel=" + deviceModel + ", fileType="
                + fileType + ", size=" + size + ", managedDomainId=" + managedDomainId + "]";
    }
}
