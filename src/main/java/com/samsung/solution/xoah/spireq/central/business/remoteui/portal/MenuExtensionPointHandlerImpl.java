package com.samsung.solution.xoah.spireq.central.business.remoteui.portal;

import com.samsung.solution.xoah.spireq.central.business.extender.ui.UiEntryXml;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.RemoteUiMenuImpl;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.RemoteUiPerspectiveImpl;

import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.ext.ui.remote.view.IRemoteUiPerspective;
import net.xoaframework.ext.ui.remote.view.IRemoteUiViewItem;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.ui.remote.view.WrongPidPathException;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * This class is used to manage the system menu item entries extended among bundles. PerspectiveEntries will be linked with MenuEntries by
 * its pidPath. They will be bound to their parent menu once that menu is resolved.
 */
public class MenuExtensionPointHandlerImpl implements IExtensionPointHandler {

	/** a table that contains resolved menus, keyed by fqId */
	private Map<String, IMenu> resolvedUiTable;

	/** a table that contains un-resolved ui items, keyed by parent pidPath and then by fqId */
	private Map<String, Map<String, IRemoteUiViewItem>> unResolvedUiTable;

	/** a reference on the message code manager service */
	private IMessageCodeManagerService messageCodeManagerService;


	/**
	 * Parameterized constructor
	 *
	 * @param messageCodeManagerService_p
	 * @param bundleContext_p
	 * @param menuIdList_p
	 *
	 * @throws URISyntaxException
	 */
	public MenuExtensionPointHandlerImpl(IMessageCodeManagerService messageCodeManagerService_p, BundleContext bundleContext_p, List<String> menuIdList_p)
	throws URISyntaxException
	{
		super();
		this.messageCodeManagerService = messageCodeManagerService_p;
		this.resolvedUiTable = initResolvedUiTable(bundleContext_p, menuIdList_p);
		// Unresolved items wait here until a menu whose fqId equals their pidPath gets resolved.
		this.unResolvedUiTable = new ConcurrentHashMap<String, Map<String, IRemoteUiViewItem>>();
	}

	/**
	 * Creates a root menu for each menu id, keyed by that id.
	 *
	 * @param bundleContext_p
	 * @param menuIdList_p
	 * @throws URISyntaxException
	 */
	public Map<String, IMenu> initResolvedUiTable(BundleContext bundleContext_p, List<String> menuIdList_p)
	throws URISyntaxException
	{
		Map<String, IMenu> resolvedUiMap = new ConcurrentHashMap<String, IMenu>();

		for (String menuId : menuIdList_p) {
			IMenu menuViewItem = null;
			// This runs from the constructor before messageCodeManagerService is assigned, so root
			// menus receive a null message code manager.
			menuViewItem = new RemoteUiMenuImpl(this.messageCodeManagerService, null, IMenu.class.getName(), menuId, menuId, 0);

			menuViewItem.setDisplayName(menuId);
			menuViewItem.setId(menuId);
			menuViewItem.setPidPath(menuId);

			resolvedUiMap.put(menuId, menuViewItem);
		}
		return resolvedUiMap;
	}

	/**
	 * It will add a menu item registered by the client into the resolved or unresolved menu items.
	 *
	 * @param uiViewItem_p
	 */
	@Override
	public void addUiItem(IRemoteUiViewItem uiViewItem_p)
	throws WrongPidPathException
	{
		IRemoteUiViewItem remoteUiViewItem = uiViewItem_p;
		String fqId = uiViewItem_p.getFqId();

		// test if it exists
		remoteUiViewItem = this.resolvedUiTable.get(fqId);
		if (remoteUiViewItem != null) {
			throw new WrongPidPathException(remoteUiViewItem.getFqId(),
					"MenuExtensionPointHandlerImpl(addUiItem): "
							+ "already exists: " + remoteUiViewItem.toString());
		}

		if (uiViewItem_p instanceof IRemoteUiPerspective) {
			this.addPerspective((IRemoteUiPerspective)uiViewItem_p);
		}
		else {
			// Any item that is not a perspective must be an IMenu, or the cast throws
			// ClassCastException.
			this.addMenu((IMenu)uiViewItem_p);
		}
	}

	/**
	 * It will remove a menu item registered by the client from the resolved or unresolved menu items
	 *
	 * @param uiViewItem_p
	 */
	@Override
	public void deleteUiItem(IRemoteUiViewItem uiViewItem_p)
	throws WrongPidPathException
	{
		if (uiViewItem_p instanceof IMenu) {
			this.removeMenu((IMenu)uiViewItem_p);
		}
		else if (uiViewItem_p instanceof IRemoteUiPerspective) {
			this.removeMenuPerspective((IRemoteUiPerspective)uiViewItem_p);
		}
	}

