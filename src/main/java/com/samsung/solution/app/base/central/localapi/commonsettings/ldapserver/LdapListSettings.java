/*
 * Holds the parameters for listing LDAP server settings: the column to order by, the sort
 * direction and a managed domain resource id.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver;

public class LdapListSettings
{
    private String orderColumn;
    
    /**
     * Boxed Boolean, so it stays null until set, unlike the primitive long id below, which
     * defaults to 0.
     */
    private Boolean ascending;

    private long managedDomainResourceId;

    public String getOrderColumn()
    {
        return orderColumn;
    }

    public void setOrderColumn(String orderColumn)
    {
        this.orderColumn = orderColumn;
    }

    public Boolean getAscending()
    {
        return ascending;
    }

    public void setAscending(Boolean ascending)
    {
        this.ascending = ascending;
    }

    public long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }
}
