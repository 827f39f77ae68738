/*
 * Turns remote UI portal menus into data for a rule editor. getResourceEvents builds a two-level
 * tree with one node per resource under the events menu and one event child per child menu. Each
 * event gets its rule count for the current managed domain, and each parent sums the counts of its
 * children. getRuleComponents and getRuleComponentsForResources turn condition or action menus
 * into component DTOs, keep only those the user is authorized for, and make an underlined span of
 * each display name a "{0}" placeholder. getColumns builds a column tree from property-listing
 * menus, first grouping the device columns under a "Device" submenu. getResourceEvents and
 * getColumns both look up resource names through a map, built the same way in each, from resource
 * class name to the first child of each "RESOURCE.RBTA" menu.
 */
package com.samsung.solution.app.base.central.web.rbta;

import com.samsung.solution.app.base.central.localapi.rbta.ColumnModel;
import com.samsung.solution.app.base.central.localapi.rbta.ColumnTreeItem;
import com.samsung.solution.app.base.central.localapi.rbta.IResourceEventService;
import com.samsung.solution.app.base.central.localapi.rbta.IRuleManagerServiceBusiness;
import com.samsung.solution.app.base.central.localapi.rbta.ResourceEventDTO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleComponentDTO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleListParam;
import com.samsung.solution.app.base.central.localapi.rbta.SortInfo;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.RemoteUiMenuImpl;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.xoaframework.aa.AaManager;
import net.xoaframework.aa.AuthorityChecker;
import net.xoaframework.context.IXoaContext;
import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.ext.ui.remote.view.IRemoteUiPerspective;
import net.xoaframework.ext.ui.remote.view.IUiLayout;
import net.xoaframework.ext.ui.remote.view.IUiLayoutTarget;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.rbta.RbtaException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

public class ResourceEventService implements IResourceEventService {
    
	/**
	 * Limit passed with every rule count query in getResourceEvents.
	 */
	private final static int RULES_COUNT_LIMIT = 10000;
	
	private final static String DEVICE_SUB_MENU = "Device";
	/**
	 * Display-name key given to the generated Device submenu.
	 */
	private final static String DEVICE_SUB_MENU_KEY = "devicemgm.propertylisting.Device.menu.displayname.key";

	private final IRemoteUiPortalService remoteUiPortalService;

	private final LogService logService;

	private final AaManager aaManager;

	private final IRuleManagerServiceBusiness managerServiceBusiness;
	
	private final IXoaContextHolderService xoaContextHolder;

	public ResourceEventService(IRemoteUiPortalService remoteUiPortalService,
			LogService logService,
			AaManager aaManager,
			IRuleManagerServiceBusiness managerServiceBusiness,
			IXoaContextHolderService xoaContextHolder) {
		this.remoteUiPortalService = remoteUiPortalService;
		this.logService = logService;
		this.aaManager = aaManager;
		this.managerServiceBusiness = managerServiceBusiness;
		this.xoaContextHolder = xoaContextHolder;

	}


