/*
 * Stores column templates as Hibernate entities, each identified by a name plus a grid type, with
 * its parameters kept as a byte array. Every operation uses the session bound to the current
 * transaction. The save method first queries for an existing template and then rejects, updates or
 * inserts. Problems are raised as TemplateException, carrying a message code that the message-code
 * service builds from a key constant.
 */
package com.samsung.solution.app.base.central.dao.column.template;

import com.samsung.solution.app.base.central.localapi.column.template.ColumnTemplate;
import com.samsung.solution.app.base.central.localapi.column.template.IColumnTemplateRepository;
import com.samsung.solution.app.base.central.localapi.column.template.TemplateException;

import java.util.Collection;
import java.util.List;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.classic.Session;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

public class ColumnTemplateRepository implements IColumnTemplateRepository{
	/**
	 * Message keys handed to the message-code service: one for a duplicate save without overwrite,
	 * one for deleting an unknown id.
	 */
	private static final String COLUMN_MGT_TEMPLATE_ALREADY_EXISTS = "columns.mgt.template.already.exist"; //$NON-NLS-1$
    private static final String COLUMN_TEMPLATE_NOT_FOUND = "columns.mgt.template.not.found"; //$NON-NLS-1$

    /**
     * Hibernate session factory
     */
    private final SessionFactory sessionFactory;
    
    // Service references
    private final IMessageCodeManagerService messageCodeManagerService;
    
    
    /**
     * Create a new instance of the repository
     *
     * @param sessionFactory
     *            Hibernate session factory
     * @param messageCodeManagerService
     *            Service used to build the error message codes
     */
    public ColumnTemplateRepository(final SessionFactory sessionFactory, final IMessageCodeManagerService messageCodeManagerService) {
        this.sessionFactory = sessionFactory;
        this.messageCodeManagerService = messageCodeManagerService;

    }

	@Transactional
	@Override
	public void saveTemplate(String gridType, String name, byte[] parameters, boolean overwrite) throws TemplateException {
		// Matching uses name and grid type together, so a template with the same name under
		// another grid type counts as new and is inserted.
		Criteria typeAndNameCriteria = sessionFactory.getCurrentSession().createCriteria(ColumnTemplate.class);
        typeAndNameCriteria.add(Restrictions.and(Restrictions.eq("name",name), Restrictions.eq("gridType", gridType))); //$NON-NLS-1$ //$NON-NLS-2$
        
        List<ColumnTemplate> savedTemplates = typeAndNameCriteria.list();
        // If several rows match, only the first one returned is updated when overwrite is true.
        if (savedTemplates.size() > 0) {
            if (!overwrite) {
                final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, COLUMN_MGT_TEMPLATE_ALREADY_EXISTS);
                throw new TemplateException(messageCode.getMessageFormat().format(null), messageCode);
            } else {
                final ColumnTemplate savedTemplate = savedTemplates.iterator().next();
                // No explicit save is needed here, because the entity was loaded in the current
                // session and its change is flushed at commit.
                savedTemplate.setColumnTemplateParametersBinary(parameters);
            }
        } else {
	        final ColumnTemplate columnsTemplate = new ColumnTemplate();
	        columnsTemplate.setName(name);
	        columnsTemplate.setGridType(gridType);
	        columnsTemplate.setColumnTemplateParametersBinary(parameters);
	        // The new entity gets no id here, so its identifier is assigned by the session on
	        // save.
	        this.sessionFactory.getCurrentSession().save(columnsTemplate);
        }
	}

	@Transactional
	@Override
	public Collection<ColumnTemplate> loadTemplates(String gridType) {
		// Returns every template for the grid type in no set order, or an empty collection when
		// none match.
		return this.sessionFactory.getCurrentSession().createCriteria(ColumnTemplate.class).add(Restrictions.eq("gridType", gridType)).list(); //$NON-NLS-1$
	}

	@Transactional
	@Override
	public ColumnTemplate loadTemplate(Long templateId) {
        final Session session = this.sessionFactory.getCurrentSession();

        // session.get returns null when no row has this id, so callers must check the result.
        return (ColumnTemplate) session.get(ColumnTemplate.class, templateId);
	}

	@Transactional
	@Override
	public void deleteTemplate(Long templateId) throws TemplateException {
        final Session session = this.sessionFactory.getCurrentSession();

        // Loading first lets a missing id be reported as a Warning-level TemplateException instead
        // of the delete silently doing nothing.
        ColumnTemplate savedParameters = (ColumnTemplate) session.get(ColumnTemplate.class, templateId);
        if (savedParameters != null) {
            session.delete(savedParameters);
        } else {
            final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Normal, COLUMN_TEMPLATE_NOT_FOUND);
            throw new TemplateException(messageCode.getMessageFormat().format(null), messageCode);
        }	
	}

}
