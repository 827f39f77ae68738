/*
 * Serializable record of one application installation task: its id, its task id, the client
 * address, the user, the file name, the date, the status and extra info. Static IProperty
 * constants name each field for the framework's property-based access, and PROPERTY_IDS collects
 * all eight in a fixed order. The date is copied on the way in and on the way out, so the entity
 * never shares a Date object with a caller.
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
 * Entity class to capture application installation task info
 */
public class ApplicationInstallationTaskEntity implements Serializable {
	private static final long serialVersionUID = 6227058096113842221L;

/**
 * PropertyImpl is built without a type argument, so a raw cast gives each constant its declared
 * value type; the string passed in must match the field name.
 */
public static final IProperty<Long> ID = (IProperty) new PropertyImpl("id");
public static final IProperty<Long> TASK_ID = (IProperty) new PropertyImpl("taskId");
public static final IProperty<String> CLIENT_IP = (IProperty) new PropertyImpl("clientIP");
public static final IProperty<String> USER_ID = (IProperty) new PropertyImpl("userId");
public static final IProperty<String> APPLICATION_FILE_NAME = (IProperty) new PropertyImpl("applicationFileName");
public static final IProperty<Calendar> INSTALLATION_DATE = (IProperty) new PropertyImpl("installationDate");
public static final IProperty<String> INSTALL_STATUS = (IProperty) new PropertyImpl("installStatus");
public static final IProperty<String> INSTALL_INFO = (IProperty) new PropertyImpl("installInfo");

/**
 * The list is read-only, and its order follows the constants above; adding a field means adding
 * its constant here too.
 */
public static final List<IProperty<?>> PROPERTY_IDS = Collections.unmodifiableList(Arrays.asList(ID,TASK_ID,CLIENT_IP,USER_ID,APPLICATION_FILE_NAME
	,INSTALLATION_DATE,INSTALL_STATUS,INSTALL_INFO));

private long id;
private long taskId;
private String userId;
private String applicationFileName;
private Date installationDate;

private String clientIP;
private String installStatus;
private String installInfo;

/**
 * Getter and setter for install status
 * @return
 */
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

public long getId() {
	return id;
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
 
 public String getApplicationFileName(){   
	 return applicationFileName; 
	}
	
 public void setApplicationFileName(String applicationFileName){   
	 this.applicationFileName = applicationFileName;
	}
	
 /**
  * Returns a clone, so a caller who changes the returned Date leaves the stored value untouched;
  * if no date is set, it returns null.
  */
 public Date getInstallationDate(){   
	 Date date = null;
	 if(installationDate!=null){
		 date = (Date) installationDate.clone();
	 }
	 return date;
	}
	
 /**
  * The field is cleared first, so passing null removes any earlier date; a non-null argument is
  * cloned so that later changes to it by the caller do not leak in.
  */
 public void setInstallationDate(Date installationDate){ 
	this.installationDate = null;
	if(installationDate!=null){
		this.installationDate = (Date) installationDate.clone();
	}
	}	
}