	@Override
	public IRemoteUiViewItem instance(Bundle bundle_p, UiEntryXml uiEntryXml_p) {
		IRemoteUiViewItem remoteUiViewItem = null;
		try {
			if (uiEntryXml_p.isPerspective()) {
				remoteUiViewItem = new RemoteUiPerspectiveImpl(uiEntryXml_p.getUiEntry(), bundle_p);
			}
			else {
				remoteUiViewItem = new RemoteUiMenuImpl(this.messageCodeManagerService, uiEntryXml_p.getUiEntry(), bundle_p);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return remoteUiViewItem;

	}

	IMenu getMenu(String menuFqId) {
		return this.resolvedUiTable.get(menuFqId);
	}

	Collection<IMenu> getMenus() {
		// The live map view is returned, so callers see later additions and removals.
		return this.resolvedUiTable.values();
	}

	/**
	 * It will add a menu item registered by the client into the resolved or unresolved menu items
	 *
	 * @param menu_p
	 */
	private void addMenu(IMenu menu_p)
	throws WrongPidPathException
	{
		IMenu parentMenu = this.resolvedUiTable.get(menu_p.getPidPath());
		String fqId = menu_p.getFqId();

		if (parentMenu == null) {
			this.addToUnresolve(menu_p);
		}
		else {
			((RemoteUiMenuImpl)parentMenu).addChildMenu(menu_p);
			this.resolvedUiTable.put(fqId, menu_p);
			// Resolving the new menu pulls in items waiting under its fqId, recursively through
			// nested menus.
			this.resolveMenu(menu_p);
		}
	}

	/**
	 * will add to unresolved map.
	 *
	 * @param uiItem_p
	 */
	private void addToUnresolve(IRemoteUiViewItem uiItem_p) {
		String parentIdPath = uiItem_p.getPidPath();
		Map<String, IRemoteUiViewItem> unresolveMap = this.unResolvedUiTable.get(parentIdPath);
		if (unresolveMap == null) {
			unresolveMap = new ConcurrentHashMap<String, IRemoteUiViewItem>();
			this.unResolvedUiTable.put(parentIdPath, unresolveMap);
		}

		unresolveMap.put(uiItem_p.getFqId(), uiItem_p);
	}

	/**
	 * will remove from unresolved map
	 *
	 * @param uiItem_p
	 */
	private void removeFromUnresolve(IRemoteUiViewItem uiItem_p) {
		String parentIdPath = uiItem_p.getPidPath();
		Map<String, IRemoteUiViewItem> unresolveMap = this.unResolvedUiTable.get(parentIdPath);
		if (unresolveMap != null) {
			IRemoteUiViewItem uiViewItem = unresolveMap.remove(uiItem_p.getFqId());

			assert uiViewItem != null : "RemoetUiPortalServiceImpl removeFromUnresolve uiItem not found: " + uiItem_p;
			if (unresolveMap.isEmpty()) {
				// The emptied inner map is dropped so the table holds only parents that still have
				// waiting items.
				unresolveMap = this.unResolvedUiTable.remove(parentIdPath);
				unresolveMap = null;
			}
		}
	}

	/**
	 * It will iterate all entries inside of a menu item, try to resolve all dependencies.
	 *
	 * @param uiItem_p
	 */
	private void resolveMenu(IRemoteUiViewItem uiItem_p)
	throws WrongPidPathException
	{
		assert uiItem_p != null : "RemoteUiPortalServiceImpl(resolve): uiItem_p is null";
		String fqId = uiItem_p.getFqId();
		Map<String, IRemoteUiViewItem> unresolveMap = this.unResolvedUiTable.get(fqId);
		if (unresolveMap != null) {
			Iterator<IRemoteUiViewItem> iterator = unresolveMap.values().iterator();
			while (iterator.hasNext()) {
				IRemoteUiViewItem uiItem = iterator.next();
				if (uiItem instanceof IMenu) {
					this.removeFromUnresolve(uiItem);
					this.addMenu((IMenu)uiItem);
					// The iterator is recreated after every move because addMenu can recurse and
					// change this same map; the loop ends once the map empties.
					iterator = unresolveMap.values().iterator();
				}
				else if (uiItem instanceof IRemoteUiPerspective) {
					this.removeFromUnresolve(uiItem);
					this.addPerspective((IRemoteUiPerspective)uiItem);
					iterator = unresolveMap.values().iterator();
				}
			}
		}

	}

	/**
	 * Removes the menu from its parent and moves its child menus and perspectives back to the unresolved items.
	 *
	 * @param menu_p
	 */
	private void removeMenu(IMenu menu_p) {
		IMenu menu = this.resolvedUiTable.remove(menu_p.getFqId());
		// The menu was resolved or unresolved, so one of the two removals finds nothing; the
		// assertion in removeFromUnresolve then fails when assertions are enabled.
		this.removeFromUnresolve(menu_p);
		if (menu != null) {
			IMenu parentMenu = menu.getParentMenu();
			((RemoteUiMenuImpl)parentMenu).removeChildMenu(menu);
			List<IMenu> childMenus = menu_p.getChildMenus();
			for (IMenu childMenu : childMenus) {
				// Children go back to waiting under this menu's fqId, so re-adding the menu
				// resolves them again; they stay in resolvedUiTable meanwhile.
				this.addToUnresolve(childMenu);
			}
			List<IRemoteUiPerspective> perspectives = menu_p.getPerspectives();
			for (IRemoteUiPerspective perspective : perspectives) {
				this.addToUnresolve(perspective);
			}
		}
	}

	/**
	 * It will add a perspective item registered by the client into the resolved or unresolved menu items
	 *
	 * @param perspective_p
	 */
	private void addPerspective(IRemoteUiPerspective perspective_p) {
		IMenu parentMenu = this.resolvedUiTable.get(perspective_p.getPidPath());

		if (parentMenu == null) {
			this.addToUnresolve(perspective_p);
		}
		else {
			((RemoteUiMenuImpl)parentMenu).addPerspective(perspective_p);
		}
	}

	/**
	 * It will remove a perspective item registered by the client : if it is resolved, remove from parent menu item, else remove from the
	 * unresolved list.
	 *
	 * @param perspective_p
	 */
	private void removeMenuPerspective(IRemoteUiPerspective perspective_p) {
		IMenu parentMenu = this.resolvedUiTable.get(perspective_p.getPidPath());

		this.removeFromUnresolve(perspective_p);
		if (parentMenu != null) {
			((RemoteUiMenuImpl)parentMenu).removePerspective(perspective_p);
		}
	}


}
