/*
 * Routes UI events to the search service. A help perspective, one whose pid path starts with
 * "HELP.", is indexed when added and removed when deleted. An "indexHelp" string resource on an
 * added event triggers indexing of the whole help menu. Other resources and non-help perspectives
 * are ignored.
 */
package com.samsung.solution.app.uiportal.central.business.search.impl;

import com.samsung.solution.app.uiportal.central.localapi.search.ISearchService;

import net.xoaframework.ext.ui.remote.view.IRemoteUiPerspective;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

public class UiEventHandlerImpl implements EventHandler {

   private final LogService logService;
   
   private final ISearchService searchService;
   
   public UiEventHandlerImpl(LogService logService, ISearchService searchService) {
      this.logService = logService;
      this.searchService = searchService;
   }
   
   @Override
   public void handleEvent(Event event) {
      
      Object resource = event.getProperty("EventResourceKey");           
      if (resource instanceof IRemoteUiPerspective) {
         
         IRemoteUiPerspective perspective = (IRemoteUiPerspective)resource;
         
         String pidPath = perspective.getPidPath();
         // Only perspectives under the HELP pid path reach the search index.
         if (pidPath.startsWith("HELP.")) {
            if (event.getTopic().equals("net/xoaframework/ui/remote/view/remoteuiviewitem/ADDED")) {
               searchService.index(perspective);
            } else if (event.getTopic().equals("net/xoaframework/ui/remote/view/remoteuiviewitem/DELETED")) {
               searchService.remove(perspective);
            } else {
               logService.log(LogService.LOG_ERROR, "UiEventHandlerImpl(handleEvent): not correct type resource: " + perspective);
            }
         }
      } else if (resource instanceof String) {
         String token = (String)resource;
         // Only the added topic starts full help indexing; the same token with any other topic is
         // ignored.
         if ("indexHelp".equals(token)) {
            if (event.getTopic().equals("net/xoaframework/ui/remote/view/remoteuiviewitem/ADDED")) {
               searchService.indexHelp();
            }
         }
      }
   }
}
