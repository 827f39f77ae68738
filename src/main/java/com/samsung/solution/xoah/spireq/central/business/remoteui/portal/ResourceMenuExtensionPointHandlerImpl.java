/*
 * Keeps a tree of remote UI menus and perspectives for each resource class. Each added item is
 * attached to its parent menu, or held back until that parent arrives. addUiItem and deleteUiItem
 * dispatch by type to the private add and remove methods. resolvedUiMap holds menus under their
 * own key, fqId plus "_" plus resource class. unResolvedUiItems holds waiting children under their
 * parent key, pid path plus "_" plus resource class. A child whose pid path equals a menu's fqId
 * therefore lands on that menu. instance builds items from UI entry XML, and getMenu/getMenuList
 * read menus back by pid path.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.portal;

import com.samsung.solution.xoah.spireq.central.business.extender.ui.UiEntryXml;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.RemoteUiMenuImpl;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.RemoteUiPerspectiveImpl;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.ext.ui.remote.view.IRemoteUiPerspective;
import net.xoaframework.ext.ui.remote.view.IRemoteUiViewItem;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.ui.remote.view.WrongPidPathException;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class ResourceMenuExtensionPointHandlerImpl implements
        IExtensionPointHandler {

    /**
     * Pid paths whose parent menu is created on demand when missing, instead of leaving the child
     * waiting for it.
     */
    static private final Collection<String> DEFAULT_MENU_LIST = createDefaultMenuList();
    private IMessageCodeManagerService messageCodeManagerService;
    /**
     * Menus by their own key (fqId + "_" + resource class); children find their parent here by
     * their parent key.
     */
    private Map<String, IMenu> resolvedUiMap;
    /**
     * Items waiting for a parent, grouped by the parent key they need; the whole list is taken out
     * when that parent is added.
     */
    private Map<String, Collection<IRemoteUiViewItem>> unResolvedUiItems;
    /**
     * Every resource class name seen by addMenu; no method removes entries, and getMenuList
     * iterates it.
     */
    private Set<String> resourceSet;

    /**
     * The bundle context argument is not read here; the three tables start empty.
     */
    public ResourceMenuExtensionPointHandlerImpl(
            final BundleContext bundleContext_p,
            final IMessageCodeManagerService messageCodeManagerService_p)
            throws URISyntaxException {
        this.messageCodeManagerService = messageCodeManagerService_p;
        this.resolvedUiMap = new ConcurrentHashMap<String, IMenu>();
        this.unResolvedUiItems = new ConcurrentHashMap<String, Collection<IRemoteUiViewItem>>();
        this.resourceSet = new HashSet<String>();

    }

    private static Collection<String> createDefaultMenuList() {
        Collection<String> list = new ArrayList<String>();

        list.add("RESOURCE.TOOLBOX");
        list.add("RESOURCE.DETAIL_MENU");
        list.add("RESOURCE.RBTA");
        list.add("RESOURCE.RBTA.CONDITIONS_MENU");
        list.add("RESOURCE.RBTA.ACTIONS_MENU");
        list.add("RESOURCE.RBTA.EVENTS_MENU");
        list.add("RESOURCE.PROPERTY_LISTING");
        list.add("RESOURCE.FILTER");

        return list;
    }

    /**
     * Builds and returns a new empty map; the handler's own resolvedUiMap is left unchanged.
     */
    public Map<String, IMenu> initResolvedUiTable(
            final BundleContext bundleContext) throws URISyntaxException { 

        return new ConcurrentHashMap<String, IMenu>();
    }

    @Override
    public void addUiItem(IRemoteUiViewItem uiViewItem_p)
            throws WrongPidPathException {

        // Anything that is not a perspective is cast to IMenu, so an item of neither type throws
        // ClassCastException.
        if (uiViewItem_p instanceof IRemoteUiPerspective) {
            this.addPerspective((IRemoteUiPerspective) uiViewItem_p);
        } else {
            this.addMenu((IMenu) uiViewItem_p);
        }
    }

    @Override
    public void deleteUiItem(IRemoteUiViewItem uiViewItem_p)
            throws WrongPidPathException {
        // Unlike addUiItem, an item of neither type is silently ignored here.
        if (uiViewItem_p instanceof IMenu) {
            this.removeMenu((IMenu) uiViewItem_p);
        } else if (uiViewItem_p instanceof IRemoteUiPerspective) {
            this.removeMenuPerspective((IRemoteUiPerspective) uiViewItem_p);
        }
    }

    @Override
    public IRemoteUiViewItem instance(Bundle bundle_p,
            UiEntryXml uiEntryXml_p) {
        // Stays null when the constructor throws; the exception is only printed, so callers must
        // handle a null result.
        IRemoteUiViewItem remoteUiViewItem = null;
        try {
            if (uiEntryXml_p.isPerspective()) {
                remoteUiViewItem = new RemoteUiPerspectiveImpl(uiEntryXml_p
                        .getUiEntry(), bundle_p);
            } else {
                remoteUiViewItem = new RemoteUiMenuImpl(
                        this.messageCodeManagerService, uiEntryXml_p
                                .getUiEntry(), bundle_p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return remoteUiViewItem;
    }

    /**
     * One entry per known resource class that has a menu keyed pidPath_p + "_" + class. For
     * example, pid path "RESOURCE.TOOLBOX" with classes A and B looks up "RESOURCE.TOOLBOX_A" and
     * "RESOURCE.TOOLBOX_B". The order follows the HashSet and is unspecified.
     */
    List<IMenu> getMenuList(String pidPath_p) {
        List<IMenu> menuList = new ArrayList<IMenu>();
        for (String resource : this.resourceSet) {
            IMenu resourceMenu = getMenu(pidPath_p, resource);
            if (resourceMenu != null) {
                menuList.add(resourceMenu);
            }
        }
        return menuList;
    }

    /**
     * Uses the parent-key form, so pidPath_p plays the role of the wanted menu's fqId.
     */
    IMenu getMenu(String pidPath_p, String resourceClassName_p) {
        String menuKey = getResourceKey(resourceClassName_p, pidPath_p);
        return this.resolvedUiMap.get(menuKey);
    }

    /**
     * Builds a placeholder menu with no bundle, id "DEFAULT_ID" and rank 0; returns null if
     * construction throws.
     */
    private IMenu createMenuItem(String pidPath_p, String resourceClassName_p) {
        IMenu menu = null;
        try {

            menu = new RemoteUiMenuImpl(this.messageCodeManagerService, null,
                    resourceClassName_p,
                    "DEFAULT_ID",
                    pidPath_p,
                    0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return menu;
    }

    /**
     * Attaches the menu to its parent, or parks it if the parent is missing. It then registers the
     * menu under its own key, and only after that pulls in children already waiting for it.
     */
    private void addMenu(final IMenu menu_p) throws WrongPidPathException {
        this.resourceSet.add(menu_p.getResourceClassName());

        String parentKey = getResourceKey(
                menu_p.getResourceClassName(),
                menu_p.getPidPath());

        // A missing parent is created only for pid paths in DEFAULT_MENU_LIST; any other missing
        // parent leaves the menu parked.
        IMenu parentMenu = this.resolvedUiMap.get(parentKey);
        if ((parentMenu == null)
                && (DEFAULT_MENU_LIST.contains(menu_p.getPidPath()))) {
            parentMenu = createMenuItem(parentKey, menu_p.getResourceClassName());
            this.resolvedUiMap.put(parentKey, parentMenu);
        }
        if (parentMenu != null) {
            ((RemoteUiMenuImpl) parentMenu).addChildMenu(menu_p);
        } else {
            /*
             * parent menu is unknown and can not be created, so keep the menu
             * in the unresolved map until its parent is added
             */

            this.addToUnresolve(menu_p);
        }

        /* add menu to partial resolvedUiMap */
        String key = getResourceKey(menu_p);
        // A later menu with the same fqId and class replaces this entry.
        this.resolvedUiMap.put(key, menu_p);

        /* now look for sub menu which shall be added to this menu */
        this.resolveMenu(menu_p);

    }

    /**
     * Takes the waiting list out of the map in one step, so each parked item is attached once;
     * both child menus and perspectives are handled.
     */
    private void resolveMenu(final IMenu menu_p) throws WrongPidPathException {
        assert (menu_p != null) : "RemoteUiPortalServiceImpl(resolve): uiItem_p is null";

        String key = getResourceKey(menu_p);
        Collection<IRemoteUiViewItem> unResolveList = this.unResolvedUiItems
                .remove(key);

        if (unResolveList != null) {
            for (IRemoteUiViewItem remoteUiViewItem : unResolveList) {
                if (remoteUiViewItem instanceof IMenu) {
                    ((RemoteUiMenuImpl)menu_p).addChildMenu((IMenu) remoteUiViewItem);
                } else if (remoteUiViewItem instanceof IRemoteUiPerspective) {
                    ((RemoteUiMenuImpl)menu_p).addPerspective((IRemoteUiPerspective) remoteUiViewItem);
                }
            }
        }

    }

    /**
     * Creates the list on first use for a parent key; the same item added twice is stored twice.
     */
    private void addToUnresolve(final IRemoteUiViewItem uiItem_p) {

        String parentKey = getResourceKey(
                uiItem_p.getResourceClassName(),
                uiItem_p.getPidPath());

        Collection<IRemoteUiViewItem> unresolveList = this.unResolvedUiItems
                .get(parentKey);

        if (unresolveList == null) {
            unresolveList = new ArrayList<IRemoteUiViewItem>();
            this.unResolvedUiItems.put(parentKey, unresolveList);
        }
        unresolveList.add(uiItem_p);
    }

    /**
     * Removes only the first item with a matching fqId. The break right after removal stops
     * iterating a list that was just modified, which would otherwise throw
     * ConcurrentModificationException. An emptied list stays in the map.
     */
    private void removeFromUnresolve(final IRemoteUiViewItem uiItem_p) {
        String parentKey = getResourceKey(
                uiItem_p.getResourceClassName(),
                uiItem_p.getPidPath());

        Collection<IRemoteUiViewItem> unResolveList = this.unResolvedUiItems
                .get(parentKey);

        if (unResolveList != null) {
            for (IRemoteUiViewItem remoteUiViewItem : unResolveList) {
                if (remoteUiViewItem.getFqId().equals(uiItem_p.getFqId())) {
                    unResolveList.remove(remoteUiViewItem);
                    break;
                }
            }
        }
    }

    /**
     * Does nothing unless a menu is stored under this menu's key; the stored menu, not menu_p, is
     * detached from its parent.
     */
    private void removeMenu(IMenu menu_p) {

        String key = getResourceKey(menu_p);
        IMenu menu = this.resolvedUiMap.remove(key);
        if (menu != null) {
            /*
             * the menu may still be waiting for its parent, so remove it from
             * the unresolved map as well
             */
            this.removeFromUnresolve(menu_p);

            IMenu parentMenu = menu.getParentMenu();
            if (parentMenu != null) {
                ((RemoteUiMenuImpl) parentMenu).removeChildMenu(menu);
            }

            /*
             * as we have to remove this menu, we have to update also sub menu
             * items
             */
            List<IMenu> childMenus = menu_p.getChildMenus();
            // Children and perspectives of menu_p are parked under their parent key, which equals
            // this menu's key. Adding the menu again lets resolveMenu reattach them.
            for (IMenu childMenu : childMenus) {
                this.addToUnresolve(childMenu);
            }
            List<IRemoteUiPerspective> perspectives = menu_p.getPerspectives();
            for (IRemoteUiPerspective perspective : perspectives) {
                this.addToUnresolve(perspective);
            }
        }
    }

    /**
     * Perspectives are never parents, so no resolve step follows; without a parent menu the
     * perspective waits in the unresolved map.
     */
    private void addPerspective(IRemoteUiPerspective perspective_p) {
        final String parentKey = getResourceKey(
                perspective_p.getResourceClassName(),
                perspective_p.getPidPath());

        IMenu parentMenu = this.resolvedUiMap.get(parentKey);
        if (parentMenu == null) {
            this.addToUnresolve(perspective_p);
        } else {
            ((RemoteUiMenuImpl) parentMenu).addPerspective(perspective_p);
        }
    }

    /**
     * Clears the perspective from both places it may be; either step is a no-op if it is absent
     * there.
     */
    private void removeMenuPerspective(final IRemoteUiPerspective perspective_p) {

        final String parentKey = getResourceKey(
                perspective_p.getResourceClassName(),
                perspective_p.getPidPath());

        IMenu parentMenu = this.resolvedUiMap.get(parentKey);
        this.removeFromUnresolve(perspective_p);

        if (parentMenu != null) {
            ((RemoteUiMenuImpl) parentMenu).removePerspective(perspective_p);
        }
    }

    /**
     * Parent-key form; for example, resource "com.A" with extension point "RESOURCE.TOOLBOX" gives
     * "RESOURCE.TOOLBOX_com.A".
     */
    private String getResourceKey(String resource, String extensionPoint) {
        return extensionPoint + "_"
                + resource;
    }

    /**
     * Own-key form; it matches the parent key of children whose pid path equals this item's fqId.
     */
    private String getResourceKey(IRemoteUiViewItem remoteUiViewItem_p) {
        String extensionPoint = remoteUiViewItem_p.getFqId();
        String resourceClassName = remoteUiViewItem_p.getResourceClassName();
        return extensionPoint + "_"
                + resourceClassName;
    }
}