	public List<ResourceEventDTO> getResourceEvents() throws RbtaException {
		logService.log(LogService.LOG_DEBUG, "Current locale: " + LocaleContextHolder.getLocale());
		List<ResourceEventDTO> result = new ArrayList<ResourceEventDTO>();

		// Only the first child of each menu is indexed, keyed by its resource class name. A later
		// menu whose child has the same class name overwrites the earlier entry.
		List<IMenu> listingForResources = remoteUiPortalService.getResourceMenus("RESOURCE.RBTA"); //we have one or more
		Map<String, IMenu> mapForResource = new HashMap<String, IMenu>();
		
		if (listingForResources != null && !listingForResources.isEmpty()) {
			for (IMenu menu : listingForResources) {
				List<IMenu> childMenus = menu.getChildMenus();
				if (childMenus != null && !childMenus.isEmpty()) { //we have just one child
					mapForResource.put(childMenus.get(0).getResourceClassName(), childMenus.get(0));
				}
			}
		}

		// A null events listing is an error. A missing resource listing only makes the labels fall
		// back to "(Unknown)".
		List<IMenu> listing = remoteUiPortalService.getResourceMenus("RESOURCE.RBTA.EVENTS_MENU");
		if (listing == null) {
			throw new RbtaException(null, RbtaException.RbtaExceptionCode.Unknown, "listing for RESOURCE.RBTA.EVENTS_MENU is null");
		}
	
		IXoaContext xoaContext = xoaContextHolder.getXoaContext();
		if (xoaContext == null) {
			throw new RbtaException(null, RbtaException.RbtaExceptionCode.Unknown, "Failed to get xoa context");
		}
		
		IManagedDomain managedDomain = xoaContext.getManagedDomain();
		if (managedDomain == null) {
			throw new RbtaException(null, RbtaException.RbtaExceptionCode.Unknown, "Failed to get managed domain");
		}
		
		// This domain id scopes every rule count query below.
		Long managedDomainId = managedDomain.getResourceId();
		if (!listing.isEmpty()) {
			for (IMenu resourceMenu : listing) {

				String resourceClassName = resourceMenu.getResourceClassName();
				ResourceEventDTO eventDTO = new ResourceEventDTO();
				// Parent nodes are resources, not events, and take their label from the resource
				// map.
				eventDTO.setEvent(false);
				eventDTO.setLabel(getLocalizedResourceName(mapForResource, resourceMenu.getResourceClassName()));
				eventDTO.setResourceClassName(resourceClassName);
				eventDTO.setChildren(new ArrayList<ResourceEventDTO>());
				List<IMenu> childMenus = resourceMenu.getChildMenus();
				if (childMenus != null && !childMenus.isEmpty()) {
					for (IMenu childMenu : childMenus) {
						ResourceEventDTO resEventDTO = new ResourceEventDTO();
						resEventDTO.setEvent(true);
						resEventDTO.setLabel(childMenu.getDisplayName());
						resEventDTO.setResourceClassName(childMenu.getResourceClassName());
						String foreignResourceClassName = childMenu.getForeignResourceClassName();
						resEventDTO.setForeignResourceClassName(foreignResourceClassName);
						resEventDTO.setChildren(new ArrayList<ResourceEventDTO>());
						// The extra class names are the foreign resource class names of the child
						// menu's own children, or null when it has none.
						resEventDTO.setExtraResourceClassNames(getExtraClassNames(childMenu));
						
						RuleListParam listParam = new RuleListParam();
						listParam.setForeignResourceClassName(foreignResourceClassName);
						listParam.setResourceClassName(resourceClassName);
						listParam.setLimit(RULES_COUNT_LIMIT);
						listParam.setManagedDomain(managedDomainId);
						Long rulesCount = managerServiceBusiness.rulesCount(listParam);
						// A null count becomes 0, so the running sum below never unboxes null.
						resEventDTO.setCount(rulesCount == null ? 0 : rulesCount);
						
						eventDTO.getChildren().add(resEventDTO);
						
						// Running total of the children. Example: children counting 3, null and 5
						// leave the parent at 8.
						eventDTO.setCount(eventDTO.getCount() + resEventDTO.getCount());
					}
				}
				result.add(eventDTO);
			}
		} else {
			// An empty events listing returns an immutable empty list, so callers must not add to
			// the result.
			result = Collections.emptyList();
		}

		return result;
	}
	
	/**
	 * Returns null, not an empty list, when the menu has no children.
	 */
	private List<String> getExtraClassNames(IMenu menu) {
		List<String> result = null;
		if (menu.getChildMenus() != null && !menu.getChildMenus().isEmpty()) {
			result =  new ArrayList<String>();
			for (IMenu childMenu : menu.getChildMenus()) {
				result.add(childMenu.getForeignResourceClassName());
			}
		}
		return result;
	}

	private String getLocalizedResourceName(Map<String, IMenu> mapForResource,
			String resourceClassName) {
		
		// Resource class names missing from the map get the label "(Unknown)".
		IMenu menu = mapForResource.get(resourceClassName);
		String result;
		if (menu == null) {
			result = "(Unknown)"; 
		} else {
			result = menu.getDisplayName();
		}
		return result;
	}
	
