package com.samsung.solution.app.base.central.localapi.reportmgt;

import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportTemplate;

import java.util.Collection;

/**
 * Stores Jasper report templates, each keyed by a Long ID and grouped by report type class name.
 */
public interface IReportTemplateRepository {
	
	/**
	 * Saves a template
	 * @param name - the template name ("*.jrxml")
	 * @param type - class name of the report type
	 * @param template - the Jasper template (jrxml)
	 * @param forced - overwrite the file if it exists
	 * @throws TemplateException unable to save file
	 */
	public void saveTemplate(String name, String type, byte[] template, boolean forced) throws TemplateException;
	
	/**
	 * Returns a list of all available templates that match the filters
	 * @param type - templates class name selected to search by
	 * @return The list of templates
	 */
	public Collection<ReportTemplate> loadTemplates(String type);
	
	/**
	 * Returns the template file
	 * @param id - The template ID
	 * @return the template file
	 */
	public ReportTemplate loadTemplate(Long id);
	
	/**
	 * Deletes the specified template
	 * @param id - The template ID
	 * @throws TemplateException
	 */
	public void deleteTemplate(Long id) throws TemplateException;
}
