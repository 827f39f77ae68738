/*
 * Links a model name within a domain to a supplies threshold template and the date the link was
 * made. Fields sit behind getters and setters, and uid doubles as the resource id.
 * getPropertyValue maps each of the five ids in supportedProperties to its getter by comparing id
 * strings, and getPropertyIds hands out that same unmodifiable list.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * The resource holding model name information.
 */
public class ModelAssociatedWithTemplate implements IForeignResource {

    private Long uid;
    private Long domainId;
    private String modelName;
	private SuppliesThresholdTemplate thresholdTemplate;
    private Calendar assignedDate;
    /**
     * Id of the threshold template, kept apart from the thresholdTemplate object; no IProperty
     * names it, so getPropertyValue cannot reach it and only its own getter returns it.
     */
    private Long thresholdtemplateId;

    public static final IProperty<Long> Uid = new PropertyImpl<Long>("uid");
    public static final IProperty<Long> DomainId = new PropertyImpl<Long>("domainId");
    public static final IProperty<String> ModelName = new PropertyImpl<String>("modelName");
    public static final IProperty<SuppliesThresholdTemplate> ThresholdTemplate 
            = new PropertyImpl<SuppliesThresholdTemplate>("thresholdTemplate");
    public static final IProperty<Calendar> AssignedDate = new PropertyImpl<Calendar>("assignedDate");

    /**
     * Read-only list, so add or remove calls on it throw UnsupportedOperationException; a new
     * property must be added both here and in getPropertyValue to be listed and readable.
     */
    public static final Collection<IProperty<?>> supportedProperties =
            Collections.unmodifiableList(Arrays.asList(Uid, DomainId, ModelName, ThresholdTemplate, AssignedDate));

    @Override
    public Long getUserResourceId() {
        return null;
    }

    @Override
    public Long getResourceId() {
        return this.uid;
    }
    
    /**
     * Alias of setUid, so getResourceId and getUid always return the same value.
     */
    public void setResourceId(Long value) {
        this.setUid(value);
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
    
    public SuppliesThresholdTemplate getThresholdTemplate() {
        return thresholdTemplate;
    }

    public void setThresholdTemplate(SuppliesThresholdTemplate thresholdTemplate) {
        this.thresholdTemplate = thresholdTemplate;
    }

    public Calendar getAssignedDate() {
        return assignedDate;
    }

    public void setAssignedDate(Calendar assignedDate) {
        this.assignedDate = assignedDate;
    }

    @Override
    public String getResourceClassName() {
        return null;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return null;
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> property) {

        // Stays null when the id matches none of the five branches, so an unknown property yields
        // null rather than an error.
        T value = null;

        // Matching is on the id string, not on the instance: a caller's own new
        // PropertyImpl<String>("modelName") still reaches the ModelName branch and returns
        // getModelName().
        if (property.getId().equals(Uid.getId())) {
            // The cast is unchecked because of type erasure; if the caller's T differs from the
            // getter's type, the ClassCastException appears where the caller uses the value, not
            // here.
            value = (T) this.getUid();
        }else if (property.getId().equals(DomainId.getId())) {
            value = (T) this.getDomainId();
        }else if (property.getId().equals(ModelName.getId())) {
            value = (T) this.getModelName();
        }else if (property.getId().equals(ThresholdTemplate.getId())) {
            value = (T) this.getThresholdTemplate();
        }else if (property.getId().equals(AssignedDate.getId())) {
            value = (T) this.getAssignedDate();
        }

        return value;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return supportedProperties;
    }

    @Override
    public Long getForeignResourceId() {
        return null;
    }

    /**
     * A model is no foreign resource of another resource: there is nothing to keep, as
     * getForeignResourceId shows.
     */
    @Override
    public void setForeignResourceId(Long foreignResourceId) {
    }

    public Long getThresholdtemplateId() {
        return thresholdtemplateId;
    }

    public void setThresholdtemplateId(Long thresholdtemplateId) {
        this.thresholdtemplateId = thresholdtemplateId;
    }

}
