/*
 * Holds one event log setting (a database id, a log id, a description and a managed domain id) as
 * a serializable bean exposed through the IResource interface. getPropertyValue reads values
 * through Commons BeanUtils by property id, so each property id must match a getter name. The user
 * resource id is not stored; it is read from SecurityUtils on every call.
 */
package com.samsung.solution.xoah.spireq.central.dao.log;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * The log event configuration.
 * 
 */
public class BeEventLogSetting implements IResource, Serializable {

    private static final long serialVersionUID = -1608898172324218902L;
    /**
     * Uses the platform line separator, so toString output differs between operating systems.
     */
    public static final String NEWLINE = System.getProperty("line.separator");
    /**
     * These ids match the bean getter names, for example "logId" resolves to getLogId in
     * getPropertyValue.
     */
    public static final IProperty<Long> idProperty = new PropertyImpl<Long>("id");
    public static final IProperty<String> logIdProperty = new PropertyImpl<String>("logId");
    public static final IProperty<String> descriptionProperty = new PropertyImpl<String>(
            "description");

    private static final Collection<IProperty<?>> supportedProperties = Collections
            .<IProperty<?>> unmodifiableList(Arrays.<IProperty<?>> asList(idProperty, logIdProperty,
                    descriptionProperty, IResourcePropertyIds.ManagedDomainResourceId));

    /**
     * Stays zero until setId runs, so getResourceId returns 0 and not null for an unsaved setting.
     */
    private long id;
    private String logId;
    private String description;
    /**
     * Has no getter or setter under its own name; it is read and written through the
     * ManagedDomainResourceId accessors.
     */
    private long managedDomainId;

    /**
     * Leaves both strings null and both ids zero.
     */
    public BeEventLogSetting() {
    }

    /**
     * Constructor.
     */
    public BeEventLogSetting(final long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    /**
     * Constructor.
     */
    public BeEventLogSetting(final String logId_p, final String description_p,
            final long managedDomainId) {
        super();
        this.description = description_p;
        this.logId = logId_p;
        this.managedDomainId = managedDomainId;
    }

    /**
     * @return the Id
     */
    public long getId() {
        return id;
    }

    /**
     * @param id_p the Id to set
     */
    public void setId(final long id_p) {
        this.id = id_p;
    }

    /**
     * @return the log ID
     */
    public String getLogId() {
        return logId;
    }

    /**
     * @param logId_p the log ID to set
     */
    public void setLogId(final String logId_p) {
        this.logId = logId_p;
    }

    /**
     * @return the description of the log
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param desc_p the description to set
     */
    public void setDescription(final String desc_p) {
        this.description = desc_p;
    }

    /**
     * @param managedDomainId the managedDomainId to set
     */
    public void setManagedDomainResourceId(final long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    /**
     * Prints the log name/description.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // With logId "A" and description "B", the output is "logId : A", a new line, "
        // description : B", a new line, "  maxSizeKb : " and a final new line.
        sb.append("logId : ").append(logId)
                .append(NEWLINE + "  description : ").append(description)
                .append(NEWLINE + "  maxSizeKb : ")
                .append(NEWLINE);
        return sb.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getResourceClassName() {
        return BeEventLogSetting.class.getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long getResourceId() {
        // The primitive id is boxed here, so this never returns null.
        return id;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T> T getPropertyValue(final IProperty<T> property) {
        // PropertyUtils finds the getter from the property id. An id with no matching getter
        // causes NoSuchMethodException, which ends in the null return below.
        try {
            @SuppressWarnings("unchecked")
            final T result = (T) PropertyUtils.getProperty(this, property.getId());
            return result;
        } catch (final IllegalAccessException e) {
            // Will return null.
        } catch (final InvocationTargetException e) {
            // Will return null.
        } catch (final NoSuchMethodException e) {
            // Will return null.
        } catch (final ClassCastException e) {
            // Will return null.
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Each call returns a new mutable set, so callers can change it without affecting the
        // shared list.
        return new HashSet<IProperty<?>>(supportedProperties);
    }

    @Override
    public Long getUserResourceId() {
        // Taken from the security context at call time, so the value depends on the calling user
        // and is not kept on the bean.
        return SecurityUtils.getUserResourceId();
    }
}
