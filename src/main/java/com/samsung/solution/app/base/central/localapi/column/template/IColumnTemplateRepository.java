/*
 * Declares storage of column templates: saving raw bytes for a user under a shortcut name with a
 * public flag, loading by user or id, and deleting by id.
 */
package com.samsung.solution.app.base.central.localapi.column.template;

import java.util.Collection;

public interface IColumnTemplateRepository {

    void saveTemplate(String p_userId, String p_shortcutName, byte[] p_data, boolean p_publicFlag) throws TemplateException;

    Collection<ColumnTemplate> loadTemplates(String p_userId);

    ColumnTemplate loadTemplate(Long p_templateId);

    void deleteTemplate(Long p_templateId) throws TemplateException;
}