	private String getResourceId(Map<String, IMenu> mapForResource,
			String resourceClassName) {
		
		// Same lookup as getLocalizedResourceName, but it returns the menu id.
		// createTreeColumnChildren stores that id as the resource display name.
		IMenu menu = mapForResource.get(resourceClassName);
		String result;
		if (menu == null) {
			result = "(Unknown)"; 
		} else {
			result = menu.getId();
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	public List<RuleComponentDTO> getRuleComponentsForResources(
			List<String> resourceClassNames, ResourceType resourceType)
			throws RbtaException {
		
		// The list and the type are both required. Each name is expanded through
		// getRuleComponents, and the results are appended in list order.
		if (resourceClassNames == null) {
			throw new RbtaException(null, RbtaException.RbtaExceptionCode.InvalidParameterValue, "resourceClassNames can not be null");
		}
		if (resourceType == null) {
			throw new RbtaException(null, RbtaException.RbtaExceptionCode.InvalidParameterValue, "resourceType can not be null");
		}
		List<RuleComponentDTO> result = new ArrayList<RuleComponentDTO>();
		for (String resourceClassName : resourceClassNames) {
			result.addAll(getRuleComponents(resourceClassName, resourceType));
		}
		return result;
	}
	
	private boolean isGranted(String authority) {
        AuthorityChecker authorityChecker = aaManager.getAuthorityChecker();
        // An empty authority string means no restriction. Otherwise the current user's authority
        // checker decides.
        return (authority.length() == 0) || (authority.length() > 0 && authorityChecker.checkAuthority(authority));
    }

	
	public List<RuleComponentDTO> getRuleComponents(String resourceClassName,
			ResourceType resourceType) throws RbtaException {

		if (resourceClassName == null) {
			throw new RbtaException(null, RbtaException.RbtaExceptionCode.InvalidParameterValue, "resourceClassName can not be null");
		}
		if (resourceType == null) {
			throw new RbtaException(null, RbtaException.RbtaExceptionCode.InvalidParameterValue, "resourceType can not be null");
		}

		Locale locale = LocaleContextHolder.getLocale();
		String user = SecurityUtils.getUserId();
		logService.log(LogService.LOG_DEBUG, "User: " + user);
		logService.log(LogService.LOG_DEBUG, "Locale: " + locale);
		
		List<RuleComponentDTO> result = new ArrayList<RuleComponentDTO>();

		// Any type other than Conditions reads the actions menu.
		String resourceMenuType = resourceType == ResourceType.Conditions ? 
				"RESOURCE.RBTA.CONDITIONS_MENU"
				: "RESOURCE.RBTA.ACTIONS_MENU";

		IMenu resourceMenu = remoteUiPortalService.getResourceMenu(resourceMenuType, resourceClassName);
		if (resourceMenu == null) {
			// A class with no menu of this type yields an empty list, not an exception.
			return result;
		}
		if (resourceMenu.getChildMenus() != null && !resourceMenu.getChildMenus().isEmpty()) {
			for (IMenu menu : resourceMenu.getChildMenus()) {
	            if (isGranted(menu.getAuthority())) {
					RuleComponentDTO componentDTO = new RuleComponentDTO();
					componentDTO.setValid(true);
					componentDTO.setAuthorized(true);
					
					// An underlined part of the display name becomes a parameter placeholder.
					String displayName = menu.getDisplayName();
					// Example: "Print <u>count</u> pages" gives the param "count" and the display
					// string "Print {0} pages", and the component is marked not valid. Only the
					// first "<u>" and the first "</u>" are used.
					int indexStart = displayName.indexOf("<u>");
					if (indexStart >= 0) {
						int indexEnd = displayName.indexOf("</u>");
						if (indexEnd >= 0) {
							componentDTO.setParam(displayName.substring(indexStart + 3, indexEnd));
							displayName = displayName.substring(0, indexStart) + "{0}" + displayName.substring(indexEnd + 4);
							componentDTO.setValid(false);
						}
					}
					
					componentDTO.setParamValue(null);
					componentDTO.setDisplayString(displayName);
					componentDTO.setResourceClassName(menu.getResourceClassName());
					componentDTO.setForeignResourceClassName(menu.getForeignResourceClassName());
					componentDTO.setExists(true);
					componentDTO.setResourceType(resourceType);
					
					if (menu.getPerspectives() != null && !menu.getPerspectives().isEmpty()) {
						// Only the first perspective and its first layout target supply the URL.
						// When there are none, no URL is set.
						IRemoteUiPerspective remoteUiPerspective = menu.getPerspectives().get(0); //we expect only one perspective
						IUiLayout uiLayout = remoteUiPerspective.getUiLayout();
						if (uiLayout.getUiLayoutTargets() != null) {
							Iterator<IUiLayoutTarget> iterator = uiLayout.getUiLayoutTargets().iterator();
							if (iterator.hasNext()) { //we expect at least one item
								IUiLayoutTarget uiLayoutTarget = iterator.next();
								componentDTO.setUrl(uiLayoutTarget.getTargetUri());
							}
						} 
					}
					
					result.add(componentDTO);
				}
			}
		}

		return result;

	}
	
 
	@Override
	public ColumnModel getColumns(List<String> resourceClassNames) {
		// Every result has a "root" item whose children are the column trees of the given classes,
		// in the order of resourceClassNames.
		ColumnModel columnModel = new ColumnModel();
		
		ColumnTreeItem rootItem = new ColumnTreeItem();
		rootItem.setColumnId("root");
		rootItem.setChildren(new ArrayList<ColumnTreeItem>());
		columnModel.setColumnTree(rootItem); 
		
		// Same class-name-to-first-child index as in getResourceEvents.
		List<IMenu> listingForResources = remoteUiPortalService.getResourceMenus("RESOURCE.RBTA"); //we have one or more menus
		
		Map<String, IMenu> mapForResource = new HashMap<String, IMenu>();
		
		if (listingForResources != null && !listingForResources.isEmpty()) {
			for (IMenu menu : listingForResources) {
				List<IMenu> childMenus = menu.getChildMenus();
				if (childMenus != null && !childMenus.isEmpty()) { //we have just one child
					mapForResource.put(childMenus.get(0).getResourceClassName(), childMenus.get(0));
				}
			}
		}
		
		for (String resourceClassName : resourceClassNames) {
			// Classes without a property-listing menu are skipped and add no columns.
			IMenu resourceMenu = remoteUiPortalService.getResourceMenu("RESOURCE.PROPERTY_LISTING", resourceClassName);
			if (resourceMenu == null) {
				continue; 
			}
			
			// Changes the menu object returned by the portal in place before it is converted, so
			// the Device grouping is also present on later lookups of that menu.
			wrapTreeUnderDeviceSubmenu(resourceClassName, resourceMenu); 
			
			columnModel.getColumnTree().addChildren(createTreeColumnChildren(resourceMenu, mapForResource));
		}
		
		columnModel.setSortInfo(new SortInfo());
		
		return columnModel;
	}
	
	
	/**
	 * Acts only for the IDevice class name and only on a RemoteUiMenuImpl with at least one child.
	 * It leaves those children unchanged when a child with id "Device" already exists, so repeated
	 * calls wrap the tree only once.
	 */
	private void wrapTreeUnderDeviceSubmenu(String resourceClassName, IMenu resourceMenu) {

		// Getting resource for IDevice to create separated submenu.
		if (!IDevice.class.getName().equals(resourceClassName)) {
			return;
		}

		// Invalid structure of menu tree for IDevice.
		if (!(resourceMenu instanceof RemoteUiMenuImpl) || resourceMenu.getChildMenus() == null || resourceMenu.getChildMenus().size() == 0) {
			return;
		}

		RemoteUiMenuImpl rootInstance = (RemoteUiMenuImpl)resourceMenu;
		boolean isDeviceSubMenuExists = false;

		// Try to find whether device submenu exists. 
		List<IMenu> rootSubMenus = rootInstance.getChildMenus(); 
		for (IMenu subMenu : rootSubMenus) {
			if (subMenu.getId().equals(DEVICE_SUB_MENU)) {
				isDeviceSubMenuExists = true;
				break;
			}
		}

		// Create device submenu and reset all childs.
		if (!isDeviceSubMenuExists) {
			RemoteUiMenuImpl deviceMenuInstance = null; 
			try {
				// If building the submenu fails, the error is logged and the menu tree stays as it
				// was.
				deviceMenuInstance = new RemoteUiMenuImpl(rootInstance.getBundle(),
						resourceClassName, 1/*Level 1*/, DEVICE_SUB_MENU,
						rootInstance.getPidPath() + "." + DEVICE_SUB_MENU, DEVICE_SUB_MENU_KEY);
			} catch (RuntimeException | URISyntaxException e) {
				logService.log(LogService.LOG_ERROR, "RBTA Device submenu init error", e);
			}

			if (deviceMenuInstance != null) {
				// Reset children.
				deviceMenuInstance.resetChilds(rootInstance.getChildMenus());
				// The existing children are handed to the new Device menu first. Then the root's
				// children are removed, and the Device menu becomes its only child.
				rootInstance.removeChilds();

				// Set Device menu instance as root menu children.
				rootInstance.addChildMenu(deviceMenuInstance); 
			}
		}
		
		return;
		
	}
	

	/**
	 * Recursive conversion. A menu with no children returns null, so leaves keep null children and
	 * are always added. A group whose converted children list is empty is dropped, so a group that
	 * holds only such empty groups is dropped as well.
	 */
	private List<ColumnTreeItem> createTreeColumnChildren(IMenu menu, Map<String, IMenu> mapForResource) {
		
		List<ColumnTreeItem> result = null;
		if (menu.getChildMenus().size() != 0) {

			List<IMenu> children = menu.getChildMenus();
			List<ColumnTreeItem> columnTreeItems = new ArrayList<ColumnTreeItem>();
			for (IMenu childMenu : children) {
				ColumnTreeItem treeItem = new ColumnTreeItem();
				treeItem.setColumnId(childMenu.getId());
				treeItem.setHeader(childMenu.getDisplayName());
				treeItem.setResourceId(childMenu.getResourceClassName());
				treeItem.setResourceDisplayName(getResourceId(mapForResource, childMenu.getResourceClassName()));
				treeItem.setChildren(createTreeColumnChildren(childMenu, mapForResource));

				//Upper level menu entry will be shown only if it has at least one submenu entry.
				boolean doNotAddToList = treeItem.getChildren() != null && treeItem.getChildren().isEmpty(); 

				// Leaves, which have null children, pass this check. Only groups left with an
				// empty list are left out.
				if (!doNotAddToList) {
					columnTreeItems.add(treeItem);
				}
			}

			result = columnTreeItems;
		}
		
		return result;
	}

	
	
}
