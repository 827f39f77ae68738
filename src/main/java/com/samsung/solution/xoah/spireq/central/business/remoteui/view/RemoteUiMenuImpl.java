/*
 * Models one node of a remote UI menu tree. It is built either from a parsed UI entry or from an
 * explicit resource class name, id, pid path and rank. Child menus and perspectives are held in
 * two lists that addChildMenu and addPerspective keep ordered by ascending rank, then display
 * name, and these calls also make this menu each item's parent. Message codes are resolved once,
 * at construction, through the message code manager, while owner application ids are looked up
 * again on every call from the bundles recorded here. List getters hand out read-only snapshots,
 * and equality and hashing rest only on the fully qualified id.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.view;

import com.samsung.solution.xoah.spireq.central.business.ServiceContainer;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.AbstractUiEntry;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.MessageCodeXml;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.ext.ui.remote.view.IRemoteUiPerspective;
import net.xoaframework.ext.ui.remote.view.IRemoteUiViewItem;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;

import org.apache.commons.lang.ObjectUtils;
import org.osgi.framework.Bundle;

public class RemoteUiMenuImpl extends AbstractRemoteUiViewItemImpl implements IMenu {

	/**
	 * Copied from the UI entry by the entry-based constructor only; the other constructors leave
	 * it null.
	 */
	private String rule;

	/**
	 * Stored only by the entry-based constructor; the other constructors leave it null.
	 */
	private IMessageCodeManagerService messageCodeManagerService;

	/**
	 * Childs
	 */
	private List<IMenu> childMenus;

	/**
	 * Perspectives
	 */
	private List<IRemoteUiPerspective> perspectives;

	/**
	 * List of message code
	 */
	private List<IMessageCode> messageCodeList;

	/**
	 * Bundle from which the menu comes from.
	 */
	private Collection<Bundle> ownerAppBundleList;

	/**
	 * Is License protected
	 */
	private Boolean licenseProtected;

	/**
	 * Constructor
	 * 
	 * @param messageCodeManagerService_p
	 * @param uiEntry
	 * @param bundle_p
	 * @throws URISyntaxException
	 */
	public RemoteUiMenuImpl(final IMessageCodeManagerService messageCodeManagerService_p,
			final AbstractUiEntry uiEntry, final Bundle bundle_p) throws URISyntaxException {
		super(bundle_p, uiEntry);
		// Taken as given from the entry, whereas the explicit constructors always set true.
		this.licenseProtected = uiEntry.getLicenseProtected();
		this.messageCodeManagerService = messageCodeManagerService_p;
		this.messageCodeList = new ArrayList<IMessageCode>();

    // An entry with no message code list, or an empty one, leaves messageCodeList empty rather
    // than null.
    if (uiEntry.getMessageCodeList() != null && uiEntry.getMessageCodeList().getMessageCodeList().size() > 0) {

			for (final MessageCodeXml messageCodeXml : uiEntry.getMessageCodeList().getMessageCodeList()) {
				// Each XML code is resolved against the owning bundle by its type, severity and
				// id; codes the manager returns as null are dropped by the check below.
				final IMessageCode messageCode = messageCodeManagerService_p.instance(bundle_p,
						messageCodeXml.getMessageTypeEnum(), messageCodeXml.getSeverityLevelEnum(),
						messageCodeXml.getId());

				if (messageCode != null) {
					this.messageCodeList.add(messageCode);
				}
			}
		}

		// A null bundle leaves this list empty, so getOwnerAppIdList then returns no ids.
		ownerAppBundleList = new ArrayList<Bundle>();
		if (bundle_p != null) {
			ownerAppBundleList.add(bundle_p);
		}

		// Child menus
		childMenus = new Vector<IMenu>();
		perspectives = new Vector<IRemoteUiPerspective>();

		this.rule = uiEntry.getRule();
	}

	/**
	 * Constructeur.
	 * 
	 * @param messageCodeManagerService_p
	 * @param bundle_p
	 * @param resourceClassName_p
	 * @param id_p
	 * @param pidPath_p
	 * @param rank_p
	 * @throws URISyntaxException
	 */
	public RemoteUiMenuImpl(final IMessageCodeManagerService messageCodeManagerService_p, final Bundle bundle_p,
			final String resourceClassName_p, final String id_p, final String pidPath_p, final int rank_p)
			throws URISyntaxException {
		// This path sets neither rule nor messageCodeList, so getRule returns null and
		// getMessageCodeList returns an empty list.
		super(bundle_p, resourceClassName_p, id_p, pidPath_p, rank_p);
		this.licenseProtected = true;

		// Child menus
		childMenus = new Vector<IMenu>();
		perspectives = new Vector<IRemoteUiPerspective>();

		ownerAppBundleList = new ArrayList<Bundle>();
		if (bundle_p != null) {
			ownerAppBundleList.add(bundle_p);
		}
	}

	/**
	 * 
	 * @param bundle
	 * @param resourceClassName
	 * @param rank
	 * @param id
	 * @param pidPath
	 * @param displayNameKey
	 * @throws URISyntaxException
	 */
	public RemoteUiMenuImpl(final Bundle bundle, final String resourceClassName, final int rank, final String id,
			final String pidPath, final String displayNameKey) throws URISyntaxException {
		// Delegates with a null message code manager, then applies the display name key on top of
		// the base item.
		this(null, bundle, resourceClassName, id, pidPath, rank);
		setDisplayNameKey(displayNameKey);
	}

	/**
	 * Removing all menus.
	 */
	public void removeChilds() {
		if (childMenus == null) {
			return;
		}
		childMenus.clear();
	}

	/**
	 * Changing the menu list.
	 * 
	 * @param toAdd
	 *            List of menu.
	 */
	public void resetChilds(final List<IMenu> toAdd) {
		if (childMenus == null) {
			return;
		}
		// The given list is copied in its own order: it is not re-sorted and no parent is set,
		// unlike addChildMenu.
		childMenus.clear();
		childMenus.addAll(toAdd);
	}

	/**
	 * Adding a child menu.
	 * 
	 * @param childMenu_p
	 *            The new menu.
	 */
	public void addChildMenu(final IMenu childMenu_p) {
		// Finds the insert position by walking the sorted children: each lower rank advances the
		// index, and the first higher rank stops it. Among equal ranks the walk stops at the first
		// greater display name. For ranks [1, 2"A", 2"C", 5], adding 2"B" gives index 2, so the
		// result is [1, 2A, 2B, 2C, 5]; an equal name is placed after the existing one.
		int index = 0;
		((RemoteUiMenuImpl) childMenu_p).setParent(this);
		for (final IMenu childMenu : childMenus) {
			// Check rank
			if (childMenu_p.getRank() < childMenu.getRank()) {
				break;
			} else if (childMenu_p.getRank() > childMenu.getRank()) {
				++index;
				continue;
			} else if (!ObjectUtils.equals(childMenu_p.getRank(), childMenu_p.getRank())) {
				continue;
			}
			// Check alpabetical order
			final int nameComparison = childMenu.getDisplayName().compareTo(childMenu_p.getDisplayName());
			if (nameComparison > 0) {
				break;
			}
			++index;
		}
		// Duplicates are not checked, so adding the same menu twice stores it twice.
		childMenus.add(index, childMenu_p);
	}

	/**
	 * Removing a child menu.
	 * 
	 * @param childMenu
	 *            The menu to remove.
	 */
	public void removeChildMenu(final IMenu childMenu) {
		// Removal goes through equals, so the first stored menu with the same fqId is removed,
		// even if it is a different instance.
		childMenus.remove(childMenu);
	}

	/**
	 * Adding a perspective.
	 * 
	 * @param perspective_p
	 *            The perspective.
	 */
	public void addPerspective(final IRemoteUiPerspective perspective_p) {
		int index = 0;
		// As in addChildMenu, perspectives are kept sorted by ascending rank, then by display
		// name.
		for (final IRemoteUiViewItem perspective : perspectives) {
			// Check rank
			if (perspective.getRank() > perspective_p.getRank()) {
				break;
			} else if (perspective.getRank() < perspective_p.getRank()) {
				++index;
				continue;
			} else if (!ObjectUtils.equals(perspective.getRank(), perspective_p.getRank())) {
				continue;
			} else if (perspective.getDisplayName() == null) {
				continue;
			}
			// Check alpabetical order
			final int nameComparison = perspective.getDisplayName().compareTo(perspective_p.getDisplayName());
			if (nameComparison > 0) {
				break;
			}
			++index;
		}
		((AbstractRemoteUiViewItemImpl) perspective_p).setParent(this);
		perspectives.add(index, perspective_p);
	}

	/**
	 * Removing a perspective.
	 * 
	 * @param perspective
	 *            The perspective to remove.
	 */
	public void removePerspective(final IRemoteUiViewItem perspective) {
		// Matches through the perspective's own equals, which compares id and pid path.
		perspectives.remove(perspective);
	}

	@Override
	public List<IMenu> getChildMenus() {
		List<IMenu> readOnlyList = null;
		if (childMenus == null) {
			readOnlyList = new ArrayList<IMenu>();
		} else {
			// A copy is wrapped, so later adds or removals on this menu do not show up in a list
			// already returned.
			readOnlyList = Collections.unmodifiableList(new ArrayList<IMenu>(childMenus));
		}
		return readOnlyList;
	}

	@Override
	public List<IRemoteUiPerspective> getPerspectives() {
		List<IRemoteUiPerspective> readOnlyList = null;

		if (perspectives == null) {
			readOnlyList = new ArrayList<IRemoteUiPerspective>();
		} else {
			readOnlyList = Collections.unmodifiableList(new ArrayList<IRemoteUiPerspective>(perspectives));
		}
		return readOnlyList;
	}

	public String getRule() {
		return rule;
	}

	/**
	 * Is License protected
	 * 
	 * @return true if it's license protected
	 */
	public Boolean isLicenseProtected() {
		return licenseProtected;
	}

	/**
	 * Rebuilt on every call by asking the application container for the applications of each owner
	 * bundle and collecting their ID meta info. One bundle can yield several ids, in bundle order
	 * and then application order.
	 */
	public Collection<String> getOwnerAppIdList() {
		Collection<String> ownerAppIdList = new ArrayList<String>();

		for (final Bundle bundle : ownerAppBundleList) {
			final List<Application> xoaAppList = ServiceContainer.getXoaAppContainer().getApplications(
					bundle);

			for (final Application xoaApp : xoaAppList) {
				ownerAppIdList.add(xoaApp.getMetaInfo(EAppKey.ID));
			}
		}

		return ownerAppIdList;
	}

	@Override
	public List<IMessageCode> getMessageCodeList() {
		List<IMessageCode> readOnlyList = null;

		// Null for menus built through the explicit constructors; callers then get a fresh empty
		// list.
		if (messageCodeList == null) {
			readOnlyList = new ArrayList<IMessageCode>();
		} else {
			readOnlyList = Collections.unmodifiableList(new ArrayList<IMessageCode>(messageCodeList));
		}
		return readOnlyList;
	}

	/**
	 * Generate hash code with FqId
	 */
	@Override
	public int hashCode() {
		// Depends only on fqId so that it stays consistent with equals; a null fqId hashes to 0.
		int result = 31 * (getFqId() != null ? getFqId().hashCode() : 0);

		return result;
	}

	/**
	 * If two RemoteUiMenu have the same FqId, they are equal
	 */
	@Override
	public boolean equals(final Object obj) {
		boolean retVal = false;

		if (this == obj) {
			retVal = true;
		} else if (obj instanceof RemoteUiMenuImpl) {
			final RemoteUiMenuImpl menu = (RemoteUiMenuImpl) obj;

			if (menu.getFqId().equals(getFqId())) {
				retVal = true;
			}
		}

		return retVal;
	}

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();

		// getOwnerAppIdList queries the application container here, so each toString call repeats
		// that lookup.
		sb.append("id: " + getId() + " pid: " + getPid() + " ownerAppId: " + getOwnerAppIdList() + "\n");
		sb.append("pidPath: " + getPidPath() + "\n");
		sb.append("rank: " + getRank() + "\n");
		sb.append("rule: " + getRule() + "\n");
		sb.append("resourceClassName: " + getResourceClassName() + "\n");
		sb.append("messageCodeList: " + (getMessageCodeList() != null ? getMessageCodeList() : "null" + "\n"));

		return sb.toString();
	}
}
