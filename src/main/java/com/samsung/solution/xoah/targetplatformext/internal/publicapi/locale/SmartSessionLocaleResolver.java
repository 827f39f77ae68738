/*
 * Extends Spring's session-based locale resolver so that a setLocale call is dropped when the
 * session already holds an equal locale. A null locale is always handed to the parent unchanged.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.locale;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.i18n.SessionLocaleResolver;
import org.springframework.web.util.WebUtils;

public class SmartSessionLocaleResolver extends SessionLocaleResolver
{
   @Override
   public void setLocale(HttpServletRequest request, HttpServletResponse response, Locale locale)
   {
      // The value is read under the parent's own attribute name. When nothing is stored yet,
      // equals returns false against null, so the first call still reaches super.setLocale.
      Object sessionLocale = WebUtils.getSessionAttribute(request, LOCALE_SESSION_ATTRIBUTE_NAME);
      // do not call super.setLocale if the session locale is already set to this value
      if (locale == null || !locale.equals(sessionLocale))
         super.setLocale(request, response, locale);
   }
}
