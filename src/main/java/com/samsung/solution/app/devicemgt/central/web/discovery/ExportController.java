/*
 * Serves a discovery template as a downloadable XML file. Spring binds the request parameters into
 * a Command holding the template id and an optional file name. handle sets the download headers,
 * loads and converts the template inside a transaction, writes the XML to the response, and
 * returns null so no view is rendered.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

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

public class ExportController extends AbstractCommandController
{
   private final IDiscoveryManagementService discoveryManagementService;
   private final TransactionTemplate transactionTemplate;
   
   /**
    * Request parameters are bound into this class by property name, so templateId and name are the
    * parameter names.
    */
   public static class Command
   {
      private Long templateId;
      
      private String name;

      public Long getTemplateId()
      {
         return templateId;
      }

      public void setTemplateId(Long templateId)
      {
         this.templateId = templateId;
      }

      public String getName()
      {
         return name;
      }

      public void setName(String name)
      {
         this.name = name;
      }
   }
   
   /**
    * commandClass should be Command, since handle casts the bound object to it. The transaction
    * manager is wrapped once in a TransactionTemplate that every request reuses.
    */
   public ExportController(Class<?> commandClass, IDiscoveryManagementService discoveryManagementService,
         PlatformTransactionManager transactionManager)
   {
      super(commandClass);
      this.discoveryManagementService = discoveryManagementService;
      this.transactionTemplate = new TransactionTemplate(transactionManager);
   }

   @Override
   public ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object command,
         BindException errors) throws Exception
   {
      final Command cmd = (Command)command;
      final Long templateId = cmd.getTemplateId();
      
      response.setContentType("application/xml");
      response.setCharacterEncoding("UTF-8");
      // Without a name the file is called discovery.discoverytemplate; with one, a name of Lab 2
      // gives Lab 2.discoverytemplate.
      if (cmd.getName() == null)
      {
         response.setHeader("Content-Disposition", "attachment;filename=\"discovery.discoverytemplate\"");
      }
      else
      {
         // quotes and line breaks would break out of the header value
         response.setHeader("Content-Disposition", "attachment;filename=\"" + cmd.getName().replaceAll("[\"\\r\\n]", "_") + ".discoverytemplate\"");
      }
      
      // Headers and content type are set before the writer is obtained, since they can no longer
      // change once the body is being written. The writer is closed only once the template is
      // written, so a failed load leaves the response uncommitted and its error status can
      // still be sent.
      PrintWriter pw = response.getWriter();
      if (pw == null)
      {
         throw new RuntimeException("Response returns null output stream");
      }
      // The load runs inside a transaction. AbstractBaseException is checked, so it is wrapped in
      // a RuntimeException to leave the callback; the TransactionTemplate then rolls back and
      // rethrows it to the caller.
      String result = transactionTemplate.execute(new TransactionCallback<String>()
            {
               @Override
               public String doInTransaction(TransactionStatus transactionStatus)
               {
                  try
                  {
                     return discoveryManagementService.loadAndConvertDiscoveryTemplateToXml(templateId);
                  }
                  catch (AbstractBaseException e)
                  {
                     throw new RuntimeException(e);
                  }
               }
      });
      pw.write(result);
      pw.flush();
      pw.close();
      // Returning null tells the dispatcher the response is already complete, so no view is
      // resolved.
      return null;
   }
}
