/*
 * Stores and retrieves named report templates, each holding a binary parameter blob and identified
 * by its name and report type, using Hibernate Criteria against the transaction-bound session.
 * Saving looks for an existing template with the same name and type first. Depending on the
 * overwrite flag, it then replaces that template's parameters, rejects the save, or inserts a new
 * template. Failures are reported as TemplateException carrying a message code built by the
 * message code manager service.
 */
package com.samsung.solution.app.base.central.dao.reportmgt;

import com.samsung.solution.app.base.central.localapi.reportmgt.IReportTemplateRepository;
import com.samsung.solution.app.base.central.localapi.reportmgt.TemplateException;
import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportTemplate;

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

/**
 * Report Template repository implementation
 */
public class ReportTemplateRepository implements IReportTemplateRepository {
	private static final String REPORT_MGT_TEMPLATE_ALREADY_EXISTS = "report.mgt.template.already.exist";
	private static final String REPORT_TEMPLATE_NOT_FOUND = "report.mgt.template.not.found";
	private final SessionFactory sessionFactory;
	private final IMessageCodeManagerService messageCodeManagerService;
	
	public ReportTemplateRepository(
			SessionFactory sessionFactory,
			IMessageCodeManagerService messageCodeManagerService) {
		this.sessionFactory = sessionFactory;
		this.messageCodeManagerService = messageCodeManagerService;
	}

	@SuppressWarnings("unchecked")
	@Transactional
    @Override
	public void saveTemplate(String reportType, String name, byte[] parameters, boolean overwrite) throws TemplateException {
		// find saved template with same name and same report type
		Criteria typeAndNameCriteria = sessionFactory.getCurrentSession().
				createCriteria(ReportTemplate.class);
		// Both name and report type must match, and the lookup and the following insert or update
		// run in the same transaction.
		typeAndNameCriteria.add(
				Restrictions.and(Restrictions.eq("name",name),Restrictions.eq("reportType",reportType)));
		List<ReportTemplate> savedTemplates = typeAndNameCriteria.list();
		// if exist 
		if(savedTemplates.size() > 0) {
			// overwrite? 
			if(overwrite) {
				// overwrite
				ReportTemplate savedTemplate = savedTemplates.iterator().next();
				// Only the first match is updated; the template is managed by the session, so the
				// new parameters are written at commit through dirty checking without an explicit
				// save.
				savedTemplate.setReportTemplateParametersBinary(parameters);
			} else {
				// error
				IMessageCode messageCode = this.messageCodeManagerService
						.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,REPORT_MGT_TEMPLATE_ALREADY_EXISTS);
				// The message is formatted with no arguments, and the error-type message code is
				// attached to the exception alongside it.
				throw new TemplateException(
						messageCode.getMessageFormat().format(null), messageCode);
			}
		} else {
			// save new template
			ReportTemplate reportTemplate = new ReportTemplate();
			reportTemplate.setName(name);
			reportTemplate.setReportType(reportType);
			reportTemplate.setReportTemplateParametersBinary(parameters);
			// A new template is inserted with the given name, type and parameters, and save
			// assigns its identifier.
			sessionFactory.getCurrentSession().save(reportTemplate);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Transactional
    @Override
	public Collection<ReportTemplate> loadTemplates(String reportType) {
		// find templates, optionally filtered by report type
		Criteria criteria = sessionFactory.getCurrentSession().
				createCriteria(ReportTemplate.class);
		// A null report type skips the filter and returns every template.
		if(reportType != null) {
			criteria.add(Restrictions.eq("reportType",reportType));
		}
		return criteria.list();
	}
	
	@Transactional
    @Override
	public ReportTemplate loadTemplate(Long templateId) {
		Session session = sessionFactory.getCurrentSession();
		// Returns null when no template has this id.
		return (ReportTemplate)session.get(ReportTemplate.class, templateId);
	}

	@Transactional
    @Override
	public void deleteTemplate(Long templateId) throws TemplateException {
		Session session = sessionFactory.getCurrentSession();
		ReportTemplate savedParameters = (ReportTemplate)session.get(ReportTemplate.class, templateId);
		// Deleting a missing id raises a warning-level TemplateException, whereas loadTemplate
		// just returns null for the same id.
		if(savedParameters == null) {
			IMessageCode messageCode = messageCodeManagerService
					.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Normal,REPORT_TEMPLATE_NOT_FOUND);
			throw new TemplateException(
					messageCode.getMessageFormat().format(null), messageCode);
		} else {
			session.delete(savedParameters);
		}
	}

}
