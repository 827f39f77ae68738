package com.samsung.solutions.xoah.spireq.central.localapi.remoteui.menu;

import net.xoaframework.context.IXoaContext;

/**
 * DAO interface for menu count metadata
 *
 */
public interface IMenuDaoService {

	/**
	 * @param context
	 * @param menuId
	 */
	void incrementCount(IXoaContext context, String menuId);
	/**
	 * Takes the same context and menu id as incrementCount.
	 */
	void resetCount(IXoaContext context, String menuId);
	/**
	 * Takes no context or menu id, so it is not limited to one user or menu.
	 */
	void deleteAll();
	
}
