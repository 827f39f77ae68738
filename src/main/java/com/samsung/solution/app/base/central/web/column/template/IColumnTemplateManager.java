/*
 * Column template operations used by the web layer: load by id or by grid type, save new or
 * overwrite by grid type and name, delete by id, and parse an uploaded template file into a DTO.
 */
package com.samsung.solution.app.base.central.web.column.template;

import java.util.Collection;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;

public interface IColumnTemplateManager {

  public ColumnTemplateDto loadColumnTemplate(Long templateId) throws AbstractBaseException;

  public Collection<ColumnTemplateDto> loadColumnTemplates(String gridType) throws AbstractBaseException;

  public void saveNewColumnTemplate(String gridType, String templateName, Map<String, Object> parameters) throws AbstractBaseException;

  public void rewriteColumnTemplate(String gridType, String templateName, Map<String, Object> parameters) throws AbstractBaseException;

  public void deleteColumnTemplate(Long templateId) throws AbstractBaseException;

  public ColumnTemplateDto createTemplateFromFile(String fileContent, String fileName) throws AbstractBaseException;

}
