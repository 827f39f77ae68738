package com.samsung.solution.xoah.spireq.central.business.remoteui.view;

/**
 * Enum for UI Layout
 *
 */
public enum UiLayoutEnum {
	/** Basic */
	Basic,
	/** Resource */
	Resource
}
