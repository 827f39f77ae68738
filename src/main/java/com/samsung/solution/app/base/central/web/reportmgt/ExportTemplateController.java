/*
 * Serves one stored report template as a downloadable file. Spring first binds the request
 * parameters into a command object, here a Command holding the template id. handle then loads that
 * template from the repository and names the attachment after it. It writes the template's
 * parameter bytes straight to the response stream. Returning null tells Spring MVC the response is
 * already complete, so no view is rendered.
 */
package com.samsung.solution.app.base.central.web.reportmgt;

import com.samsung.solution.app.base.central.localapi.reportmgt.IReportTemplateRepository;
import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportTemplate;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

/**
 * This class is needed to export particular report template as a file. Thus,
 * instances of this class reacts to the request for exporting template
 */
public class ExportTemplateController extends AbstractCommandController {
	/**
	 * Appended to the template name to form the download file name, so a template named Monthly is
	 * sent as Monthly.reporttemplate.
	 */
	public static final String templateFileSuffix = ".reporttemplate";

	private IReportTemplateRepository reportTemlateRepository;

	public static class Command {
		/**
		 * Stays null when the request carries no templateId parameter, and that null is passed on
		 * to the repository as is.
		 */
		private Long templateId;

		public Command() {
		}

		public Long getTemplateId() {
			return templateId;
		}

		public void setTemplateId(Long templateId) {
			this.templateId = templateId;
		}
	}

	/**
	 * commandClass must be Command or a subclass of it, because handle casts the bound command to
	 * Command.
	 */
	public ExportTemplateController(Class<?> commandClass,
			IReportTemplateRepository reportTemlateRepository) {
		super(commandClass);
		this.reportTemlateRepository = reportTemlateRepository;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected ModelAndView handle(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {
		// Binding errors in errors are not checked, so a templateId that fails to convert is
		// simply left null.
		Command cmd = (Command) command;

		response.setContentType("application/json");
		response.setCharacterEncoding("UTF-8");

		ReportTemplate template = reportTemlateRepository.loadTemplate(cmd
				.getTemplateId());

		// A missing template fails before any header or body byte is written, so the client gets
		// no partial file.
		if (template == null) {
			throw new RuntimeException("Repository returns null report template");
		}

		// For a template named Q1, the header reads attachment;filename="Q1.reporttemplate".
		// Headers must be set before the stream is written and flushed, since a committed response
		// ignores later header changes.
		response.setHeader("Content-Disposition",
				new StringBuilder().append("attachment;filename=\"")
						.append(template.getName()).append(templateFileSuffix)
						.append("\"").toString());

		ServletOutputStream outStream = response.getOutputStream();
		if (outStream == null) {
			throw new RuntimeException("Response returns null output stream");
		}

		outStream.write(template.getReportTemplateParametersBinary());
		outStream.flush();

		return null;
	}

}
