/*
 * Handles the help pages with Spring MVC. Two handlers only return view names, and one writes JSON
 * that describes a menu tree or help search results. The constructor stores the injected portal,
 * message-code, log and search services and builds a HelpSearchServiceImpl over them. process
 * calls index() on that service, and getMenuItems later searches through it. For menu requests,
 * getMenuItems passes the IMenu it finds to parseMenuObjToJSONObj. That method wraps the recursive
 * output of getChildrenArray, which builds each node with packageItem. The conversion helpers
 * print and swallow their exceptions, so the JSON they return can be partial.
 */
package com.samsung.solution.app.uiportal.help;

import com.samsung.solution.app.uiportal.central.localapi.search.ISearchService;
import com.samsung.solution.app.uiportal.help.impl.HelpSearchServiceImpl;

import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.ext.ui.remote.view.IRemoteUiPerspective;
import net.xoaframework.ext.ui.remote.view.IUiLayoutTarget;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;

import org.osgi.service.log.LogService;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class HelpController {

	private IRemoteUiPortalService remoteUiPortalService;
	private IMessageCodeManagerService messageCodeManagerService;
	private LogService logService;
	private ISearchService searchService;
	private IHelpSearchService helpSearchService;
	
	public HelpController(IRemoteUiPortalService remoteUiPortalService, IMessageCodeManagerService messageCodeManagerService, LogService logService, ISearchService searchService) 
			throws Exception {

		this.remoteUiPortalService = remoteUiPortalService;
		this.messageCodeManagerService = messageCodeManagerService;		
		this.logService = logService;
		this.searchService = searchService;
		
		// The search service is built here rather than injected, and it shares this controller's
		// log, search and portal service instances.
		helpSearchService = new HelpSearchServiceImpl(this.logService, this.searchService, this.remoteUiPortalService);
	}
	
	@RequestMapping("/index.html")
	public ModelAndView process(HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		ModelAndView mav = new ModelAndView();
		
		// The help index is rebuilt on every request to this page, before the view name is set.
		helpSearchService.index();
		
		mav.setViewName("help/index");

		return mav;
	}

	@RequestMapping("/searchHelpTopics.html")
	public ModelAndView getSearchHelpTopics(HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		ModelAndView mav = new ModelAndView();
		
		mav.setViewName("help/searchHelpTopics");

		return mav;
	}
	
	/** Writes a JSON response for a menu id, a serialized message code or a help search phrase */
	@RequestMapping("/helpItems.html")
	public void getMenuItems(HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		// If the key parameter is absent, key.equals throws, and the catch below logs the error
		// without writing any response body.
		try{		
			response.setHeader("Cache-Control", "no-cache");
			response.setHeader("Pragma", "no-cache");
			response.setContentType("text/html; charset=UTF-8");		
			
			JSONObject responseObject = new JSONObject();		
			String key = request.getParameter("key");
			String value = request.getParameter("value");

			// Each branch runs only while remoteUiPortalService is set. An unknown key or a null
			// service leaves responseObject empty, so the body is just {}.
			if ((key.equals("GET_MENU_ID") && remoteUiPortalService != null)) {
				
				IMenu menuItem = remoteUiPortalService.getMenu(value);
				
				if (menuItem != null) {
					responseObject.put("menu", parseMenuObjToJSONObj(menuItem));
				}
			}
			else if ((key.equals("GET_MESSAGE_CODE") && remoteUiPortalService != null)) {	
					
				// The value parameter carries the message code in serialized form, and it is
				// turned into UTF-8 bytes before it is deserialized.
				IMessageCode messageCode = messageCodeManagerService.deserialize(value.getBytes("UTF-8"));
				
				if (messageCode != null) {
					
					IMenu menuItem = remoteUiPortalService.getMenu(messageCode);
					
					if (menuItem != null) {
						
						responseObject.put("menu", parseMenuObjToJSONObj(menuItem));
					}
				}
			} else if ((key.equals("SEARCH_HELP") && remoteUiPortalService != null)) {

				// The phrase is URL-decoded and the search is capped at 10 hits. json-lib turns
				// each DTO into an object through its getters, so each entry carries
				// menuDisplayName, menuFqId, perspectiveFqId, perspectiveUrl and textFragmentList.
				List<SearchResultDto> searchList = helpSearchService.search(URLDecoder.decode(value, "UTF-8"), 10);
				
				responseObject.put("elementData", searchList);
			}

			PrintWriter pw = response.getWriter();
			
			// When there is no writer, the failure is only logged and the client receives no body.
			if(pw!=null){
				
				pw.write(responseObject.toString());
				pw.close();
			}else{
				
				logService.log(LogService.LOG_ERROR, "HelpController(getMenuItems): HttpServletResponse response: Cannot create response.");
			}
		} catch (Exception e) {
			
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "HelpController(getMenuItems): Exception: " + e.getMessage(), e);
		}
	}	
		
	/** Wraps the IMenu tree in a JSONArray */
	private JSONArray parseMenuObjToJSONObj(IMenu menu) throws Exception {
		
		// The result is always an array with one element, the root menu and its subtree. For
		// example, a root with two leaf children gives [{...,"children":[{...},{...}]}]. If the
		// conversion throws, the array stays empty.
		JSONArray jsonMenuArray = new JSONArray(); 
		
		try {
			
			jsonMenuArray.add(getChildrenArray(menu));
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return jsonMenuArray;
	}

	/** Converts the IMenu and its children recursively to a JSONObject */
	private JSONObject getChildrenArray(IMenu parentMenu) throws Exception {
		
		JSONObject jsonObj = new JSONObject();	
		
		try {		
			
			// The empty object created above is replaced by the packaged item, and only after that
			// are the children attached. The recursion goes as deep as the menu tree.
			jsonObj = packageItem(parentMenu);
			
			List<IMenu> childMenus = parentMenu.getChildMenus(); 

			// Leaf menus get no "children" key, and their numChildren from packageItem is 0.
			if(childMenus.size()>0){
				
				JSONArray arrChildren = new JSONArray();			
				
				for (IMenu menu: childMenus) { 
					
					arrChildren.add(getChildrenArray(menu));
				}
				
				jsonObj.put("children", arrChildren);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return jsonObj;
	}

	/** Returns an JSONObject that represents the IMenu Object */
	private JSONObject packageItem(IMenu item) throws Exception {
		
		JSONObject json = new JSONObject(); 
		
		try{
			
			json.put("displayName", item.getDisplayName());
			json.put("helpExtensionPointId", item.getHelpExtensionPointId());
			json.put("id", item.getId());
			json.put("pidPath", item.getPidPath());
			json.put("imageUri", item.getImageUri());
			json.put("numChildren", item.getChildMenus().size()); 
			
			// Only the first perspective is read. The loop overwrites targetUri for each layout
			// target, so the last one wins: targets A then B leave "targetUri" set to B.
			if (item.getPerspectives().size() > 0) {
				
				IRemoteUiPerspective itemPerspective = item.getPerspectives().get(0);
				
					for (IUiLayoutTarget target : itemPerspective.getUiLayout().getUiLayoutTargets()) 
						
						json.put("targetUri", target.getTargetUri());
			}			
		} catch (Exception e) {
			
			e.printStackTrace();
		} 
		
		return json;
    }
}
