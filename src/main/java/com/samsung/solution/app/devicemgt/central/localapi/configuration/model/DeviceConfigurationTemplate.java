package com.samsung.solution.app.devicemgt.central.localapi.configuration.model;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import net.xoaframework.ext.types.IProperty;

/**
 * A named set of configuration property values that can be applied to devices again. The values
 * are kept serialized (see {@link SerializedValues}).
 */
public class DeviceConfigurationTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long templateId;
    private String name;
    /**
     * Serialized list of the template's properties. The getter and setter pass this array itself,
     * not a copy.
     */
    private byte[] configurationTemplateData;

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getConfigurationTemplateData() {
        return configurationTemplateData;
    }

    public void setConfigurationTemplateData(byte[] configurationTemplateData) {
        this.configurationTemplateData = configurationTemplateData;
    }

    /**
     * @param classLoader loader that sees the classes of the values (the configuration descriptor bundles)
     * @return the properties with their values; empty when the template holds none
     * @throws IllegalStateException when the stored values cannot be read
     */
    @SuppressWarnings("unchecked")
    public Collection<IProperty<?>> getConfigurationTemplateParameters(ClassLoader classLoader) {
        try {
            Object value = SerializedValues.deserialize(configurationTemplateData, classLoader);
            // Null data (never set, or set from null) reads as a new, modifiable empty list. The
            // cast checks only that the value is a Collection; its elements are not checked.
            return value == null ? new ArrayList<IProperty<?>>() : (Collection<IProperty<?>>) value;
        } catch (IOException e) {
            // Read failures become unchecked, with the template id in the message.
            throw new IllegalStateException("Configuration template " + templateId + " cannot be read", e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Configuration template " + templateId + " cannot be read", e);
        }
    }

    public void setConfigurationTemplateParameters(Collection<IProperty<?>> parameters) {
        // Copies into an ArrayList so a serializable list is written whatever collection was
        // passed. Each property and value must still be serializable, or IllegalArgumentException
        // is thrown.
        this.configurationTemplateData = parameters == null ? null : SerializedValues
                .serialize(new ArrayList<IProperty<?>>(parameters));
    }
}
