/*
 * Holds one search hit: a menu, its perspective and Lucene highlight fragments, with the text of
 * fragments scoring above zero copied into a list once in the constructor. getPerspectiveUrl
 * follows perspective, layout and layout targets to a uri, and toString prints a short summary.
 */
package com.samsung.solution.app.uiportal.central.localapi.search;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.ext.ui.remote.view.IRemoteUiPerspective;
import net.xoaframework.ext.ui.remote.view.IUiLayoutTarget;

import org.apache.lucene.search.highlight.TextFragment;

public class SearchResult {

	private IMenu menu;
	private IRemoteUiPerspective perspective;
	private TextFragment[] textFragmentArray;
	private List<String> textFragmentList;

	/**
	 * textFragments must not be null, since the loop below iterates it; fragments scoring zero or
	 * less stay in the array but not in the list, so scores 1.5, 0 and 2 give a two-entry list.
	 */
	public SearchResult(IMenu menu_p, IRemoteUiPerspective perspective_p,	TextFragment[] textFragments) {
		
		menu = menu_p;
		perspective = perspective_p;
		textFragmentArray = textFragments;

		// keep the text of every fragment that actually scored
		textFragmentList = new ArrayList<String>();
		for (TextFragment textFragment : getTextFragmentArray()) {
			if(textFragment.getScore()>0)
				textFragmentList.add(textFragment.toString());
		}

	}

	public IMenu getMenu() {
		return menu;
	}
	
	public IRemoteUiPerspective getPerspective() {
		return perspective;
	}



	public TextFragment[] getTextFragmentArray() {
		return textFragmentArray;
	}

	public List<String> getTextFragmentList() {
		return textFragmentList;
	}
	
	/**
	 * Extracts the target uri of the first ui layout target of the perspective,
	 * or null if there is none.
	 */
	public String getPerspectiveUrl() {
		String url = null;
		if (getPerspective() != null
				&& getPerspective().getUiLayout() != null
				&& getPerspective().getUiLayout().getUiLayoutTargets() != null) {
			// has UiLayout
			// has UiLayoutTargets

/*
 * I expect only one UiLayoutTarget, if we've found a perspective.
 */
			Collection<IUiLayoutTarget> uiLayoutTargetList = getPerspective()
					.getUiLayout().getUiLayoutTargets();
			// Only the first target the iterator yields is read; an empty collection leaves url
			// null.
			if(uiLayoutTargetList.size()>0) {
				Iterator<IUiLayoutTarget> iterator = uiLayoutTargetList.iterator();
				url = iterator.next().getTargetUri();
			}
		}
		return url;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("------------------------------\n");
		// Unlike getPerspectiveUrl, this reads menu and perspective without null checks, so both
		// must be set.
		sb.append("menu: " + menu.getFqId() + " displayName: "
				+ menu.getDisplayName() + "\n");
		sb.append("perspective.fqId: " + perspective.getFqId() + "\n");
		sb.append("textFragmentList.size: " + getTextFragmentList().size()
				+ "\n");
		sb.append("------------------------------\n");
		return sb.toString();
	}

}
