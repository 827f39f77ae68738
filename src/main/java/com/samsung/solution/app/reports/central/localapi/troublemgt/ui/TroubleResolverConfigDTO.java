/*
 * Flat form of a resolver configuration, made of a row id, an alert code, a trouble descriptor id
 * and a managed domain id.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.ui;

public class TroubleResolverConfigDTO
  {
    private long id;
    private String alertCode;
    /**
     * Holds only the descriptor id, while TroubleResolverConfig holds the descriptor object; as a
     * primitive long, an unset id reads as 0.
     */
    private long troubleDescriptorId;
    private long managedDomainId;

    public long getId()
      {
        return id;
      }

    public void setId(long id)
      {
        this.id = id;
      }

    public String getAlertCode()
      {
        return alertCode;
      }

    public void setAlertCode(String alertCode)
      {
        this.alertCode = alertCode;
      }

    public long getTroubleDescriptorId()
      {
        return troubleDescriptorId;
      }

    public void setTroubleDescriptorId(long troubleDescriptorId)
      {
        this.troubleDescriptorId = troubleDescriptorId;
      }

    public long getManagedDomainId()
      {
        return managedDomainId;
      }

    public void setManagedDomainId(long managedDomainId)
      {
        this.managedDomainId = managedDomainId;
      }
  }
