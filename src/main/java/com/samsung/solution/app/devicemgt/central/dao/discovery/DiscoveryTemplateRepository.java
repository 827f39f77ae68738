/*
 * Persists discovery templates through the Hibernate current session, enforcing a unique name on
 * save and keeping the name fixed on rewrite. Delete and rewrite first look the template up by id
 * and throw a TemplateException when it is missing, while loadDiscoveryTemplate just returns null.
 * Each such exception carries a normal-severity error message code from the message code service,
 * and that code's formatted text becomes the exception message.
 */
package com.samsung.solution.app.devicemgt.central.dao.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryTemplateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.exception.TemplateException;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTemplate;

import java.util.Collection;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.classic.Session;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

public class DiscoveryTemplateRepository implements IDiscoveryTemplateRepository
{

    /**
     * Message code key used when no template exists for the given id.
     */
    public static final String DEVICE_DISCOVERY_TEMPLATE_ERROR_NOT_FOUND = "device.discovery.template.error.notfound";

    /**
     * Message code key used when a template with the same name already exists.
     */
    public static final String DEVICE_DISCOVERY_ERROR_TEMPLATE_ALREADY_EXISTS = "device.discovery.error.template.already.exists";

    private final SessionFactory sessionFactory;

    private final IMessageCodeManagerService messageCodeManagerService;

    public DiscoveryTemplateRepository(SessionFactory sessionFactory, IMessageCodeManagerService messageCodeManagerService)
    {
        this.sessionFactory = sessionFactory;
        this.messageCodeManagerService = messageCodeManagerService;

    }

    @Override
    @Transactional
    public void saveDiscoveryTemplate(DiscoveryTemplate parameters) throws TemplateException
    {
        // first check if exists template, with the same name
        Criteria nameCriteria = this.sessionFactory.getCurrentSession().createCriteria(DiscoveryTemplate.class);
        // Any existing row with the name aborts the save, so a template can never be saved twice
        // under one name through this method.
        nameCriteria.add(Restrictions.eq("name", parameters.getName()));
        if (nameCriteria.list().size() > 0)
        {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DEVICE_DISCOVERY_ERROR_TEMPLATE_ALREADY_EXISTS);
            throw new TemplateException(messageCode.getMessageFormat().format(null), messageCode);
        }

        this.sessionFactory.getCurrentSession().save(parameters);
    }

    @Override
    @Transactional
    @SuppressWarnings("unchecked")
    public Collection<DiscoveryTemplate> loadDiscoveryTemplates()
    {
        // Returns every stored template, in no defined order.
        return this.sessionFactory.getCurrentSession().createCriteria(DiscoveryTemplate.class).list();
    }

    @Override
    @Transactional
    public void deleteDiscoveryTemplate(Long templateId) throws TemplateException
    {
        org.hibernate.classic.Session session = this.sessionFactory.getCurrentSession();
        DiscoveryTemplate savedParameters = (DiscoveryTemplate) session.get(DiscoveryTemplate.class, templateId);
        if (savedParameters == null)
        {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DEVICE_DISCOVERY_TEMPLATE_ERROR_NOT_FOUND);
            throw new TemplateException(messageCode.getMessageFormat().format(null), messageCode);
        }
        session.delete(savedParameters);
    }

    @Override
    @Transactional
    public void rewriteDiscoveryTemplate(Long templateId, DiscoveryTemplate parameters) throws TemplateException
    {
        org.hibernate.classic.Session session = this.sessionFactory.getCurrentSession();
        DiscoveryTemplate savedParameters = (DiscoveryTemplate) session.get(DiscoveryTemplate.class, templateId);
        if (savedParameters == null)
        {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DEVICE_DISCOVERY_TEMPLATE_ERROR_NOT_FOUND);
            throw new TemplateException(messageCode.getMessageFormat().format(null), messageCode);
        }
        String name = savedParameters.getName();
        // The new settings are copied onto the loaded, managed entity rather than saving the
        // passed object, so the row keeps its id and identity.
        savedParameters.applyTemplate(parameters);
        // name is unchangeable.
        savedParameters.setName(name);
        // no additional transactional update required.

    }

    @Override
    @Transactional
    public DiscoveryTemplate loadDiscoveryTemplate(Long templateId) throws TemplateException
    {
        return (DiscoveryTemplate) this.sessionFactory.getCurrentSession().get(DiscoveryTemplate.class, templateId);
    }

}
