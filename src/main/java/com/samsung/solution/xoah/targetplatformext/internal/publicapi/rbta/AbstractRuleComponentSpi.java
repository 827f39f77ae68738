package com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta;

import java.text.MessageFormat;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.rbta.RbtaException;
import net.xoaframework.rbta.RuleOpaqueData;
import net.xoaframework.spi.rbta.IRuleFactorySpiService;

import org.osgi.service.log.LogService;

/**
 * Common base Rule Component SPI implementation.<br/>
 * It provides an implementation of getFactoryProviderId() that delegates to the equivalent factory method.<br/>
 * <br/>
 * Each Rule Component has provided identifiers to map it with its factory service. It also supplies retrieval of
 * {@link IMenu} from {@link IRemoteUiPortalService} and text replacement for <code>u</code> tags.<br/>
 */
public abstract class AbstractRuleComponentSpi
{
   /**
    * Fields stay unset when the no-argument constructor is used; subclasses must fill them before
    * calling getMenu or getOpaqueData.
    */
   protected LogService logService;

   protected byte[] binaryValue;
   protected Long ruleId;
   protected RuleOpaqueData opaqueData;

   protected IRuleFactorySpiService ruleFactorySpiService;
   protected IRemoteUiPortalService remoteUiPortalService;
   protected IMenu menu;
   protected String resourceExtensionPoint;

   public AbstractRuleComponentSpi()
   {
   }

   public AbstractRuleComponentSpi(byte[] binaryValue, Long ruleResourceId, IRuleFactorySpiService ruleFactorySpiService,
            IRemoteUiPortalService remoteUiPortalService, LogService logService, String resourceExtensionPoint)
   {
      // Copied so that later changes to the caller's array do not alter this component.
      this.binaryValue = (binaryValue == null) ? null : binaryValue.clone();
      this.ruleId = ruleResourceId;
      this.ruleFactorySpiService = ruleFactorySpiService;
      this.remoteUiPortalService = remoteUiPortalService;
      this.logService = logService;
      this.resourceExtensionPoint = resourceExtensionPoint;
   }

   public RuleOpaqueData getOpaqueData()
   {
      // Built once from the factory's class names; later changes to those names are not reflected.
      if (opaqueData == null)
      {
         // created lazily on first use
         opaqueData = new RuleOpaqueData(ruleFactorySpiService.getResourceClassName(),
                  ruleFactorySpiService.getForeignResourceClassName(), binaryValue);
      }
      return opaqueData;
   }

   public String getVersion()
   {
      // Fixed version string for every rule component.
      return "1";
   }

   public byte[] getBinaryValue()
   {
      // defensive copy
      return (binaryValue == null) ? null : binaryValue.clone();
   }

   public String getFactoryProviderId()
   {
      // Delegates to the owning factory so the component and its factory report the same provider
      // id.
      return ruleFactorySpiService.getProviderId();
   }

   public String getFactoryServiceId()
   {
      return IRuleFactorySpiService.class.getName();
   }

   public Long getRuleResourceId()
   {
      return ruleId;
   }

   public String getDisplayText()
   {
      try {
         // getMenu either returns a cached menu or throws, so the null branch only applies when a
         // subclass override returns null.
         if (getMenu() == null)
         {
            return "(menu is null!)";
         }
      } catch (RbtaException e) {
         e.printStackTrace();
         // A failed menu lookup yields empty display text instead of propagating the exception.
         return "";
      }

      // use the menu display name, inserting the string from getStringForReplacement()
      // between the <u> and </u> tags if both are present
      String displayText = menu.getDisplayName();
      String replacementString = getStringForReplacement();

      if (replacementString != null)
      {
         int indexStart = displayText.indexOf("<u>");
         if (indexStart >= 0)
         {
            int indexEnd = displayText.indexOf("</u>");
            if (indexEnd >= 0)
            {
               // Keeps the opening tag and everything from the closing tag onward, e.g. "Print
               // <u>x</u> now" with "3" becomes "Print <u>3</u> now". Only the first occurrence of
               // each tag is used; if "</u>" comes before "<u>", substring throws.
               displayText = displayText.substring(0, indexStart + 3) + replacementString
                        + displayText.substring(indexEnd);
            }
         }

      }

      return displayText;
   }

   /**
    * Gets string for replacing the <u></u> tag bounded string in the menu display name. Only the first tag pair of the
    * display name is replaced. Sub-classes override this to supply the displayed string.
    *
    * @return
    *         String that is replacement for substring bounded by <u></u> in menu display string, or null for no
    *         replacement.
    */
   protected String getStringForReplacement()
   {
      return null;
   }

   public IMenu getMenu() throws RbtaException
   {
      // Looked up once; a successful result is cached for the life of this component.
      if (menu == null)
      {
         menu = getResourceMenu(resourceExtensionPoint, ruleFactorySpiService.getResourceClassName(),
                  ruleFactorySpiService.getForeignResourceClassName());
      }
      return menu;
   }

   /**
    * Looks up the child menu of the resource menu whose foreign resource class name matches.
    *
    * @param resourceExtensionPoint
    *           resource extension point
    * @param resourceClassName
    *           Resource class name
    * @param foreignResourceClassName
    *           Foreign resource class name.
    * @return Resource menu
    * @throws net.xoaframework.rbta.RbtaException
    *            Throws when we can not retrieve the resource menu.
    */
   protected IMenu getResourceMenu(String resourceExtensionPoint, String resourceClassName,
            String foreignResourceClassName)
            throws RbtaException
   {
      IMenu resourceMenu = remoteUiPortalService.getResourceMenu(resourceExtensionPoint, resourceClassName);

      // A missing menu or child list falls through to the same exception as an unmatched child.
      if (resourceMenu != null && resourceMenu.getChildMenus() != null)
      {
         for (IMenu menu : resourceMenu.getChildMenus())
         {
            // Called on the argument, so a null foreign resource class name throws
            // NullPointerException.
            if (foreignResourceClassName.equals(menu.getForeignResourceClassName()))
            {
               // The first child with a matching foreign resource class name wins.
               return menu;
            }
         }

         String str = String.format("Can not get resource menu for %s %s %s", resourceExtensionPoint,
                  resourceClassName, foreignResourceClassName);
         throw new RbtaException(null, RbtaException.RbtaExceptionCode.Unknown, str);
      }

      String str = String.format("Can not get resource menu for %s %s %s", resourceExtensionPoint, resourceClassName,
               foreignResourceClassName);
      throw new RbtaException(null, RbtaException.RbtaExceptionCode.Unknown, str);
   }

   /**
    * Wraps the given exception in an {@link RbtaException}, using a generic message code if it has none.
    */
   protected static RbtaException instanceRbtaException(AbstractBaseException abe,
            IMessageCodeManagerService _messageCodeService)
   {
      IMessageCode messageCode = abe.getMessageCode();
      if (abe.getMessageCode() == null)
      {
         // Falls back to a generic severe error code so the wrapped exception always carries one.
         messageCode = _messageCodeService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
                  "rbta.rule.manager.unknown");
      }

      String message = "";
      MessageFormat messageFormat = messageCode.getMessageFormat();
      if (messageFormat != null)
      {
         // Formatted with no arguments, so placeholders in the pattern are left unsubstituted.
         message = messageFormat.format(null);
      }

      // The original exception is kept as the cause.
      return new RbtaException(messageCode, RbtaException.RbtaExceptionCode.Unknown, message, abe);
   }
}
