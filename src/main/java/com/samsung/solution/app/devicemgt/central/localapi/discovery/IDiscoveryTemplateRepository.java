/*
 * Declares storage operations for DiscoveryTemplate objects, addressed by a Long template id;
 * every call except the bulk load can throw TemplateException.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.exception.TemplateException;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTemplate;
import java.util.Collection;

/**
 * Operations of the discovery template repository.
 */
public interface IDiscoveryTemplateRepository {

    void saveDiscoveryTemplate(DiscoveryTemplate parameters) throws TemplateException;

    Collection<DiscoveryTemplate> loadDiscoveryTemplates();

    void deleteDiscoveryTemplate(Long templateId) throws TemplateException;

    /**
     * Takes the id separately from the template, so the new contents replace the template stored
     * under that id.
     */
    void rewriteDiscoveryTemplate(Long templateId, DiscoveryTemplate parameters) throws TemplateException;

    DiscoveryTemplate loadDiscoveryTemplate(Long templateId) throws TemplateException;
}
