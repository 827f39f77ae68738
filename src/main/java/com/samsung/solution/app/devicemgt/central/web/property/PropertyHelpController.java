/*
 * Serves the property help page as raw HTML. The locale comes from the request, or from Spring's
 * current locale when none is given, and is used to build a path to a help file. That file is
 * streamed unchanged into the response. Failures are only logged, so the client gets whatever the
 * response holds at that point.
 */
package com.samsung.solution.app.devicemgt.central.web.property;

import com.samsung.solution.app.devicemgt.central.localapi.property.IPropertyHelpProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class PropertyHelpController
{
    private static final Logger         logger = Logger.getLogger(PropertyHelpController.class);

    private final IPropertyHelpProvider propertyHelpProvider;

    @Autowired
    public PropertyHelpController(IPropertyHelpProvider propertyHelpProvider)
    {
        this.propertyHelpProvider = propertyHelpProvider;
    }
    
    @RequestMapping(value = "/property-help.html", produces = "text/html")
    public void handlePropertyHelpRequest(@RequestParam(value = "locale", required = false) String localeName, final HttpServletResponse response)
    {
        try
        {
            // An empty string counts as absent, the same as null, so it falls back to the
            // request's locale context.
            Locale locale = null;
            if (localeName != null && !localeName.isEmpty())
            {
                locale = Locale.forLanguageTag(localeName.replace("_", "-")); // the string may be in the "language_country" form
            }
            else
            {
                locale = LocaleContextHolder.getLocale();
            }

            // With base directory /help, the parameter "en_US" and file name props.html, the tag
            // "en-US" gives the locale string "en_US" and the path /help/en_US/props.html.
            final String helpFilePath = propertyHelpProvider.getPropertyHelpFilePath().getAbsolutePath() + "/" + locale.toString() + "/" + propertyHelpProvider.getPropertyHelpFileName();
            File helpFile = new File(helpFilePath);
            // Try-with-resources closes the file stream whether or not the copy succeeds.
            try (InputStream is = new FileInputStream(helpFile))
            {
                IOUtils.copy(is, response.getOutputStream());
                response.flushBuffer();
            }
            catch (IOException e)
            {
                // A missing file or a write failure both end here, so no body is written for the
                // missing file and nothing signals an error status to the client.
                logger.error("Cannot find help file " + helpFilePath, e);
            }
        }
        catch (URISyntaxException e)
        {
            logger.error("Cannot find help file path", e);
        }
    }
}
