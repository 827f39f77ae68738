/*
 * Holds the message-code keys for column template failures. Each key is passed to the message code
 * service to build the text and code of a TemplateException.
 */
package com.samsung.solution.app.base.central.web.column.template;

public interface ColumnTemplateExceptionCodes {

  // column template
  public static final String COLUMN_MGT_IMPORT_TEMPLATE_ERROR = "columns.mgt.import.tempalate.error";//TemplateException
  public static final String COLUMN_MGT_PROCESS_TEMPLATE_ERROR = "columns.mgt.process.template.error";//TemplateException
  public static final String COLUMN_MGT_LOADING_TEMPLATE_ERROR = "columns.mgt.loading.template.error";//TemplateException
  public static final String COLUMN_MGT_CREATE_TEMPLATE_ERROR = "columns.mgt.create.template.error";//TemplateException

}
