/*
 * Holds one menu count record as a JAXB-bound bean. It is filled either from a metadata object or
 * by the unmarshaller through its setters.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.menu.xml;

import com.samsung.solutions.xoah.spireq.central.localapi.remoteui.menu.IMenuCountMetaData;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order of the child elements on output and lists them by property name, so
 * renaming a getter and setter pair means updating this list too.
 */
@XmlType (propOrder = {"manageDomainId", "menuId", "userId", "count", "accessTime" }) 
public class MenuCountXml {
	private Long manageDomainId;
	private String userId;
	private String menuId;
	private Long count;
	private Calendar accessTime;
	
	// No-argument constructor that JAXB uses to create instances while unmarshalling.
	public MenuCountXml() {}
	
	// Copies all five values as given; the metadata's managed domain resource id becomes
	// manageDomainId.
	public MenuCountXml(IMenuCountMetaData menuCountMetaData_p) {
		setManageDomainId(menuCountMetaData_p.getManagedDomainResourceId());
		setMenuId(menuCountMetaData_p.getMenuId());
		setUserId(menuCountMetaData_p.getUserId());
		setCount(menuCountMetaData_p.getCount());		
		setAccessTime(menuCountMetaData_p.getAccessTime());		
	}
	
	public Long getManageDomainId() {
		return manageDomainId;
	}
	
	public void setManageDomainId(Long manageDomainResourceId) {
		this.manageDomainId = manageDomainResourceId;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public String getMenuId() {
		return menuId;
	}	
	
	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}
	

	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}	

	public Calendar getAccessTime() {
		return accessTime;
	}
	
	public void setAccessTime(Calendar accessTime) {
		this.accessTime = accessTime;
	}
}
