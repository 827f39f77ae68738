/*
 * Renders an upload failure as XML. render builds an Error object through the package's JAXB
 * ObjectFactory, fills it with the code and message given at construction, and marshals it with
 * indented output to the response writer. A null code or message is stored as an empty string, so
 * null never reaches the marshaller.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.springframework.web.servlet.View;

public class FileuploadErrorView implements View
{
  private static final String CONTEXT_PATH = "com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload";
  private static final String RESPONSE_CHAR_ENCODING = "UTF-8";
  
  private String code;
  private String message;

  public FileuploadErrorView(String code_, String message_)
  {
    code = null != code_ ? code_ : "";
    message = null != message_ ? message_ : "";
  }

  @Override
  public String getContentType()
  {
    return null;
  }

  @SuppressWarnings("rawtypes")
  @Override
  public void render(Map model, HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    ObjectFactory objFactory = new ObjectFactory();
    Error error = objFactory.createError();
    error.setCode(code);
    error.setMessage(message);
    JAXBContext jaxbContext = JAXBContext.newInstance(CONTEXT_PATH);
    Marshaller marshaller = jaxbContext.createMarshaller();
    marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
    // Set before getWriter, because the servlet API ignores the character encoding once the writer
    // has been obtained.
    response.setCharacterEncoding(RESPONSE_CHAR_ENCODING);
    marshaller.marshal(error, response.getWriter());
  }
}
