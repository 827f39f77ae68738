package com.samsung.solution.app.devicemgt.central.web.configuration;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.ext.types.AbstractBaseException;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

/**
 * Exports a configuration template as an XML file download.
 */
public class ExportController extends AbstractCommandController {

    /**
     * Form-bound command for the export request; both fields may arrive null when the request
     * omits them.
     */
    public static class Command {
        private String name;
        private Long templateId;

        public Long getTemplateId() {
            return templateId;
        }

        public void setTemplateId(Long templateId) {
            this.templateId = templateId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    private final IDeviceConfigurationManagementService deviceConfigurationManagementService;
	private final TransactionTemplate transactionTemplate;

    public ExportController(Class<?> commandClass, IDeviceConfigurationManagementService deviceConfigurationManagementService,
							 PlatformTransactionManager transactionManager) {
		super(commandClass);
		this.deviceConfigurationManagementService = deviceConfigurationManagementService;
		this.transactionTemplate = new TransactionTemplate(transactionManager);
    }

    @SuppressWarnings("null")
	@Override
    public ModelAndView handle(HttpServletRequest request,
	    HttpServletResponse response, Object command, BindException errors)
	    throws Exception {

	// The cast assumes the controller was built with Command.class as its command class; any other
	// class fails here with a ClassCastException.
	final Command cmd = (Command) command;
	final Long templateId = cmd.getTemplateId();
	response.setContentType("application/xml");
	response.setCharacterEncoding("UTF-8");

	// Without a name the download falls back to a fixed file name; an empty name still takes the
	// else branch and yields just the extension.
	if ( cmd.getName()== null)
	{
	    response.setHeader("Content-Disposition","attachment;filename=\"discovery.dconfigtemplate\"");
	}
	else
	{
	    // strip characters that could break out of the header value
	    response.setHeader("Content-Disposition","attachment;filename=\""+cmd.getName().replaceAll("[\\r\\n\"]", "")+".dconfigtemplate\"");
	}



	// Headers and content type are set before the writer is obtained so they apply to the
	// response; the writer is closed only once the template is written, so a failed load leaves
	// the response uncommitted and its error status can still be sent.
	PrintWriter writer = response.getWriter();
	if (writer == null) {
	    throw new RuntimeException(
		    "Response returns null output stream");
	}

	// Loading and converting run in one transaction so the template is read and serialized
	// under a single unit of work.
	String result = transactionTemplate.execute(new TransactionCallback<String>() {
	    @Override
	    public String doInTransaction(TransactionStatus status) {
		try {
		    return deviceConfigurationManagementService
                            .loadAndConvertConfigurationTemplateToXml(templateId);
		} catch (AbstractBaseException e) {
		    // The callback cannot throw checked exceptions, so the service exception is wrapped; a
		    // runtime exception also makes the template roll back the transaction.
		    throw new RuntimeException(e);
		}
	    }
	});

	writer.write(result);
	writer.flush();
	writer.close();

	// Returning null tells Spring MVC the response is already written, so no view is rendered.
	return null;
    }

}
