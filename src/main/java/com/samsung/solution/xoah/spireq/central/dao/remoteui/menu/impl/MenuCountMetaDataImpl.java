/*
 * Holds how many times a user has opened one menu within a managed domain, together with the last
 * access time. MenuDaoServiceImpl creates, increments, resets and persists these records. Count
 * changes go through incrementCount and resetCount, which both write through setCount and return
 * the new value. Of the property-based members, getPropertyIds and getPropertyValue return null
 * and getUserResourceId throws, so data is read through the plain getters. getResourceClassName
 * reports the interface name rather than this class.
 */
package com.samsung.solution.xoah.spireq.central.dao.remoteui.menu.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.remoteui.menu.IMenuCountMetaData;

import java.util.Calendar;
import java.util.Collection;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.lang.NotImplementedException;

public class MenuCountMetaDataImpl implements IMenuCountMetaData {
    
    private Long resourceId;
    private Long managedDomainResourceId;
    private String userId;
    private Long count;
    private String menuId;
    private Calendar accessTime;
    
    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }
    public Long getCount() {
        return count;
    }
    public void setCount(Long count) {
        this.count = count;
    }
    
    @Override
    public Long incrementCount() {
        // The count is unboxed here, so a record whose count was never set throws
        // NullPointerException; MenuDaoServiceImpl sets 0 before the first increment for that
        // reason. Example: a count of 4 is stored and returned as 5.
        Long count = getCount() + 1L;
        setCount(count);
        return count;
    }
    
    @Override
    public Long resetCount() {
        // The count is always 0 after this call, and that 0 is what is returned.
        setCount(new Long(0));
        return getCount();
    }
    public String getMenuId() {
        return menuId;
    }
    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }
    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }
    public Collection<IProperty<?>> getPropertyIds() {
        return null;
    }
    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        return null;
    }
    public String getResourceClassName() {
        // Returns the interface name, so every instance reports the same class name whatever its
        // fields hold.
        return IMenuCountMetaData.class.getName();
    }
    public Long getResourceId() {
        return resourceId;
    }
    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }
    public Calendar getAccessTime() {
        return accessTime;
    }
    public void setAccessTime(Calendar accessTime) {
        this.accessTime = accessTime;
    }
    
    @Override
    public String toString() {
        // Produces text such as "menuId: m1 count: 3 managedDomain: 7 user: u1 accessTime: ...";
        // unset fields print as "null", and the access time prints through Calendar's own
        // toString.
        StringBuffer sb = new StringBuffer();
        sb.append("menuId: " + getMenuId() + " count: " + getCount()
                + " managedDomain: " + getManagedDomainResourceId()  
                + " user: " + getUserId()
                + " accessTime: " + getAccessTime()
                );
        return sb.toString();
    }

}
