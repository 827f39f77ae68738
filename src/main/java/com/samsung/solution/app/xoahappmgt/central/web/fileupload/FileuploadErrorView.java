/*
 * Writes an upload failure to the response as XML by marshalling a JAXB Error element that holds a
 * code and a message. The JAXB context is built from this package, which must contain the
 * ObjectFactory and Error classes used here.
 */
package com.samsung.solution.app.xoahappmgt.central.web.fileupload;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.springframework.web.servlet.View;

public class FileuploadErrorView implements View {

    private static final String CONTEXT_PATH = "com.samsung.solution.app.xoahappmgt.central.web.fileupload";
    private static final String RESPONSE_CHAR_ENCODING = "UTF-8";

    private String code;
    private String message;

    /**
     * Null arguments become empty strings, so the marshalled element always has both values.
     */
    public FileuploadErrorView(String code, String message) {
        this.code = null != code ? code : "";
        this.message = null != message ? message : "";
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public void render(@SuppressWarnings("rawtypes") Map model, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        ObjectFactory objFactory = new ObjectFactory();
        // Error resolves to the class in this package, not java.lang.Error, because same-package
        // types take precedence over the implicit java.lang import.
        Error error = objFactory.createError();
        error.setCode(code);
        error.setMessage(message);

        JAXBContext jaxbContext = JAXBContext.newInstance(CONTEXT_PATH);
        Marshaller marshaller = jaxbContext.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

        // Must run before getWriter, since the servlet response ignores a character encoding set
        // after the writer is obtained.
        response.setCharacterEncoding(RESPONSE_CHAR_ENCODING);
        marshaller.marshal(error, response.getWriter());
    }
}
