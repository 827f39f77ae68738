package com.samsung.solution.app.devicemgt.central.web.discovery;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Static helper shared by cell providers to look up localized strings from a bundle's resource
 * file.
 */
public class CellStringUtils
{
   /**
    * This method is to get xoa resource value by key
    * @param resourceKey key of the mapping resource
    * @param bundle      the main bundel
    * @param fullPath    path of the resource file in the bundle
    * @return the resource value, the key itself if it is missing, or an empty string
    */
   public static String getResourceString(String resourceKey, Bundle bundle, String fullPath)
   {
      // A null or empty key gives "" without loading the bundle.
      if (resourceKey == null || "".equals(resourceKey))
      {
         return "";
      }

      Locale locale = null;
      String sResult = "";
      ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle,
            fullPath);
      /* Resource file is not available for this Locale */
      if (resourceBundle == null)
      {
         /* Get current locale */
         locale = LocaleContextHolder.getLocale();
         /*
          * Set the Default locale from the system configuration mostly
          * Root locale
          */
         LocaleContextHolder.setLocale(Locale.getDefault());
         /*
          * Try again with the default locale with the same message file Search
          * will happen in the Root language locale.
          */
         resourceBundle = OsgiUtils.loadResourceBundle(bundle, fullPath);
      }

      // If no bundle loads even with the default locale, the result stays "".
      if (resourceBundle != null)
      {
         /* Found Resource bundle, now retrieve the string for the key */
         try
         {
            sResult = resourceBundle.getString(resourceKey);
         }
         catch (MissingResourceException e)
         {
            // A key missing from the file is shown as the raw key rather than failing the cell.
            sResult = resourceKey;
         }
      }

      /* Revert the locale back */
      if (locale != null)
      {
         // The caller's locale is restored only when it was changed above, so the fallback does
         // not leak into later requests on this thread. An exception thrown before this line
         // leaves the default locale set.
         LocaleContextHolder.setLocale(locale);
      }
      return sResult;
   }
}
