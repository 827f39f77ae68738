/*
 * Declares saving a set of property values as a named template, loading all templates or one by
 * id, and deleting one by id. Save and delete report failure through TemplateException, while the
 * loads declare no checked exception.
 */
package com.samsung.solution.app.devicemgt.central.localapi.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.exception.TemplateException;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationTemplate;
import java.util.Collection;
import net.xoaframework.ext.types.IProperty;

/**
 * Operations of the configuration template repository.
 */
public interface IConfigurationTemplateRepository {

    /**
     * isOverwrite carries the caller's choice about an existing template of the same name.
     */
    void saveTemplate(String templateName, Collection<IProperty<?>> properties, boolean isOverwrite) throws TemplateException;

    Collection<DeviceConfigurationTemplate> loadTemplates();

    void deleteTemplate(Long templateId) throws TemplateException;

    DeviceConfigurationTemplate loadTemplate(Long templateId);
}
