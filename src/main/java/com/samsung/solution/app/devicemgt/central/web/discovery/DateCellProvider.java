package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;

import java.text.SimpleDateFormat;
import java.util.Locale;

import net.xoaframework.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

/**
 * This is a class used to print attributes of Discovery result page.
 * 
 */
public class DateCellProvider implements ISpecialCellProvider
{

   /*
    * (non-Javadoc)
    * 
    * @see net.xoaframework.solutionplatform.reportgenerator.controller.
    * ISpecialCellProvider#getPropertyValue(java.lang.Object)
    */
   @Override
   public String getPropertyValue(Object obj) throws Exception
   {
      // The date is formatted with the JVM default locale and time zone, not the request locale. A
      // new SimpleDateFormat is built on each call because that class is not thread-safe.
      return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(((DiscoveryResult) obj).getDeviceDiscoveredTime().getTime());
   }

}
