package com.samsung.solution.app.jacs.central.localapi.business.jacsettings.impl;

import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.IJacSettings;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.JacSettingsProperties;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One JAC setting of a managed domain. A setting is identified by its name together with the
 * managed domain, so each domain holds at most one value per property.
 */
public class JacSettings implements IJacSettings, Serializable {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private JacSettingsProperties name;

    private String value;

    /**
     * Primitive, so a setting built with the no-arg constructor belongs to domain 0 until set.
     */
    private long managedDomainResourceId;

    public JacSettings() {
    }

    /**
     * Creates a setting of the given managed domain.
     */
    public static JacSettings create(JacSettingsProperties name, String value, long managedDomainResourceId) {
        JacSettings settings = new JacSettings();
        settings.setName(name);
        settings.setValue(value);
        settings.setManagedDomainResourceId(managedDomainResourceId);
        return settings;
    }

    @Override
    public void setName(JacSettingsProperties name) {
        this.name = name;
    }

    @Override
    public JacSettingsProperties getName() {
        return name;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setManagedDomainResourceId(long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    public long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    /**
     * Equal when name and managed domain are equal; the value is not part of the identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JacSettings)) {
            return false;
        }
        JacSettings other = (JacSettings) obj;
        // The value is ignored and name is compared by reference. Two settings that differ only in
        // value are equal, so a set keeps just one of them.
        return managedDomainResourceId == other.managedDomainResourceId && name == other.name;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of the domain id. For example, with name null and domain
        // id 2^32, the result is (int)(2^32 ^ 1) = 1.
        return 31 * (name == null ? 0 : name.hashCode()) + (int) (managedDomainResourceId ^ (managedDomainResourceId >>> 32));
    }

    @Override
    public String toString() {
        // Prints every field through reflection, the value included.
        return ToStringBuilder.reflectionToString(this);
    }
}
