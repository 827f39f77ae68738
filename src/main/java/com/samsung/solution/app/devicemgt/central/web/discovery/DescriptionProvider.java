package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

/**
 * This is a class used to print attributes of Discovery result page.
 * 
 */
public class DescriptionProvider implements ISpecialCellProvider
{
   /**
    * MessageCodeManagerService class instance parameter.
    * 
    */
   private final IMessageCodeManagerService messageCodeManagerService;

   /**
    * This is a Constructor method of <tt>DescriptionProvider</tt> class.
    * 
    * @param messageCodeManagerService
    *           which has value for MessageCodeManagerService class that has to
    *           be be initialized
    * 
    */
   public DescriptionProvider(
         IMessageCodeManagerService messageCodeManagerService)
   {
      this.messageCodeManagerService = messageCodeManagerService;
   }

   /*
    * (non-Javadoc)
    * 
    * @see net.xoaframework.solutionplatform.reportgenerator.controller.
    * ISpecialCellProvider#getPropertyValue(java.lang.Object)
    */
   @Override
   public String getPropertyValue(Object obj) throws Exception
   {
      // Objects other than DiscoveryResult yield an empty cell rather than a ClassCastException.
      if (obj instanceof DiscoveryResult)
      {
         DiscoveryResult discoveryResult = (DiscoveryResult) obj;
         if (discoveryResult.getDescription() != null)
         {
            // The description is treated as a message code. A resolved format is rendered with no
            // arguments, and otherwise the stored description text itself is shown.
            IMessageCode messageCode = messageCodeManagerService.instance(
                  MessageTypeEnum.Information, SeverityLevelEnum.Normal,
                  discoveryResult.getDescription());
            if (messageCode != null && messageCode.getMessageFormat() != null)
            {
               // A null argument array is passed, so placeholders in the format are not filled in.
               return messageCode.getMessageFormat().format(null);
            }
            return discoveryResult.getDescription();
         }
         return "";
      }
      return "";
   }

}
