/*
 * Sends one stored column template to the browser as a downloadable JSON file. The request's
 * templateId selects the template, and the file is named after the template plus the shared
 * suffix. The stored parameter bytes are written unchanged.
 */
package com.samsung.solution.app.base.central.web.column.template;

import com.samsung.solution.app.base.central.localapi.column.template.ColumnTemplate;
import com.samsung.solution.app.base.central.localapi.column.template.IColumnTemplateRepository;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class ExportTemplateController extends AbstractCommandController {

  /**
   * The parent binds request parameters into this command object, and only templateId is read from
   * it.
   */
  public static class Command {
    private Long templateId;

    public Long getTemplateId() {
      return templateId;
    }

    public void setTemplateId(Long templateId) {
      this.templateId = templateId;
    }
  }

  /**
   * ColumnTemplateManager strips this same suffix on import, so export and import must share this
   * value.
   */
  public static final String templateFileSuffix = ".columntemplate";
  private IColumnTemplateRepository columnTemlateRepository;

  public ExportTemplateController(Class<?> commandClass,IColumnTemplateRepository columnTemlateRepository) {
    // handle casts the bound command to Command, so commandClass must be Command.class or a
    // subclass of it.
    super(commandClass);
    this.columnTemlateRepository = columnTemlateRepository;
  }

  @Override
  protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors)
      throws Exception {
    Command cmd = (Command) command;
    response.setContentType("application/json");
    response.setCharacterEncoding("UTF-8");

    ColumnTemplate template = this.columnTemlateRepository.loadTemplate(cmd.getTemplateId());
    // A missing template fails the request before the download header is set.
    if (template == null) {
      throw new RuntimeException("Couldn't load template from repository");
    }

    response.setHeader("Content-Disposition", new StringBuilder().append("attachment;filename=\"").append(template.getName()).append(templateFileSuffix).append("\"").toString());
    ServletOutputStream outStream = response.getOutputStream();
    if (outStream == null) {
      throw new RuntimeException("Response returns null output stream");
    }

    // Writes the repository's stored parameter bytes as they are, without decoding them.
    outStream.write(template.getColumnTemplateParametersBinary());
    outStream.flush();

    // A null view tells Spring MVC that the response has already been written.
    return null;
  }
}
