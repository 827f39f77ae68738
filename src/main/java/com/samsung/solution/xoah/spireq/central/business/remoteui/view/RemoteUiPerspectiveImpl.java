/*
 * Models a remote UI perspective built from a parsed perspective entry. The entry must be a
 * PerspectiveXml, because the constructor casts it to copy the layout, the resource class name and
 * the toolbox, domain-list and sortable flags. Contributing perspectives are kept in a list that
 * addContributor orders by rank, then display name. Equality and hashing combine id and pid path.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.view;

import com.samsung.solution.xoah.spireq.central.business.extender.ui.AbstractUiEntry;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.PerspectiveXml;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.UiLayoutXml;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Vector;

import net.xoaframework.ext.ui.remote.view.IRemoteUiPerspective;
import net.xoaframework.ext.ui.remote.view.IUiLayout;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.osgi.framework.Bundle;

public class RemoteUiPerspectiveImpl extends AbstractRemoteUiViewItemImpl implements IRemoteUiPerspective {

	/**
	 * UI layout
	 */
	private IUiLayout uiLayout;

	/**
	 * Toolbox menu enabled
	 */
	private boolean toolboxMenuEnabled;

	/**
	 * Manage domain list enabled
	 */
	private boolean manageDomainListEnabled;

	/**
	 * Sortable
	 */
	private boolean sortable;

	/**
	 * List of perspective that contributed.
	 */
	private List<IRemoteUiPerspective> contributorList;

	/**
	 * Constructeur.
	 * 
	 * @throws URISyntaxException
	 */
	public RemoteUiPerspectiveImpl(final AbstractUiEntry uiEntry, final Bundle bundle_p) throws URISyntaxException {
		super(bundle_p, uiEntry);

		// Any other entry type fails here with ClassCastException; an entry without a layout
		// leaves uiLayout null.
		final UiLayoutXml uiLayoutXml = ((PerspectiveXml) uiEntry).getUiLayout();

		if (uiLayoutXml != null) {
			this.uiLayout = ((PerspectiveXml) uiEntry).getUiLayout().getiUiLayout();
		}
		// Overwrites the resource class name set by the superclass with the perspective entry's
		// own value.
		this.resourceClassName = ((PerspectiveXml) uiEntry).getResourceClassName();
		this.toolboxMenuEnabled = ((PerspectiveXml) uiEntry).isToolboxMenuEnabled();
		this.manageDomainListEnabled = ((PerspectiveXml) uiEntry).isManageDomainListEnabled();
		this.sortable = ((PerspectiveXml) uiEntry).isSortable();

		contributorList = new Vector<IRemoteUiPerspective>();
	}

	/**
	 * Getter toolbox menu enabled
	 * 
	 * @return the toolboxMenuEnabled
	 */
	public boolean isToolboxMenuEnabled() {
		return toolboxMenuEnabled;
	}

	/**
	 * Getter manage domain list enabled
	 * 
	 * @return the manageDomainListEnabled
	 */
	public boolean isManageDomainListEnabled() {
		return manageDomainListEnabled;
	}

	/**
	 * Getter sortable
	 * 
	 * @return the sortable
	 */
	public boolean isSortable() {
		return sortable;
	}

	public IUiLayout getUiLayout() {
		return uiLayout;
	}

	/**
	 * Returns the live list rather than a copy, so changes made by callers alter this
	 * perspective's contributors.
	 */
	public List<IRemoteUiPerspective> getContributors() {
		return contributorList;
	}

	/**
	 * Add a contributor to this perspective.
	 * 
	 * @param contributor_p
	 *            The perspective contributor.
	 */
	public void addContributor(final IRemoteUiPerspective contributor_p) {
		// Uses the same rank-then-name insertion as menus: for contributor ranks [1, 3], adding
		// rank 2 gives index 1. On equal rank and equal name, the new contributor goes after the
		// existing one.
		int index = 0;

		for (final IRemoteUiPerspective contributor : contributorList) {
			// Check rank
			if (contributor_p.getRank() < contributor.getRank()) {
				break;
			} else if (contributor_p.getRank() > contributor.getRank()) {
				++index;
				continue;
			} else if (!(contributor_p.getRank().equals(contributor.getRank()))) {
				continue;
			}
			// Check alpabetical order
			final int nameComparison = contributor.getDisplayName().compareTo(contributor_p.getDisplayName());
			if (nameComparison > 0) {
				break;
			}
			++index;
		}
		// Neither duplicates nor parents are handled; the contributor is only inserted.
		contributorList.add(index, contributor_p);
	}

	@Override
	public boolean equals(final Object obj) {
		boolean retVal = false;

		if (this == obj) {
			retVal = true;
		} else if (obj instanceof RemoteUiPerspectiveImpl) {
			final RemoteUiPerspectiveImpl remoteUiViewItemImpl = (RemoteUiPerspectiveImpl) obj;

			// The same id under a different pid path counts as a different perspective.
			if (remoteUiViewItemImpl.getId().equals(getId())
					&& remoteUiViewItemImpl.getPidPath().equals(getPidPath())) {
				retVal = true;
			}
		}

		return retVal;
	}

	@Override
	public int hashCode() {
		// Folds the id hash and then the pid path hash with factor 31; a null part contributes 0,
		// matching the fields equals compares.
		int result = 31 * (getId() != null ? getId().hashCode() : 0);
		result = 31 * result + (getPidPath() != null ? getPidPath().hashCode() : 0);

		return result;
	}

	@Override
	public String toString() {
		// Short-prefix style prints the class name plus the superclass's own toString before these
		// fields.
		return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
				.appendSuper(super.toString())
				.append("uiLoayout", getUiLayout())
				.append("resourceClassName", getResourceClassName())
				.append("toolboxMenuEnabled", isToolboxMenuEnabled())
				.append("manageDomainListEnabled", isManageDomainListEnabled())
				.append("isSortable", isSortable()).toString();
	}
}
