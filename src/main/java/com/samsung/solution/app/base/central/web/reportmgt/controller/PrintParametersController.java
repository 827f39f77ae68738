/*
 * Writes the parameters of a stored report as a two-column HTML table straight to the response,
 * encoded as UTF-8. handle looks up the report result by task id and decodes its stored parameters
 * through ReportParameterHelper. It then writes one row per parameter. data() HTML-escapes each
 * cell, and mapToString flattens map values, including nested ones, into a single line of text.
 */
package com.samsung.solution.app.base.central.web.reportmgt.controller;

import com.samsung.solution.app.base.central.localapi.reportmgt.dao.IReportResultRepository;
import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportResult;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.solutionplatform.reportgenerator.helper.ReportParameterHelper;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;
import org.springframework.web.util.HtmlUtils;

/**
 * Creates a HTML representation of all report parameters.
 * Expected query parameters:
 * 
 * <br/>
 * id: report entry id <br/>
 * 
 */
public class PrintParametersController extends AbstractCommandController {

    private IReportResultRepository reportResultRepository;

    public void setReportResultRepository(IReportResultRepository reportResultRepository) {
        this.reportResultRepository = reportResultRepository;
    }

    @Override
    public ModelAndView handle(final HttpServletRequest request, final HttpServletResponse response, final Object command,
            final BindException errors) throws Exception {

        ReportCommand cmd = (ReportCommand) command;
        // A non-numeric id throws NumberFormatException; an unknown id throws RuntimeException
        // before anything is written.
        ReportResult res = reportResultRepository.getByTaskId(Long.parseLong(cmd.getId()));
        if (res == null) {
            throw new RuntimeException("No entry with id: " + cmd.getId());
        }

        response.setContentType("text/html");

        OutputStream os = response.getOutputStream();
        Writer out = null;
        try {
            // The writer fixes the byte encoding to UTF-8 whatever the platform default is.
            out = new OutputStreamWriter(os, Charset.forName("UTF-8"));
            out.write("<html><body><table>");
            out.write(header("Parameter"));
            out.write(header("Value"));
            out.write("</tr><tbody>");

            // Decoding uses this class's class loader so that the parameter value types can be
            // resolved. Rows follow the returned map's iteration order.
            Map<String, Object> parameters = ReportParameterHelper.newReportParameters(res.getReportParameters(), this.getClass().getClassLoader());

            for (Map.Entry<String, Object> e : parameters.entrySet()) {
                out.write("<tr>");
                out.write(data(e.getKey()));
                out.write(data(e.getValue()));
                out.write("</tr>");
            }

            out.write("</tbody></table></body></html>");
            out.flush();
        } finally {
            // Closing the writer closes os as well; os is closed separately for the case where the
            // writer was never created.
            if (out != null) {
                out.close();
            }
            os.close();
        }

        return null;
    }

    /**
     * The content is not escaped; the only callers pass fixed literals.
     */
    private String header(String content) {
        return "<th>" + content + "</th>";
    }

    /**
     * A null value gives an empty cell. A Map is flattened, then escaped. Anything else is escaped
     * from toString(), e.g. "a<b" becomes "a&lt;b".
     */
    private String data(Object content) {
        if (content == null) {
            return "<td></td>";
        } else if (content instanceof Map) {
            return "<td>" + HtmlUtils.htmlEscape(mapToString((Map<?, ?>) content)) + "</td>";
        }
        
        return "<td>" + HtmlUtils.htmlEscape(content.toString()) + "</td>";
    }
    
    /**
     * Entries are joined with ", " as "key: value", recursing into nested maps without brackets,
     * e.g. {a=1, b={c=2}} gives "a: 1, b: c: 2". Null keys and values print as "null", and an
     * empty map gives "".
     */
    private String mapToString(final Map<?, ?> map) {
        StringBuilder buf = new StringBuilder();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            if (buf.length() > 0) {
                buf.append(", ");
            }
            Object key = e.getKey();
            buf.append(String.valueOf(key)).append(": ");
            
            Object value = e.getValue();
            if (value instanceof Map) {
                buf.append(mapToString((Map<?, ?>) value));
            } else {
                buf.append(String.valueOf(value));
            }
        }
        
        return buf.toString();
    }
  
}
