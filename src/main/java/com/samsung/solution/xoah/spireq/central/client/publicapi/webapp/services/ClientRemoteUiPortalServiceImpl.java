/*
 * Builds the client-facing remote UI model from the portal service's menus: menu trees, resource
 * menus, toolbox menus, dashboards and shared library lists. Menu trees are built recursively.
 * Each node must pass an authority check and a license check before its children and perspectives
 * are attached. A map created once per public call caches license results by application id, so
 * the whole build reuses them. When the instance reports no MDomain ids, only branches that carry
 * the GLOBAL rule, or contain one, are kept. Menu usage counters are updated asynchronously on one
 * background thread, and many lookups log runtime failures and return partial or empty results
 * rather than throwing.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.ClientSharedLibraryDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.IClientRemoteUiPortalService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.MenuTree;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.MessageCodeDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.Perspectives;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.ResourceToolBoxMenu;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.UiLayoutTarget;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;
import com.samsung.solutions.xoah.spireq.central.localapi.remoteui.menu.IMenuDaoService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.xoaframework.aa.AuthorityChecker;
import net.xoaframework.app.license.License;
import net.xoaframework.app.license.XOALicenseContainer;
import net.xoaframework.context.IXoaContext;
import net.xoaframework.ext.app.license.ILicense;
import net.xoaframework.ext.types.Result;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IClientSharedLibrary;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.ext.ui.remote.view.IRemoteUiPerspective;
import net.xoaframework.ext.ui.remote.view.IUiLayoutTarget;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageCodeException;
import net.xoaframework.resource.IOperationDecisionService;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ClientRemoteUiPortalServiceImpl implements IClientRemoteUiPortalService {
	private static final Logger logger = Logger.getLogger(ClientRemoteUiPortalServiceImpl.class);
	
	private IRemoteUiPortalService remoteUiPortalService;
	private IOperationDecisionService operationDecisionService;
	private IMessageCodeManagerService messageCodeManagerService;
	private AuthorityChecker authorityCheckerService;
	private IMenuDaoService menuCountService;

	private XOALicenseContainer xoaLicenseContainer;
	private final InstanceSettingsService instanceSettingsService;
	/**
	 * Single worker thread, so queued counter updates run one at a time in the order they were
	 * submitted.
	 */
	private final ExecutorService executorService;
	
	public ClientRemoteUiPortalServiceImpl(IRemoteUiPortalService remoteUiPortalService_p, 
													IOperationDecisionService operationDecisionService_p,
													IListingManagerService listingManagerService_p, 
													IMessageCodeManagerService messageCodeManagerService_p,
													AuthorityChecker authorityCheckerService_p, 
													XOALicenseContainer xoaLicenseContainer, 
													IMenuDaoService menuCountService,
													InstanceSettingsService instanceSettingsService){
		executorService = Executors.newSingleThreadExecutor();
		this.remoteUiPortalService = remoteUiPortalService_p;
		this.operationDecisionService = operationDecisionService_p;
		this.messageCodeManagerService = messageCodeManagerService_p;
		this.authorityCheckerService = authorityCheckerService_p;
		this.xoaLicenseContainer = xoaLicenseContainer;
		this.menuCountService = menuCountService;
		this.instanceSettingsService = instanceSettingsService;
	}

	/**
	 * True when the instance settings list no MDomain ids; tree builds then keep only branches
	 * with the GLOBAL rule.
	 */
	private boolean isOnlyGlobalMenus() {
		return instanceSettingsService.getInstanceMDomainIds().isEmpty();
	}
	
	/**
	 * Get menu tree
	 * @param uiMenuFqId_p
	 * @return
	 */
	@Override
	public MenuTree getRemoteUiMenu(String uiMenuFqId_p)  {
		MenuTree uiMenuItem = null;
		// License results are cached only for this call and shared by every node of the tree built
		// below.
		Map<String, Boolean> licenseValidMap = new Hashtable<String, Boolean>();

		IMenu menu = remoteUiPortalService.getMenu(uiMenuFqId_p);
		if (menu == null) {
			// A missing site management list menu is logged at info level; any other missing id is
			// logged at error level, and both return null.
			if ("MENU.SiteManagement.SiteManagementList".equals(uiMenuFqId_p)) {
				logger.info("Cannot find menu for id="+uiMenuFqId_p);
			} else {
				logger.error("Cannot find menu for id="+uiMenuFqId_p);
			}
			
			return null;
		}

		uiMenuItem = buildTreeForMenuItem(menu, licenseValidMap, isOnlyGlobalMenus());
		return uiMenuItem;
	}

	@Override
	public MenuTree getRemoteUiMenuByMessageCode(MessageCodeDto messageCodeDto) {
		MenuTree menuTree = null;
		try {
			// deserialize
			byte[] messageCodeBinary = messageCodeDto.serialize();
			IMessageCode messageCode = this.messageCodeManagerService.deserialize(messageCodeBinary);
			if (messageCode != null) {
				IMenu menu = remoteUiPortalService.getMenu(messageCode);
				if (menu != null) {
					// buildTreeForMenuItem is not used here, so its authority, license and
					// GLOBAL-rule checks are not run at this level.
					menuTree = new MenuTree(menu);
				}
			}
		} catch (MessageCodeException e) {
			logger.error("Cannot decerialize message code", e);
		}
		return menuTree;
	}
	
	/**
	 * Get resource toolbox menus
	 * @param resourceClassName
	 * @return
	 */
	@Override
	public List<ResourceToolBoxMenu> getResourceToolBoxMenus(String resourceClassName) {
		Map<String, Boolean> licenseValidMap = new Hashtable<String, Boolean>();
		// Each call starts with an empty license cache.
		return getResourceToolBoxMenus(resourceClassName, licenseValidMap);
	}
	
	/**
	 * Get target resource multi view menu
	 * @param extensionPoint
	 * @param resourceClassName
	 * @return
	 */
	@Override
	public List<MenuTree> getResourceMenus(String extensionPoint, String resourceClassName) {
		Map<String, Boolean> licenseValidMap = new Hashtable<String, Boolean>();
		List<MenuTree> resourceMenuDtoList = new ArrayList<MenuTree>();
		try {
			IMenu resourceMenu = remoteUiPortalService.getResourceMenu(extensionPoint, resourceClassName);
			if (resourceMenu != null) {
				// Each child of the resource menu becomes its own tree and gets the parent's rule;
				// the inner catch keeps one failing child from dropping its siblings.
				for (IMenu resourceMenuIterator : resourceMenu.getChildMenus()) {
					try{
						MenuTree menu = buildTreeForMenuItem(resourceMenuIterator, licenseValidMap, isOnlyGlobalMenus());
						if( menu != null ){
							menu.setRule(resourceMenu.getRule());
							resourceMenuDtoList.add(menu);
						}
					}catch(RuntimeException e){
						logger.error("Cannot build menu for"+resourceMenuIterator.getId(), e);
					}
				}
			}
		} catch(RuntimeException e) {
			logger.error("error for "+extensionPoint+"@"+resourceClassName, e);
		}
		return resourceMenuDtoList;
	}

	@Override
	public List<MenuTree> getResourceDetailMenuItems(String resourceClassName) {
		// Detail menus are the resource menus registered under the RESOURCE.DETAIL_MENU extension
		// point.
		return getResourceMenus("RESOURCE.DETAIL_MENU", resourceClassName);
	}

	@Override
	public List<Perspectives> getDashboards(){
		List<Perspectives> perspectiveList = new ArrayList<Perspectives>();
		try{
			IMenu dashboards = remoteUiPortalService.getMenu("DASHBOARD");
			if(dashboards == null){
				return perspectiveList;
			}
			// Every perspective of the DASHBOARD menu is copied field by field into a Perspectives
			// DTO; the nested catches drop only the failing target or perspective and keep the
			// rest.
			for (IRemoteUiPerspective per:dashboards.getPerspectives()) {
				try {
					Perspectives perspective = new Perspectives();
					perspective.setDisplayName(per.getDisplayName());
					perspective.setTooltip(per.getToolTip());
					perspective.setUri(per.getUri());
					perspective.setId(per.getId());
					perspective.setToolboxMenuEnabled(per.isToolboxMenuEnabled());
					if(per.getUiLayout() != null){
						perspective.setLayoutType(per.getUiLayout().getLayoutType());

						List<UiLayoutTarget> targets = new ArrayList<UiLayoutTarget>();

						for(IUiLayoutTarget target : per.getUiLayout().getUiLayoutTargets()){
							try{
								UiLayoutTarget t = new UiLayoutTarget();
								t.setTargetId(target.getTargetId());
								t.setTargetUri(target.getTargetUri());
								targets.add(t);
							}catch(RuntimeException e){
								logger.error("Cannot process dashboard UI target", e);
							}
						}
						perspective.setTargets(targets);
					}
					perspectiveList.add(perspective);
				}catch(RuntimeException e){
					logger.error("Cannot process dashboard UI perspecive", e);
				}
			}
		}catch(RuntimeException e){
			logger.error("Cannot process dashboard UI", e);
		}
		return perspectiveList;
	}
	
	
	@Override
	public List<ClientSharedLibraryDto> getClientSharedLibraryUrls() {
		Set<IClientSharedLibrary> set = remoteUiPortalService.getClientSharedLibraryUrls();
		return createDto(set);
	}

	@Override
	public List<ClientSharedLibraryDto> getClientSharedLibraryUrlsByExtensionPoint(String extensionPoint) {
		Set<IClientSharedLibrary> set = remoteUiPortalService.getClientSharedLibraryUrls(extensionPoint);
		return createDto(set);
	}

	@Override
	public List<ClientSharedLibraryDto> getClientSharedLibraryUrlsByExtensionPointResource(String extensionPoint, String resourceClassName) {
		Set<IClientSharedLibrary> set = remoteUiPortalService.getClientSharedLibraryUrls(extensionPoint, resourceClassName);
		return createDto(set);
	}

	@Override
	public void incrementCount(final String menuId) {
		// The update runs asynchronously on the single worker thread, so the caller returns before
		// it completes and any failure inside run is not reported back.
		executorService.execute(new Runnable() {
			public void run() {
				IXoaContext xoaContext = null;
				menuCountService.incrementCount(xoaContext, menuId);
			}
		});
	}

	@Override
	public void resetCount(final String menuId) {
		// Same asynchronous, in-order handling as incrementCount.
		executorService.execute(new Runnable() {
			public void run() {
				IXoaContext xoaContext = null;
				menuCountService.resetCount(xoaContext, menuId);
			}
		});
	}

	/**
	 * A null set yields an empty list, never null.
	 */
	private List<ClientSharedLibraryDto> createDto(Set<IClientSharedLibrary> clientSharedLibrarySet) {
		List<ClientSharedLibraryDto> returnSet = new ArrayList<ClientSharedLibraryDto>();
		if (clientSharedLibrarySet != null) {
			for (IClientSharedLibrary clientSharedLibrary : clientSharedLibrarySet) {
				returnSet.add(new ClientSharedLibraryDto(clientSharedLibrary));
			}
		}
		return returnSet;
	}

	/**
	 * Returns true for menus that are not license protected. Otherwise it walks the owner app ids.
	 * A cached result for the owner, or for its master license app id, is returned at once. If
	 * there is none, the license gets a Retrieve decision and the outcome is cached under the
	 * master id. The first refusal returns false and ends the loop. Example: owners A and B, where
	 * A names master M and B names none; M allowed caches M=true, B refused caches B=false, and
	 * the result is false.
	 */
	private boolean validLicense(IMenu menu, Map<String, Boolean> licenseValidMap){
		boolean retVal = true;
		if(!menu.isLicenseProtected()){
			return retVal;
		}
		Collection<String> ownerAppIdList = menu.getOwnerAppIdList();

		License xoaLicense = null;
		for (String ownerAppId : ownerAppIdList) {
			if (ownerAppId == null) {
				continue;
			}

			try{
				//try local license cache.
				Boolean validLicense = licenseValidMap.get(ownerAppId);
				// A cache hit decides the whole menu, true or false, so owners after it are not
				// checked.
				if (validLicense != null) {
					return validLicense;
				}
				xoaLicense = xoaLicenseContainer.getLicense(ownerAppId);
				String masterAppId = ownerAppId;
				// A null license also fails this test; the owner is skipped and the result so far
				// is kept.
				if (!(xoaLicense instanceof ILicense)) {
					logger.warn("the licence received for " + ownerAppId + "is not instance of xoaLicense");
					continue;
				}
				ILicense iLicense = (ILicense)xoaLicense;
				String masterAppIdCandidate = iLicense.getPropertyValue(ILicense.ILicensePropertyIds.MasterLicenseAppId);
				if (masterAppIdCandidate != null) {
					masterAppId = masterAppIdCandidate;
					// try local cache
					validLicense = licenseValidMap.get(masterAppId);
					if (validLicense != null) {
						return validLicense;
					}
				}
				Result<Result.ResultEnum, List<IMessageCode>> result = operationDecisionService.isAllowed(iLicense, IOperationDecisionService.ResourceOperationEnum.Retrieve.name());
				if (result.getResult() != Result.ResultEnum.Ok) {
					retVal = false;
					//record validation result to local cache using master app id. 
					licenseValidMap.put(masterAppId, retVal);
					logger.warn("No license for menu: "+menu.getFqId());
					break;
				}
				licenseValidMap.put(masterAppId, retVal);
			}catch(RuntimeException e){
				logger.error(e.getMessage(), e);
			}
		}
		return retVal;
	}
	
	/**
	 * Get menu tree
	 * 
	 * @param menu
	 * @param onlyGlobalMenus
	 *            If true, return only the menu tree including 'global menu' or a child menu of 'global menu'.
	 * @return
	 */
	private MenuTree buildTreeForMenuItem(IMenu menu, Map<String, Boolean> licenseValidMap,
													   boolean onlyGlobalMenus)  {
		if(menu == null){
			logger.error("menu is null");
			return null;
		}
		if(!validAuthority(menu)){
			return null;
		}
		
		if(!validLicense(menu, licenseValidMap)){
			logger.info("Menu is hidden by no license: "+menu.getFqId());
			return null;
		}
		MenuTree returnMenu = null;

		// Toolbox lists are cached per resource class only across this node's perspectives; each
		// node starts with an empty cache.
		Map<String, List<ResourceToolBoxMenu>> cachedToolBoxMap = new Hashtable<String, List<ResourceToolBoxMenu>>();
		List<MenuTree> childrenList = new ArrayList<MenuTree>();

		// Children are built first, depth first; a child is kept only if it has children of its
		// own or at least one perspective, so leaf menus without perspectives are dropped even
		// when allowed.
		List<IMenu> childMenus = menu.getChildMenus();
		for (IMenu childMenu : childMenus) {
			try{
				MenuTree child = buildTreeForMenuItem(childMenu, licenseValidMap, onlyGlobalMenus);
				if (child != null) {
					List<MenuTree> tmpChildList = child.getChildren();
					List<Perspectives> tmpPerspectiveList = child.getPerspectives();
					if (tmpChildList != null && tmpChildList.size() != 0) {
						childrenList.add(child);
					} else if (tmpPerspectiveList != null && tmpPerspectiveList.size() > 0) {
						childrenList.add(child);
					}
				}
			} catch(RuntimeException e){
				logger.error(e.getMessage(), e);
			}
		}
		// Here onlyGlobalRuleCheck reduces to this menu's own rule. The node is kept when its rule
		// is GLOBAL or a kept child subtree contains a GLOBAL rule; otherwise null is returned.
		// Example: a non-GLOBAL menu whose only kept child is GLOBAL is still returned.
		if (onlyGlobalMenus) {
			if (anyGlobalMenuChild(childrenList) || onlyGlobalRuleCheck(menu, onlyGlobalMenus)) {
				returnMenu = new MenuTree(menu);
				if (menu.getPerspectives() != null) {
					returnMenu.setPerspectives(getPerspectiveList(menu.getPerspectives(), licenseValidMap, cachedToolBoxMap));
				}
				if (childrenList.size() > 0) {
					returnMenu.setChildren(childrenList);
				}
			}
		} else {
			returnMenu = new MenuTree(menu);
			if (menu.getPerspectives() != null) {
				returnMenu.setPerspectives(getPerspectiveList(menu.getPerspectives(), licenseValidMap, cachedToolBoxMap));
			}
			if (childrenList.size() > 0) {
				returnMenu.setChildren(childrenList);
			}
		}
		return returnMenu;
	}
	
	private boolean isGlobalMenuChildItem(MenuTree menuTree) {
		// Depth first: true when this tree or any descendant reports the GLOBAL rule, compared
		// ignoring case.
		boolean result = "GLOBAL".equalsIgnoreCase(menuTree.getRule());
		if (result) {
			return result;
		}
		if (menuTree.getChildren() != null && !menuTree.getChildren().isEmpty()) {
			for (MenuTree tree : menuTree.getChildren()) {
				result = isGlobalMenuChildItem(tree);
				if (result) {
					return result;
				}
			}
		}
		return result;
	}
	
	private boolean anyGlobalMenuChild(List<MenuTree> childrenList) {
		boolean result = false;
		// Stops at the first child subtree that contains a GLOBAL rule.
		for (MenuTree tree : childrenList) {
			result = isGlobalMenuChildItem(tree);
			if (result) {
				break;
			}
		}
		return result;
	}
	
	private boolean onlyGlobalRuleCheck(IMenu menu, boolean onlyGlobalMenus) {
		// True whenever filtering is off; otherwise only when the menu's rule is GLOBAL, ignoring
		// case.
		return (!onlyGlobalMenus || "GLOBAL".equalsIgnoreCase(menu.getRule()));
	}
	
	/**
	 * Get menu authority
	 * @param menu
	 * @return
	 */
	private boolean validAuthority(IMenu menu){
		//check authority
		if (StringUtils.isEmpty(menu.getAuthority())) {
			// A null or empty authority needs no check and keeps the menu visible.
			return true;
		} else if (!authorityCheckerService.checkAuthority(menu.getAuthority())) {
			logger.debug("No authority for menu: "+menu.getFqId());
			return false;
		}
		return true;
	}
	
	/**
	 * Get perspective list
	 * @param list
	 * @return 
	 */
	private List<Perspectives> getPerspectiveList(List<IRemoteUiPerspective> list, Map<String, Boolean> licenseValidMap,
									Map<String, List<ResourceToolBoxMenu>> cachedToolBoxMap) {
		List<Perspectives> perspectiveList = new ArrayList<Perspectives>();
		for (IRemoteUiPerspective per : list) {
			try{
				// Hashtable rejects null keys, so a perspective with a null resource class name
				// throws here; the catch below logs it and drops only that perspective.
				List<ResourceToolBoxMenu> resourceToolBoxMenuList = cachedToolBoxMap
						.get(per.getResourceClassName());
				if (resourceToolBoxMenuList == null) {
					resourceToolBoxMenuList = getResourceToolBoxMenus(per.getResourceClassName(), licenseValidMap);
					cachedToolBoxMap.put(per.getResourceClassName(), resourceToolBoxMenuList);
				}

				Perspectives perspective = new Perspectives(per, resourceToolBoxMenuList);
				perspectiveList.add(perspective);
			}catch(RuntimeException e){
				logger.error(e.getMessage(), e);
			}
		}
		
		return perspectiveList;
	}
	
	/**
	 * Get ToolBox menu
	 * @param resourceClassName
	 * @param licenseValidMap
	 * @return
	 */
	private List<ResourceToolBoxMenu> getResourceToolBoxMenus(String resourceClassName, Map<String, Boolean> licenseValidMap) {
		List<ResourceToolBoxMenu> resourceToolBoxMenuList = new ArrayList<ResourceToolBoxMenu>();
		try{
			// Toolbox entries are the children of the RESOURCE.TOOLBOX menu for the class; each
			// must pass the same null-or-empty authority rule as validAuthority and then the
			// license check.
			IMenu resourceToolBoxMenu = remoteUiPortalService.getResourceMenu("RESOURCE.TOOLBOX", resourceClassName);
			if (resourceToolBoxMenu == null) {
				return resourceToolBoxMenuList;
			}
			for (IMenu toolbox : resourceToolBoxMenu.getChildMenus()) {
				// check authority
				if (toolbox.getAuthority() != null && toolbox.getAuthority().length() != 0) {
					if (!authorityCheckerService.checkAuthority(toolbox.getAuthority())) {
						continue;
					}
				}
				if(!validLicense(toolbox, licenseValidMap)){
					continue;
				}

				ResourceToolBoxMenu tb = new ResourceToolBoxMenu(toolbox);
				List<Perspectives> perspectiveList = new ArrayList<Perspectives>();
				if (toolbox.getPerspectives() != null) {
					for (IRemoteUiPerspective per : toolbox.getPerspectives()) {
						// Toolbox perspectives are built with a null toolbox list, so they carry
						// none of their own.
						Perspectives perspective = new Perspectives(per, null);
						perspectiveList.add(perspective);
					}
				}
				tb.setPerspectives(perspectiveList);
				resourceToolBoxMenuList.add(tb);
			}
		}catch(RuntimeException e){
			// The try spans the whole loop, so an exception keeps the toolboxes already added and
			// skips the rest.
			logger.error(e.getMessage(), e);
		}
		return resourceToolBoxMenuList;
	}
}
