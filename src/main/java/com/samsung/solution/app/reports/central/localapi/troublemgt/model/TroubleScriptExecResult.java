/*
 * Records the outcome of one script run against a device trouble: the device and domain, the
 * script, when it ran and whether it succeeded. It implements the framework's foreign-resource
 * interface, so callers read fields either through the getters or by property id through
 * getPropertyValue, which maps the id to a bean getter by reflection. Two pairs of accessors share
 * one field each: TrlResultUid and ResourceId both read and write resourceId, and
 * ForeignResourceId reads and writes deviceId.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.solutionplatform.troublemgt.DeviceTrouble;

import org.apache.commons.beanutils.PropertyUtils;

public class TroubleScriptExecResult implements IForeignResource
  {
    /**
     * ResourceId and TrlResultUid both resolve to the resourceId field, so getPropertyValue
     * returns the same value for either key.
     */
    public static final IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
    public static final IProperty<Long> TrlResultUid = new PropertyImpl<Long>("trlResultUid");
    public static final IProperty<Long> DomainId = new PropertyImpl<Long>("domainId");
    public static final IProperty<Long> DeviceId = new PropertyImpl<Long>("deviceId");
    public static final IProperty<DeviceTrouble> DeviceTrouble = new PropertyImpl<DeviceTrouble>("deviceTrouble");
    public static final IProperty<String> ScriptName = new PropertyImpl<String>("scriptName");
    public static final IProperty<Calendar> ExecutionTime = new PropertyImpl<Calendar>("executionTime");
    public static final IProperty<Boolean> ExecutionResult = new PropertyImpl<Boolean>("executionResult");

    /**
     * Fixed, read-only list that getPropertyValue searches and getPropertyIds returns. A key not
     * listed here gives null from getPropertyValue, even if a matching getter exists.
     */
    public static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays.<IProperty<?>> asList(ResourceId, TrlResultUid, DomainId, DeviceId, DeviceTrouble, ScriptName, ExecutionTime,
        ExecutionResult));

    /**
     * Backs getId, getResourceId and getTrlResultUid, and is written by both setResourceId and
     * setTrlResultUid.
     */
    private Long resourceId;
    private Long domainId;
    private Long deviceId;
    private DeviceTrouble deviceTrouble;
    private String scriptName;
    private Calendar executionTime;
    private Boolean executionResult;

    public Long getId()
      {
        return resourceId;
      }

    public Long getDomainId()
      {
        return domainId;
      }

    public void setDomainId(Long domainId)
      {
        this.domainId = domainId;
      }

    public void setResourceId(Long resourceId)
      {
        this.resourceId = resourceId;
      }

    public Long getDeviceId()
      {
        return deviceId;
      }

    public void setDeviceId(Long deviceId)
      {
        this.deviceId = deviceId;
      }

    public DeviceTrouble getDeviceTrouble()
      {
        return deviceTrouble;
      }

    public void setDeviceTrouble(DeviceTrouble deviceTrouble)
      {
        this.deviceTrouble = deviceTrouble;
      }

    public String getScriptName()
      {
        return scriptName;
      }

    public void setScriptName(String scriptName)
      {
        this.scriptName = scriptName;
      }

    public Calendar getExecutionTime()
      {
        return executionTime;
      }

    public void setExecutionTime(Calendar executionTime)
      {
        this.executionTime = executionTime;
      }

    public Boolean getExecutionResult()
      {
        return executionResult;
      }

    public void setExecutionResult(Boolean executionResult)
      {
        this.executionResult = executionResult;
      }

    @Override
    public String getResourceClassName()
      {
        return null;
      }

    @Override
    public Long getResourceId()
      {
        return getId();
      }

    @Override
    public Long getManagedDomainResourceId()
      {
        return domainId;
      }

    /**
     * Matches the requested key to a supported one by comparing id strings, so a different
     * IProperty instance with the same id still matches. That id then names the bean getter
     * PropertyUtils calls: "executionTime" reaches getExecutionTime(), and "trlResultUid" goes
     * through getTrlResultUid to resourceId.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getPropertyValue(IProperty<T> propertyId)
      {
        for (IProperty<?> p : supportedProperties)
          {
            if (p.getId().equals(propertyId.getId()))
              {
                try
                  {
                    return (T) PropertyUtils.getProperty(this, p.getId());
                  }
                catch (Throwable t)
                  {
                    // Any failure in the reflective call is rethrown unchecked with the property
                    // id in the message, and that includes an Error thrown by a getter.
                    throw new RuntimeException("getProperty failed, property id: " + p.getId(), t);
                  }
              }
          }
        // An unknown id gives null, the same result as a known property whose value is unset.
        return null;
      }

    @Override
    public Collection<IProperty<?>> getPropertyIds()
      {
        return supportedProperties;
      }

    @Override
    public Long getUserResourceId()
      {
        return null;
      }

    /**
     * Shares deviceId with the device accessors: setting the foreign resource id overwrites the
     * device id, and the reverse is also true.
     */
    public void setForeignResourceId(Long foreignResourceId)
    {
      this.setDeviceId(foreignResourceId);
    }
    
    public Long getForeignResourceId()
    {
      return this.getDeviceId();
    }

    /**
     * Writes the same field as setResourceId.
     */
    public void setTrlResultUid(Long trlResultUid)
      {
        this.resourceId = trlResultUid;
      }
    
    public Long getTrlResultUid()
      {
        return this.getResourceId();
      }

  }
