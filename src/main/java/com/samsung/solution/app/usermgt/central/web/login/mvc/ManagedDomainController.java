/*
 * Answers the login page's managed-domain request with a JsonView model. The mdSelect flag tells
 * whether the configured select style is SELECT, and mdList holds the name of each managed domain
 * from the listing service registered under the IManagedDomain class name. When that listing
 * service is not available, it returns success false with a fixed message instead of a list.
 */
package com.samsung.solution.app.usermgt.central.web.login.mvc;

import com.samsung.solution.app.usermgt.central.publicapi.IUserManagementConfigurationService;
import com.samsung.solution.app.usermgt.central.publicapi.ManagedDomainSelectStyle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class ManagedDomainController extends AbstractController {
   private static final String FAILED_TO_GET_MANAGED_DOMAINS = "Failed to get managed domains";

   private static final String SUCCESS = "success";

   private final IListingManagerService listingManagerService;

   private final IUserManagementConfigurationService loginConfigurationService;

   public ManagedDomainController(IListingManagerService listingManagerService,
         IUserManagementConfigurationService loginConfigurationService) {
      this.listingManagerService = listingManagerService;
      this.loginConfigurationService = loginConfigurationService;
   }

   @Override
   protected ModelAndView handleRequestInternal(HttpServletRequest httpServletRequest,
         HttpServletResponse httpServletResponse) throws Exception {
      ModelAndView mav = new ModelAndView("JsonView");

      // The mdSelect flag is added before the listing lookup, so it is present even in the failure
      // response; any style other than SELECT gives false.
      ManagedDomainSelectStyle managedDomainSelectStyle = loginConfigurationService.getManagedDomainSelectStyle();
      if (ManagedDomainSelectStyle.SELECT == managedDomainSelectStyle) {
         mav.addObject("mdSelect", true);
      } else {
         mav.addObject("mdSelect", false);
      }

      // The listing service is looked up by the IManagedDomain interface name, and a null result
      // ends the request early.
      IListingService<Object> mdListingService = this.listingManagerService.getService(IManagedDomain.class.getName());
      if (null == mdListingService) {
         mav.addObject(SUCCESS, false);
         mav.addObject("message", FAILED_TO_GET_MANAGED_DOMAINS);
         return mav;
      }

      List<String> mdNameList = new ArrayList<String>();
      // Each listing entry is cast to IManagedDomain and only its name is kept, in listing order;
      // an empty listing yields success with an empty list.
      Iterator<? extends Object> mdListingIterator = mdListingService.getListing().iterator();
      while (mdListingIterator.hasNext()) {
         IManagedDomain managedDomain = (IManagedDomain) mdListingIterator.next();
         mdNameList.add(managedDomain.getName());
      }
      mav.addObject(SUCCESS, true);
      mav.addObject("mdList", mdNameList);
      return mav;
   }
}
