/*
 * Holds one configured link between an alert code and a trouble descriptor inside a managed
 * domain, with typed property keys whose string ids name the stored values.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

public class TroubleResolverConfig
  {
    public static final IProperty<String> Id = new PropertyImpl("id");
    public static final IProperty<String> AlertCode = new PropertyImpl("alertCode");
    public static final IProperty<Long> ManagedDomainId = new PropertyImpl<Long>("managedDomainId");
    /**
     * This key names a descriptor id, while the class stores the whole TroubleDescriptor object,
     * so the id has to be read from that object.
     */
    public static final IProperty<Long> TroubleDescriptorId = new PropertyImpl<Long>("troubleDescriptorId");

    /**
     * Primitive longs: an unset id or domain id reads as 0, not null.
     */
    private long id;
    private String alertCode;
    private TroubleDescriptor troubleDescriptor;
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

    public TroubleDescriptor getTroubleDescriptor()
      {
        return troubleDescriptor;
      }

    public void setTroubleDescriptor(TroubleDescriptor troubleDescriptor)
      {
        this.troubleDescriptor = troubleDescriptor;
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
