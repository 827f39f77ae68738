package com.samsung.solution.xoah.spireq.central.business.remoteui.view;

/**
 * Enum for UI layout target
 *
 */
public enum UiLayoutTargetEnum {
	/** Main panel */
	MainPanel,
	/** Resource panel */
	ResourcePanel,
	/** Submenu panel */
	SubMenuPanel,
}
