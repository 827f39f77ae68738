/*
 * Serializable record of one driver installation task, holding ids, the user, the client address,
 * the driver and file names, the date, the status, the OS details and the version. Static
 * IProperty constants name the fields for the framework's property-based access, and PROPERTY_IDS
 * gathers fourteen of them in a fixed order. Unlike the other task entities, this one stores its
 * date as a plain String and keeps extra status and description fields that have no property
 * constant.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Entity class to capture driver installation task info
 */
public class DriverInstallationTaskEntity implements Serializable {
	private static final long serialVersionUID = 2971215899725320836L;

/**
 * Each constant casts a raw PropertyImpl to its typed form; the string given to it must match a
 * field name in this class.
 */
public static final IProperty<Long> ID = (IProperty) new PropertyImpl("id");
public static final IProperty<Long> TASK_ID = (IProperty) new PropertyImpl("taskId");
public static final IProperty<String> CLIENT_IP = (IProperty) new PropertyImpl("clientIP");
public static final IProperty<String> USER_ID = (IProperty) new PropertyImpl("userId");
/**
 * This key points at the driverName field, not at fileName, which has its own FILE_NAME key below.
 */
public static final IProperty<String> DRIVER_FILE_NAME = (IProperty) new PropertyImpl("driverName");
public static final IProperty<Calendar> INSTALLATION_DATE = (IProperty) new PropertyImpl("installationDate");
public static final IProperty<String> INSTALL_STATUS = (IProperty) new PropertyImpl("installStatus");
public static final IProperty<String> INSTALL_INFO = (IProperty) new PropertyImpl("installInfo");
/**
 * The key string is "deviceID", matching the field name; the field itself is a long.
 */
public static final IProperty<String> DEVICE_ID = (IProperty) new PropertyImpl("deviceID");
public static final IProperty<String> DRIVER_FILE_ID = (IProperty) new PropertyImpl("driverFileId");
public static final IProperty<String> FILE_NAME = (IProperty) new PropertyImpl("fileName");
public static final IProperty<String> SUPPORTED_OPERATING_SYSTEM = (IProperty) new PropertyImpl("supportedOperatingSystem");
public static final IProperty<String> OPERATING_SYSTEM_BIT_TYPE = (IProperty) new PropertyImpl("operatingSystemBitType");
public static final IProperty<String> VERSION = (IProperty) new PropertyImpl("version");

/**
 * Read-only list of fourteen keys in a fixed order; status and description are not in it, so only
 * these keys are exposed by property name.
 */
public static final List<IProperty<?>> PROPERTY_IDS = Collections.unmodifiableList(Arrays.asList(ID,TASK_ID,CLIENT_IP,USER_ID,DRIVER_FILE_NAME,INSTALLATION_DATE,INSTALL_STATUS,INSTALL_INFO
		,DEVICE_ID,DRIVER_FILE_ID,FILE_NAME,SUPPORTED_OPERATING_SYSTEM,OPERATING_SYSTEM_BIT_TYPE,VERSION));



private long id;
private long taskId;
private long driverFileId;
private String userId;
private String driverName;
/**
 * Held as text rather than as a Date, so nothing is copied and no format is applied here.
 */
private String installationDate;
/**
 * These two fields are set and read only through their own getters and setters, apart from
 * installStatus and installInfo.
 */
private String status;
private String description;

private String installStatus;
private String installInfo;
private String clientIP;
/**
 * Starts at zero until setDeviceID is called, because a long field cannot hold null.
 */
private long deviceID;
private String fileName;
private String supportedOperatingSystem;
private String operatingSystemBitType;
private String version;



public long getDeviceID() {
	return deviceID;
}

public void setDeviceID(long deviceID) {
	this.deviceID = deviceID;
}

public String getStatus() {
	return status;
}

public void setStatus(String status) {
	this.status = status;
}

public String getDescription() {
	return description;
}

public void setDescription(String description) {
	this.description = description;
}

public long getTaskId(){   
	 return taskId; 
	}

public long getId() {
	return id;
}

public void setId(long id) {
	this.id = id;
}	
	
 public void setTaskId(long taskId){   
	 this.taskId = taskId;
	}

 
 public long getDriverFileId(){   
	 return driverFileId; 
	}
	
 public void setDriverFileId(long driverFileId){   
	 this.driverFileId = driverFileId;
	}

 public String getUserId(){   
	 return userId; 
	}
	
 public void setUserId(String userId){   
	 this.userId = userId;
	}
 
 public String getDriverName(){   
	 return driverName; 
	}
	
 public void setDriverName(String driverName){   
	 this.driverName = driverName;
	}
	
 public String getInstallationDate(){   
	 return installationDate; 
	}
	
 public void setInstallationDate(String installationDate){   
	 this.installationDate = installationDate;
	}
 
 public String getInstallStatus() {
	return installStatus;
}

public void setInstallStatus(String installStatus) {
	this.installStatus = installStatus;
}

public String getInstallInfo() {
	return installInfo;
}

public void setInstallInfo(String installInfo) {
	this.installInfo = installInfo;
}

public String getClientIP() {
	return clientIP;
}

public void setClientIP(String clientIP) {
	this.clientIP = clientIP;
}
public String getFileName() {
	return fileName;
}

public void setFileName(String fileName) {
	this.fileName = fileName;
}

public String getSupportedOperatingSystem() {
	return supportedOperatingSystem;
}

public void setSupportedOperatingSystem(String supportedOperatingSystem) {
	this.supportedOperatingSystem = supportedOperatingSystem;
}

public String getOperatingSystemBitType() {
	return operatingSystemBitType;
}

public void setOperatingSystemBitType(String operatingSystemBitType) {
	this.operatingSystemBitType = operatingSystemBitType;
}

public String getVersion() {
	return version;
}

public void setVersion(String version) {
	this.version = version;
}
}
