/*
 * Persists named device configuration templates, each holding a collection of properties, through
 * the transaction's current Hibernate session. Saving first rejects an empty property collection
 * and then looks the name up. An existing template is rejected unless overwriting is allowed, in
 * which case its parameters are replaced in place; otherwise a new template is inserted. Deleting
 * by id raises a warning-level TemplateException when no row exists, while loading by id returns
 * null instead. Every error carries a message code built by the message code service and formatted
 * with no arguments.
 */
package com.samsung.solution.app.devicemgt.central.dao.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.IConfigurationTemplateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.exception.TemplateException;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationTemplate;

import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.classic.Session;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * Store device configuration template
 */
public class ConfigurationTemplateRepository implements IConfigurationTemplateRepository {

    private final SessionFactory sessionFactory;

    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * Message-code keys resolved by the message code service; only the not-found key is public.
     */
    private static final String DEVICE_CONFIGURATION_ERROR_TEMPLATE_CONTAINS_NO_DATA = "device.configuration.error.device.configuration.template.contains.no.data"; //$NON-NLS-1$
    private static final String DEVICE_CONFIGURATION_ERROR_TEMPLATE_ALREADY_EXISTS = "device.configuration.error.device.configuration.template.already.exists"; //$NON-NLS-1$
    public static final String DEVICE_CONFIGURATION_ERROR_TEMPLATE_NOT_FOUND = "device.configuration.error.template.notfound"; //$NON-NLS-1$

    /**
     * Constructor
     * 
     * @param sessionFactory session factory
     * @param messageCodeManagerService message code service
     */
    public ConfigurationTemplateRepository(SessionFactory sessionFactory, IMessageCodeManagerService messageCodeManagerService) {
        this.sessionFactory = sessionFactory;
        this.messageCodeManagerService = messageCodeManagerService;
    }
    
    @Override
    @Transactional
    public void saveTemplate(String templateName, Collection<IProperty<?>> properties, boolean isOverwrite) throws TemplateException {
        // Checked before any query, so an empty save never reaches the database. A null collection
        // would throw NullPointerException here.
        if (properties.isEmpty()) {
            IMessageCode message = messageCodeManagerService.instance(
                    MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal,
                    DEVICE_CONFIGURATION_ERROR_TEMPLATE_CONTAINS_NO_DATA);
            // The message text is produced by formatting with no arguments.
            throw new TemplateException(message, message.getMessageFormat().format(null));
        }

        Criteria crit = sessionFactory.getCurrentSession().createCriteria(DeviceConfigurationTemplate.class);
        crit.add(Restrictions.eq("name", templateName));

        // Names are matched exactly. Several matches are not rejected, and only the first one
        // found is updated.
        final List<DeviceConfigurationTemplate> savedTemplates = crit.list();
        if (savedTemplates.size() > 0) {
            // With overwrite off, an existing name is an error and nothing is changed.
            if (!isOverwrite) {
                IMessageCode message = messageCodeManagerService.instance(
                        MessageTypeEnum.Error,
                        SeverityLevelEnum.Normal,
                        DEVICE_CONFIGURATION_ERROR_TEMPLATE_ALREADY_EXISTS);
                throw new TemplateException(message, message.getMessageFormat().format(null));
            }
            // The found template is already persistent in this session, so the new parameters are
            // written when the session flushes at commit, without an explicit save.
            DeviceConfigurationTemplate savedTemplate = savedTemplates.iterator().next();
            savedTemplate.setConfigurationTemplateParameters(properties);
        } else {
            // A new entity is only inserted once it is explicitly saved.
            DeviceConfigurationTemplate configurationTemplate = new DeviceConfigurationTemplate();
            configurationTemplate.setName(templateName);
            configurationTemplate.setConfigurationTemplateParameters(properties);
            sessionFactory.getCurrentSession().save(configurationTemplate);
        }
    }

    @Override
    @Transactional
    public Collection<DeviceConfigurationTemplate> loadTemplates() {

        Criteria crit = sessionFactory.getCurrentSession().createCriteria(DeviceConfigurationTemplate.class);
        // Returns every stored template, with no filter and no ordering.
        return crit.list();
    }

    @Override
    @Transactional
    public void deleteTemplate(Long templateId) throws TemplateException {
        final Session session = sessionFactory.getCurrentSession();
        // get returns null for an unknown id instead of a proxy, which lets the missing case be
        // detected before delete.
        final DeviceConfigurationTemplate savedParameters = (DeviceConfigurationTemplate) session.get(
                DeviceConfigurationTemplate.class,
                templateId);
        if (savedParameters == null) {
            IMessageCode message = messageCodeManagerService.instance(
                    MessageTypeEnum.Warning,
                    SeverityLevelEnum.Normal,
                    DEVICE_CONFIGURATION_ERROR_TEMPLATE_NOT_FOUND);
            throw new TemplateException(message, message.getMessageFormat().format(null));
        }
        session.delete(savedParameters);
    }

    @Override
    @Transactional
    public DeviceConfigurationTemplate loadTemplate(Long templateId) {
        final Session session = sessionFactory.getCurrentSession();
        // Returns null when no template has this id, so callers must check.
        return (DeviceConfigurationTemplate) session.get(
                DeviceConfigurationTemplate.class,
                templateId);
    }

}
