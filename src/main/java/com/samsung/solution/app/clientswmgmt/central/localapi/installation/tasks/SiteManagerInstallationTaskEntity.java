/*
 * Serializable record of one SM installation task: its id, its task id, the client address, the
 * user, the SM file name, the date, the status and remarks. Static IProperty constants name each
 * field for the framework's property-based access, and PROPERTY_IDS lists all eight in a fixed
 * order. The date is copied on both set and get, so callers never hold the stored Date object.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Entity class for SM installation task 
 */
public class SiteManagerInstallationTaskEntity implements Serializable {
private static final long serialVersionUID = 8935670784869170618L;

/**
 * Raw PropertyImpl instances are cast to typed constants; each string must match a field name in
 * this class.
 */
public static final IProperty<Long> ID = (IProperty) new PropertyImpl("id");
public static final IProperty<Long> TASK_ID = (IProperty) new PropertyImpl("taskId");
public static final IProperty<String> CLIENT_IP = (IProperty) new PropertyImpl("clientIP");
public static final IProperty<String> USER_ID = (IProperty) new PropertyImpl("userId");
public static final IProperty<String> SM_FILE_NAME = (IProperty) new PropertyImpl("smFileName");
public static final IProperty<Calendar> INSTALLATION_DATE = (IProperty) new PropertyImpl("installationDate");
/**
 * The constant names echo the other entities, but their strings point at the installationStatus
 * and installationRemarks fields here.
 */
public static final IProperty<String> INSTALL_STATUS = (IProperty) new PropertyImpl("installationStatus");
public static final IProperty<String> INSTALL_INFO = (IProperty) new PropertyImpl("installationRemarks");

/**
 * Read-only, fixed-order list of all eight keys; a new field needs its constant added here as
 * well.
 */
public static final List<IProperty<?>> PROPERTY_IDS = Collections.unmodifiableList(Arrays.asList(ID,TASK_ID,CLIENT_IP,USER_ID,SM_FILE_NAME
	,INSTALLATION_DATE,INSTALL_STATUS,INSTALL_INFO));

private long id;
private long taskId;
private String userId;
private String smFileName;
private Date installationDate;

private String clientIP;
private String installationStatus;
private String installationRemarks;

public String getInstallationStatus() {
	return installationStatus;
}

public void setInstallationStatus(String installationStatus) {
	this.installationStatus = installationStatus;
}

public String getInstallationRemarks() {
	return installationRemarks;
}

public void setInstallationRemarks(String installationRemarks) {
	this.installationRemarks = installationRemarks;
}

public String getClientIP() {
	return clientIP;
}

public void setClientIP(String clientIP) {
	this.clientIP = clientIP;
}

public long getId() {
	return id;
}

public String getSmFileName() {
	return smFileName;
}

public void setSmFileName(String smFileName) {
	this.smFileName = smFileName;
}

public void setId(long id) {
	this.id = id;
}	

 public long getTaskId(){   
	 return taskId; 
	}
	
 public void setTaskId(long taskId){   
	 this.taskId = taskId;
	}

 public String getUserId(){   
	 return userId; 
	}
	
 public void setUserId(String userId){   
	 this.userId = userId;
	}
 
 /**
  * Hands back a clone, so editing the returned Date does not change this entity; if no date is
  * stored, it returns null.
  */
 public Date getInstallationDate(){   
	 Date date = null;
	 if(installationDate!=null){
		 date = (Date) installationDate.clone();
	 }
	 return date;
	}
	
 /**
  * Clears the field before copying, so null resets the date; a non-null value is cloned so that
  * the caller's later edits do not affect the stored date.
  */
 public void setInstallationDate(Date installationDate){ 
	this.installationDate = null;
	if(installationDate!=null){
		this.installationDate = (Date) installationDate.clone();
	}
	}	
}
